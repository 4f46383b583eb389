/*
 * Looks up resource ids by name in this app's package; getIdentifier returns 0 when no such
 * resource exists.
 */
package com.soldafen;

import android.content.Context;

// 按名字查找资源编号
final class ResourceLookup {
	static int getIdResId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	static int getLayoutResId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
}

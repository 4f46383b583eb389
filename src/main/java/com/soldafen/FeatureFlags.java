/*
 * A global debug switch kept as a static field, off by default.
 */
package com.soldafen;

final class FeatureFlags {
	static boolean isDebug = false;
}

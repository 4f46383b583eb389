/*
 * Dialog click listener that starts PointsActivity from the stored activity, adding one boolean
 * extra set to false whose key comes from helper.decodeHexString.
 */
package com.soldafen;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class StartActivityListener implements DialogInterface.OnClickListener
{
  private final Activity activity;
  private final AppHelper helper;

  StartActivityListener(Activity activity, AppHelper helper)
  {
    this.activity = activity;
    this.helper = helper;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(this.activity, PointsActivity.class);
    intent.putExtra(this.helper.decodeHexString("6973476F6E65506F696tuxwjcE74"), false);
    this.activity.startActivity(intent);
  }
}

package com.ads.shake;

import android.util.Log;

/**
 * Stand-in for the ad service's logger: writes to android.util.Log.
 */
public class AdLog {
   public static void i(final String tag, final String message) {
      Log.i(tag, message);
   }
}

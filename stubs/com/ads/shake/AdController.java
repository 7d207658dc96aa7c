package com.ads.shake;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's controller: it shows no ad. loadAd() starts a shake detector and
 * ends its detection period with the project's ShakeExpiryTask.
 */
public class AdController {
   /** How long a shake is watched for after an ad load, in milliseconds. */
   public static final long DETECTION_PERIOD = 10000;

   private final Activity activity;

   private final String adId;

   public AdController(final Activity activity, final String adId) {
      this.activity = activity;
      this.adId = adId;
   }

   public void loadAd() {
      AdLog.i("LBAdController", "loading ad " + adId + " for " + activity.getLocalClassName());
      final ShakeDetector detector = new ShakeDetector();
      new Handler(Looper.getMainLooper()).postDelayed(new ShakeExpiryTask(detector, this), DETECTION_PERIOD);
   }
}

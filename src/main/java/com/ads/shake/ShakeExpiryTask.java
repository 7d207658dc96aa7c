package com.ads.shake;

/**
 * Runs when the shake ad detection period expires and shuts down the shake detector.
 */

final class ShakeExpiryTask implements Runnable {
   private ShakeDetector detector;

   /**
    * The controller argument is accepted but not stored.
    */
   ShakeExpiryTask(final ShakeDetector detector,
         final AdController controller) {
      this.detector = detector;
   }

   @Override
   public final void run() {
      AdLog.i("LBAdController", "shake ad detection expires");
      // Detection is stopped before release, so no shake is handled while the detector is being
      // torn down.
      detector.stopDetection();
      detector.release();

   }
}

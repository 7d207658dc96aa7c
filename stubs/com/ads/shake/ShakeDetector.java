package com.ads.shake;

/**
 * Stand-in for the ad service's shake detector: it watches no sensor and only logs its state
 * changes through AdLog.
 */
public class ShakeDetector {
   public ShakeDetector() {
      AdLog.i("ShakeDetector", "detection started");
   }

   public void stopDetection() {
      AdLog.i("ShakeDetector", "detection stopped");
   }

   public void release() {
      AdLog.i("ShakeDetector", "released");
   }
}

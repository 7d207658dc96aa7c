/*
 * Static helpers that each load one animation resource through AnimationUtils for the given
 * context, so callers need no instance of this class.
 */
package com.org.pferenc.butterfly.fart.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.org.pferenc.butterfly.fart.R;

public class AnimationHelper {

   public static Animation loadTranslateAnimation(final Context context) {
      // The context supplies the resources the animation is parsed from.
      return AnimationUtils.loadAnimation(context, R.anim.text_animation);
   }

   public static Animation loadFadeAnimation(final Context context) {
      return AnimationUtils.loadAnimation(context, R.anim.fade_in_infinite);
   }
   
   public static Animation loadFadeAnimationOnce(final Context context) {
	      return AnimationUtils.loadAnimation(context, R.anim.fade_in_once);
	   }
}

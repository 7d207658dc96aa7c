/*
 * String keys under which the settings screens store picture, sound effect, volume and vibration
 * values in the default shared preferences.
 */
package com.org.pferenc.butterfly.fart.constants;

public class Constants {
   public static final String PICTURE = "Picture";
   public static final String EFFECT = "Effect";
   public static final String VOLUME = "Volume";
   public static final String VIBRATION = "Vibration";
}

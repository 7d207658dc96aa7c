/*
 * Activity that lets the user set a volume percentage with a seek bar and switch vibration on or
 * off, then saves both to the default shared preferences when the save button is tapped. init
 * reads the stored values, shows them in the controls and wires the listeners; the seek bar
 * listener keeps volumeInInteger and the label in step, and the save listener writes that field
 * and the radio state before closing. Changes left without tapping save are not stored.
 */
package com.org.pferenc.butterfly.fart.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.org.pferenc.butterfly.fart.R;
import com.org.pferenc.butterfly.fart.constants.Constants;

public class Settings extends Activity {
   private TextView volume;

   private RadioButton vibrationRadioButton;

   private RadioButton noVibrationRadioButton;

   /**
    * Only used to choose which radio button starts checked; the save handler reads the radio
    * button instead.
    */
   private boolean vibration;

   /**
    * Application shared preferences
    */
   private SharedPreferences app_preferences;

   /**
    * Starts from the stored volume, follows every seek bar change and is the value written on
    * save.
    */
   private int volumeInInteger;

   /**
    * onCreate
    * 
    * @param savedInstanceState previous saved state
    */
   @Override
   public void onCreate(final Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.settings);
      init();
   }

   /**
    * init the activity
    * 
    */
   public void init() {
      app_preferences = PreferenceManager.getDefaultSharedPreferences(this);

      // With nothing stored yet, volume defaults to 100 and vibration to true, so a first visit
      // shows "Volume: 100%" with vibration on.
      setVolumeInInteger(app_preferences.getInt(Constants.VOLUME, 100));
      setVibration(app_preferences.getBoolean(Constants.VIBRATION, true));
      vibrationRadioButton = (RadioButton) findViewById(R.id.radio0NVibrate);
      noVibrationRadioButton = (RadioButton) findViewById(R.id.radioOffVibrate);

      if (vibration) {
         vibrationRadioButton.setChecked(true);
      } else {
         noVibrationRadioButton.setChecked(true);
      }

      final Button save = (Button) findViewById(R.id.buttonSave);
      // save is a field set when the object is constructed, so it is already assigned when
      // onCreate runs init.
      save.setOnClickListener(this.save);

      volume = (TextView) findViewById(R.id.volume);
      volume.setText("Volume: " + this.volumeInInteger + "%");

      final SeekBar seekBar = (SeekBar) findViewById(R.id.seekBarVolume);
      // The progress is set before the listener is attached, so this first value does not pass
      // through onProgressChanged; the label was set just above instead.
      seekBar.setProgress(this.volumeInInteger);

      seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

         @Override
         public void onStopTrackingTouch(final SeekBar seekBar) {
         }

         @Override
         public void onStartTrackingTouch(final SeekBar seekBar) {
         }

         @Override
         public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            volume.setText("Volume: " + progress + "%");
            // Every change, whether by the user or by code, updates the field: dragging to 40
            // shows "Volume: 40%" and saving then stores 40.
            volumeInInteger = progress;
         }
      });
   }

   private final View.OnClickListener save = new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
         // Uses the checked state of the button as the user left it, not the vibration field.
         vibrationRadioButton = (RadioButton) findViewById(R.id.radio0NVibrate);
         // This local hides the vibration field, which stays unchanged.
         final boolean vibration = vibrationRadioButton.isChecked();

         // store the value
         final SharedPreferences.Editor editor = app_preferences.edit();
         editor.putInt(Constants.VOLUME, volumeInInteger);
         editor.putBoolean(Constants.VIBRATION, vibration);
         // commit saves synchronously before finish closes the screen.
         editor.commit();
         finish();
      }
   };

   /**
    * @return the volume
    */
   public TextView getVolume() {
      return volume;
   }

   /**
    * @param volume the volume to set
    */
   public void setVolume(final TextView volume) {
      this.volume = volume;
   }

   /**
    * @return the vibrationRadioButton
    */
   public RadioButton getVibrationRadioButton() {
      return vibrationRadioButton;
   }

   /**
    * @param vibrationRadioButton the vibrationRadioButton to set
    */
   public void setVibrationRadioButton(final RadioButton vibrationRadioButton) {
      this.vibrationRadioButton = vibrationRadioButton;
   }

   /**
    * @return the noVibrationRadioButton
    */
   public RadioButton getNoVibrationRadioButton() {
      return noVibrationRadioButton;
   }

   /**
    * @param noVibrationRadioButton the noVibrationRadioButton to set
    */
   public void setNoVibrationRadioButton(final RadioButton noVibrationRadioButton) {
      this.noVibrationRadioButton = noVibrationRadioButton;
   }

   /**
    * @return the vibration
    */
   public boolean isVibration() {
      return vibration;
   }

   /**
    * @param vibration the vibration to set
    */
   public void setVibration(final boolean vibration) {
      this.vibration = vibration;
   }

   /**
    * @return the app_preferences
    */
   public SharedPreferences getApp_preferences() {
      return app_preferences;
   }

   /**
    * @param app_preferences the app_preferences to set
    */
   public void setApp_preferences(final SharedPreferences app_preferences) {
      this.app_preferences = app_preferences;
   }

   /**
    * @return the volumeInInteger
    */
   public int getVolumeInInteger() {
      return volumeInInteger;
   }

   /**
    * @param volumeInInteger the volumeInInteger to set
    */
   public void setVolumeInInteger(final int volumeInInteger) {
      // Called by init with the stored volume; setting it later moves neither the seek bar nor the
      // label.
      this.volumeInInteger = volumeInInteger;
   }
}

/*
 * Walks through the three screens that Main's options menu opens, checking what each shows and
 * what it stores in the default preferences. Each test gets a fresh, set-up Main. open reaches a
 * screen through the same menu item and started intent the app uses. backToPlayerAndPress resumes
 * Main and presses its button, so the stored values can be seen taking effect in playback. Some
 * screens are also built directly, to check stored values without Main.
 */
package com.org.pferenc.butterfly.fart.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.org.pferenc.butterfly.fart.Main;
import com.org.pferenc.butterfly.fart.R;
import com.org.pferenc.butterfly.fart.constants.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
   /**
    * Kept as the controller rather than the activity, so the helpers can pause and resume Main
    * around a screen visit.
    */
   private ActivityController<Main> main;

   private SharedPreferences preferences;

   @Before
   public void startPlayer() {
      // Without media info the shadowed player cannot play, so every source gets 1000 ms and no
      // preparation delay.
      ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
      preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
      main = Robolectric.buildActivity(Main.class).setup();
   }

   /** Opens a screen from Main's options menu, as the app does. */
   private <T extends Activity> T open(final Class<T> screen, final int menuItem) {
      main.get().getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, menuItem, 0);
      // Main is paused as it would be when the new screen covers it, so that the later resume
      // makes it reload preferences.
      main.pause();
      // The screen is built from the intent Main actually started, so any extras Main put on it
      // reach the screen.
      return Robolectric.buildActivity(screen, shadowOf(main.get()).getNextStartedActivity()).setup().get();
   }

   private void backToPlayerAndPress() {
      // Resuming first lets Main read what the screen saved, and the press at (1, 1) then creates
      // the player from those values.
      main.resume();
      main.get().findViewById(R.id.actionButton).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
   }

   private static void assertRows(final ListView list, final String[] names, final int[] icons) {
      assertEquals(names.length, list.getAdapter().getCount());
      for (int i = 0; i < names.length; i++) {
         // A null convertView makes the adapter inflate a new row for each position, so rows are
         // checked independently of recycling.
         final android.view.View row = list.getAdapter().getView(i, null, list);
         assertEquals(names[i], ((TextView) row.findViewById(R.id.bottomtext)).getText().toString());
         assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
      }
   }

   @Test
   public void settingsShowsDefaultsThenSavesWhatMainUsesNext() {
      final Settings settings = open(Settings.class, R.id.settings);
      final TextView label = (TextView) settings.findViewById(R.id.volume);
      final SeekBar seekBar = (SeekBar) settings.findViewById(R.id.seekBarVolume);
      // With nothing stored, Settings shows 100 and vibration on.
      assertEquals(100, seekBar.getProgress());
      assertEquals("Volume: 100%", label.getText().toString());
      assertTrue(((RadioButton) settings.findViewById(R.id.radio0NVibrate)).isChecked());

      seekBar.setProgress(30);
      // The label follows the bar as it moves, before anything is saved.
      assertEquals("Volume: 30%", label.getText().toString());
      ((RadioButton) settings.findViewById(R.id.radioOffVibrate)).setChecked(true);
      // The two radio buttons exclude each other, so checking off clears on.
      assertFalse(((RadioButton) settings.findViewById(R.id.radio0NVibrate)).isChecked());
      settings.findViewById(R.id.buttonSave).performClick();
      assertTrue(settings.isFinishing());
      assertEquals(30, preferences.getInt(Constants.VOLUME, -1));
      assertFalse(preferences.getBoolean(Constants.VIBRATION, true));

      backToPlayerAndPress();
      // The saved 30 percent reaches the next playback as 0.3 on the left channel.
      assertEquals(0.3f, shadowOf(main.get().getPlayer()).getLeftVolume(), 0f);
      assertFalse(shadowOf(main.get().getVibrator()).isVibrating());
   }

   @Test
   public void settingsShowsStoredValuesAndLeavingWithoutSaveStoresNothing() {
      preferences.edit().putInt(Constants.VOLUME, 40).putBoolean(Constants.VIBRATION, false).commit();
      final ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
      final Settings settings = controller.get();
      assertEquals(40, ((SeekBar) settings.findViewById(R.id.seekBarVolume)).getProgress());
      assertEquals("Volume: 40%", ((TextView) settings.findViewById(R.id.volume)).getText().toString());
      assertTrue(((RadioButton) settings.findViewById(R.id.radioOffVibrate)).isChecked());

      ((SeekBar) settings.findViewById(R.id.seekBarVolume)).setProgress(90);
      ((RadioButton) settings.findViewById(R.id.radio0NVibrate)).setChecked(true);
      // Going through pause, stop and destroy without Save leaves the 40 and false stored earlier
      // untouched.
      controller.pause().stop().destroy();
      assertEquals(40, preferences.getInt(Constants.VOLUME, -1));
      assertFalse(preferences.getBoolean(Constants.VIBRATION, true));
   }

   @Test
   public void deviceSelectorStoresTheChosenPictureAndSound() {
      DeviceSelector selector = open(DeviceSelector.class, R.id.more);
      final ListView list = (ListView) selector.findViewById(R.id.list);
      assertRows(list, new String[] { "Classic", "Yellow" }, new int[] { R.drawable.butterfly, R.drawable.butterly2 });

      // One tap on row 1 stores both its picture and its sound and closes the selector.
      shadowOf(list).performItemClick(1);
      assertTrue(selector.isFinishing());
      assertEquals(R.drawable.butterly2, preferences.getInt(Constants.PICTURE, -1));
      assertEquals(R.raw.fart2, preferences.getInt(Constants.EFFECT, -1));
      backToPlayerAndPress();
      assertEquals(R.raw.fart2, shadowOf(main.get().getPlayer()).getSourceResId());
      assertEquals(R.drawable.butterly2_fart,
            shadowOf(main.get().findViewById(R.id.actionButton).getBackground()).getCreatedFromResId());

      // Built directly, without Main, to show that picking row 0 writes the first picture and
      // sound back.
      selector = Robolectric.buildActivity(DeviceSelector.class).setup().get();
      shadowOf((ListView) selector.findViewById(R.id.list)).performItemClick(0);
      assertEquals(R.drawable.butterfly, preferences.getInt(Constants.PICTURE, -1));
      assertEquals(R.raw.fart, preferences.getInt(Constants.EFFECT, -1));
   }

   @Test
   public void appSelectorListsFourAppsAndOpensTheirMarketPages() {
      final AppSelector selector = open(AppSelector.class, R.id.more_app);
      final ListView list = (ListView) selector.findViewById(R.id.list);
      assertRows(list, new String[] { "Razor", "Spray", "Farter", "Skull" },
            new int[] { R.drawable.razor_icon, R.drawable.spray_icon, R.drawable.farter_icon, R.drawable.skull_logo });

      final String[] apps = { "razor", "spray", "farter", "skull" };
      for (int i = 0; i < apps.length; i++) {
         shadowOf(list).performItemClick(i);
         // getNextStartedActivity removes the intent it returns, so each pass reads only the one
         // its own click started.
         final Intent intent = shadowOf(selector).getNextStartedActivity();
         assertEquals(Intent.ACTION_VIEW, intent.getAction());
         assertEquals(Uri.parse("https://market.android.com/details?id=org.example." + apps[i]), intent.getData());
      }
   }
}

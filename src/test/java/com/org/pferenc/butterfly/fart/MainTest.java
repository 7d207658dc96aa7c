/*
 * Drives the player screen Main under Robolectric. Each test builds and sets up a fresh Main,
 * touches its action button with synthetic events, and reads back the shadowed media player,
 * vibrator, button background, started intents and log output. Preferences written through store,
 * either before setup or before a pause and resume, are what Main reads. This lets the tests set
 * volume, vibration, picture and effect without opening another screen.
 */
package com.org.pferenc.butterfly.fart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ads.shake.AdController;
import com.org.pferenc.butterfly.fart.animation.AnimationHelper;
import com.org.pferenc.butterfly.fart.settings.AppSelector;
import com.org.pferenc.butterfly.fart.settings.DeviceSelector;
import com.org.pferenc.butterfly.fart.settings.Settings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
   @Before
   public void knowEverySound() {
      // ShadowMediaPlayer plays only sources it has media info for. This gives every source a
      // length of 1000 ms and no preparation delay, so a press can start playback at once.
      ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
   }

   static void store(final String key, final int value) {
      // commit writes synchronously, so the value is already stored when a Main built next reads
      // it.
      PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt(key, value).commit();
   }

   static void touch(final Main main, final int action) {
      // The event goes straight to the button at (10, 10) with times of 0, skipping hit testing on
      // the window.
      main.findViewById(R.id.actionButton).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
   }

   static int shownImage(final Main main) {
      // Robolectric records which resource a drawable was built from, so comparing that id tells
      // which picture the button shows.
      return shadowOf(main.findViewById(R.id.actionButton).getBackground()).getCreatedFromResId();
   }

   @Test
   public void startsWithBothButtonsOfThePlayerLayout() {
      final Main main = Robolectric.buildActivity(Main.class).setup().get();
      assertEquals(View.VISIBLE, main.findViewById(R.id.actionButton).getVisibility());
      assertEquals(View.VISIBLE, main.findViewById(R.id.buttonMore).getVisibility());
      assertEquals(R.drawable.butterfly, shownImage(main));
   }

   @Test
   public void holdingTheButtonPlaysLoopsAndVibratesUntilReleased() {
      // Volume is stored as a percent: 50 comes out below as 0.5 on each channel.
      store("Volume", 50);
      final Main main = Robolectric.buildActivity(Main.class).setup().get();
      final ShadowVibrator vibrator = shadowOf(main.getVibrator());

      touch(main, MotionEvent.ACTION_DOWN);
      final MediaPlayer player = main.getPlayer();
      final ShadowMediaPlayer shadow = shadowOf(player);
      assertEquals(R.raw.fart, shadow.getSourceResId());
      assertTrue(player.isPlaying());
      assertTrue(player.isLooping());
      assertEquals(0.5f, shadow.getLeftVolume(), 0f);
      assertEquals(0.5f, shadow.getRightVolume(), 0f);
      assertEquals(R.drawable.fart_butterfly, shownImage(main));
      assertTrue(vibrator.isVibrating());
      // A repeat index of 0 loops the whole pattern, whose second entry, the first vibrating span,
      // is 200 ms.
      assertEquals(0, vibrator.getRepeat());
      assertEquals(200, vibrator.getPattern()[1]);

      touch(main, MotionEvent.ACTION_UP);
      // END is the shadow's state after release, so letting go frees the player rather than just
      // pausing it.
      assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
      assertFalse(vibrator.isVibrating());
      assertEquals(R.drawable.butterfly, shownImage(main));
   }

   @Test
   public void aCancelledPressStopsLikeARelease() {
      final Main main = Robolectric.buildActivity(Main.class).setup().get();
      touch(main, MotionEvent.ACTION_DOWN);
      final ShadowMediaPlayer shadow = shadowOf(main.getPlayer());
      // CANCEL arrives when the system takes the gesture away, and it must undo the press just as
      // UP does.
      touch(main, MotionEvent.ACTION_CANCEL);
      assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
      assertFalse(shadowOf(main.getVibrator()).isVibrating());
      assertEquals(R.drawable.butterfly, shownImage(main));
   }

   @Test
   public void withVibrationOffAPressOnlyPlays() {
      PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("Vibration", false).commit();
      final Main main = Robolectric.buildActivity(Main.class).setup().get();
      touch(main, MotionEvent.ACTION_DOWN);
      assertTrue(main.getPlayer().isPlaying());
      assertFalse(shadowOf(main.getVibrator()).isVibrating());
   }

   @Test
   public void aReleaseWithoutAPressChangesNothing() {
      final Main main = Robolectric.buildActivity(Main.class).setup().get();
      touch(main, MotionEvent.ACTION_UP);
      // No player exists until the first press, so UP alone must neither create one nor change the
      // image.
      assertNull(main.getPlayer());
      assertEquals(R.drawable.butterfly, shownImage(main));
   }

   @Test
   public void theMoreButtonOpensTheMarketPage() {
      final Main main = Robolectric.buildActivity(Main.class).setup().get();
      main.findViewById(R.id.buttonMore).performClick();
      final Intent intent = shadowOf(main).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      // The button opens the first app's page, the same id AppSelector lists first.
      assertEquals(Uri.parse("https://market.android.com/details?id=org.example.razor"), intent.getData());
   }

   @Test
   public void theOptionsMenuOpensEachScreenAndExits() {
      final Main main = Robolectric.buildActivity(Main.class).setup().get();
      final Window window = main.getWindow();
      final int[] items = { R.id.settings, R.id.more, R.id.more_app };
      final Class<?>[] screens = { Settings.class, DeviceSelector.class, AppSelector.class };
      for (int i = 0; i < items.length; i++) {
         // performPanelIdentifierAction hands the item to Main as a menu tap would.
         // getNextStartedActivity then consumes that intent, so each loop pass sees only its own.
         assertTrue(window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, items[i], 0));
         assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
      }
      assertFalse(main.isFinishing());
      window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.exit, 0);
      assertTrue(main.isFinishing());
   }

   @Test
   public void onResumeTakesUpWhatTheOtherScreensStored() {
      final ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
      final Main main = controller.get();
      store("Picture", R.drawable.butterly2);
      store("Effect", R.raw.fart2);
      // Main is already running when the values are stored, so only the pause and resume make it
      // read them again.
      controller.pause().resume();
      assertEquals(R.drawable.butterly2, shownImage(main));

      touch(main, MotionEvent.ACTION_DOWN);
      assertEquals(R.raw.fart2, shadowOf(main.getPlayer()).getSourceResId());
      // The pressed image follows the chosen picture: butterly2 swaps to butterly2_fart and back
      // on release.
      assertEquals(R.drawable.butterly2_fart, shownImage(main));
      touch(main, MotionEvent.ACTION_UP);
      assertEquals(R.drawable.butterly2, shownImage(main));
   }

   @Test
   public void theAdLoadEndsItsShakeDetectionAfterThePeriod() {
      Robolectric.buildActivity(Main.class).setup();
      // idle runs what is queued on the main looper now without moving its clock, so the delayed
      // expiry cannot run yet.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("[detection started]", messages("ShakeDetector"));

      // Advancing the looper's clock by exactly the detection period makes the delayed expiry task
      // due and runs it.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AdController.DETECTION_PERIOD));
      assertTrue(messages("LBAdController").endsWith("shake ad detection expires]"));
      assertEquals("[detection started, detection stopped, released]", messages("ShakeDetector"));
   }

   static String messages(final String tag) {
      final List<String> result = new ArrayList<String>();
      for (final LogItem item : ShadowLog.getLogsForTag(tag)) {
         result.add(item.msg);
      }
      // List.toString gives the messages in log order as "[a, b]", the form the assertions compare
      // against.
      return result.toString();
   }

   @Test
   public void animationsLoadFromTheirResources() {
      final Main main = Robolectric.buildActivity(Main.class).setup().get();
      assertEquals(0, AnimationHelper.loadFadeAnimationOnce(main).getRepeatCount());
      assertEquals(Animation.INFINITE, AnimationHelper.loadFadeAnimation(main).getRepeatCount());
      assertTrue(AnimationHelper.loadTranslateAnimation(main) instanceof TranslateAnimation);
   }
}

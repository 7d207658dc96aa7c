/*
 * Plays a looping sound effect while the action button is held, optionally vibrating and showing a
 * "pressed" image until the finger lifts. Volume, vibration, effect and picture come from the
 * default SharedPreferences. init reads them during onCreate, and onResume reads them again so
 * that changes made on the Settings screen apply on return. onResume also binds the action button
 * and its touch listener, so touches only play after onResume has run. The options menu finishes
 * the activity or opens the settings, device or app selector screens, and an ad controller is
 * created once the layout has been attached.
 */
package com.org.pferenc.butterfly.fart;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.org.pferenc.butterfly.fart.animation.AnimationHelper;
import com.org.pferenc.butterfly.fart.settings.AppSelector;
import com.org.pferenc.butterfly.fart.settings.DeviceSelector;
import com.org.pferenc.butterfly.fart.settings.Settings;
import com.ads.shake.AdController;

public class Main extends Activity {

	private MediaPlayer player;
	private Vibrator vibrator;
	/**
	 * Wait 0 ms, then vibrate 200 ms. Because play passes repeat index 0, the pattern restarts
	 * with no gap, giving continuous vibration until cancel.
	 */
	private long[] pattern = { 0, 200 };
	private int resourceId;
	/**
	 * Treated as a percentage: play divides it by 100, so a value of 75 sets a gain of 0.75 on
	 * both channels.
	 */
	private int volume = 100;
	private boolean isVibrate = true;
	/**
	 * Holds a drawable resource id. Only R.drawable.butterfly selects the butterfly image pair;
	 * any other value selects the butterly2 pair.
	 */
	private int picture;
	private SharedPreferences app_preferences;
	private Button action;
	private String LEADBOLT_ID = "YOUR_LEADBOLT_ID";
	private AdController myController;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		init();
		LinearLayout layout = (LinearLayout) findViewById(R.id.container);
		// The posted runnable runs on the UI thread after onCreate returns, once the container is
		// attached.
		layout.post(new Runnable() {
			public void run() {
				myController = new AdController(Main.this, LEADBOLT_ID);
				myController.loadAd();
			}
		});
		

	}

	/**
	 * Must run after setContentView, because it looks up buttonMore in the inflated layout. The
	 * preference defaults are 100, true, R.raw.fart and R.drawable.butterfly.
	 */
	public void init() {
		app_preferences = PreferenceManager.getDefaultSharedPreferences(this);
		setVolume(app_preferences.getInt("Volume", 100));
		setVibrate(app_preferences.getBoolean("Vibration", true));
		setResourceId(app_preferences.getInt("Effect", R.raw.fart));
		setPicture(app_preferences.getInt("Picture", R.drawable.butterfly));
		// The hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		Button change = (Button) findViewById(R.id.buttonMore);
		change.setOnClickListener(more);
		change.setAnimation(AnimationHelper.loadFadeAnimationOnce(getApplicationContext()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every selection returns true, including ids not matched by the switch.
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.exit:
			finish();
			break;
		case R.id.settings:
			Intent settings = new Intent(Main.this, Settings.class);
			startActivity(settings);
			break;
		case R.id.more:
			Intent devices = new Intent(Main.this, DeviceSelector.class);
			startActivity(devices);
			break;
		case R.id.more_app:
			Intent moreApp = new Intent(Main.this, AppSelector.class);
			startActivity(moreApp);
			break;
		}
		return true;
	}

	/**
	 * Press and release drive playback: ACTION_DOWN creates a fresh looping player and swaps in
	 * the pressed image, ACTION_UP or ACTION_CANCEL stops and releases it and restores the normal
	 * image. Returning false leaves the event unconsumed for the button.
	 */
	private View.OnTouchListener play = new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				try {
					// A new player is created on every press, so each press must be matched by the
					// release on ACTION_UP or ACTION_CANCEL or the old instance is left running.
					player = MediaPlayer.create(getApplicationContext(),
							resourceId);
					player.setLooping(true);
					player.setVolume((float) volume / 100,
							(float) volume / 100);
					// The pressed image is paired with the chosen picture: butterfly gives
					// fart_butterfly, and anything else gives butterly2_fart.
					if (picture == R.drawable.butterfly) {
						action.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.fart_butterfly));
					} else {
						action.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.butterly2_fart));
					}
					if (isVibrate) {
						// Repeat index 0 keeps vibrating until vibrator.cancel() runs on release.
						vibrator.vibrate(pattern, 0);
					}
					player.start();
				} catch (Exception e) {
					// MediaPlayer.create returns null when it fails, so a failure here ends up in
					// this catch and leaves no sound playing.
					Log.e("Main", "Could not play effect " + resourceId, e);
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				// Any exception in this block is dropped, and the steps after the failing call are
				// skipped, so the background may stay on the pressed image.
				try {
					player.stop();
					player.release();
					if (isVibrate) {
						vibrator.cancel();
					}
					// Restores the normal image that matches the pressed image chosen on
					// ACTION_DOWN.
					if (picture == R.drawable.butterfly) {
						action.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.butterfly));
					} else {
						action.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.butterly2));
					}
				} catch (Exception e) {
				}
			}
			return false;
		}
	};
	private View.OnClickListener more = new View.OnClickListener() {

		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://market.android.com/details?id=org.example.razor"));
			startActivity(intent);
		}
	};

	@Override
	protected void onResume() {
		// Uses the same keys and defaults as init, so edits made in Settings take effect when this
		// screen returns to the front.
		setVolume(app_preferences.getInt("Volume", 100));
		setVibrate(app_preferences.getBoolean("Vibration", true));
		setResourceId(app_preferences.getInt("Effect", R.raw.fart));
		setPicture(app_preferences.getInt("Picture", R.drawable.butterfly));
		// The action button is bound here rather than in init. Each resume resets its background
		// to the unpressed picture and restarts the fade animation.
		action = (Button) findViewById(R.id.actionButton);
		action.setOnTouchListener(play);
		action.setBackgroundResource(picture);
		action.setAnimation(AnimationHelper.loadFadeAnimationOnce(getApplicationContext()));
		super.onResume();
	}

	/**
	 * Accessors read and write the fields directly, without validation. A value set through them
	 * is overwritten by the preferences on the next onResume.
	 */
	public MediaPlayer getPlayer() {
		return player;
	}

	public void setPlayer(MediaPlayer player) {
		this.player = player;
	}

	public Vibrator getVibrator() {
		return vibrator;
	}

	public void setVibrator(Vibrator vibrator) {
		this.vibrator = vibrator;
	}

	public long[] getPattern() {
		return pattern;
	}

	public void setPattern(long[] pattern) {
		this.pattern = pattern;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getVolume() {
		return volume;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public boolean isVibrate() {
		return isVibrate;
	}

	public void setVibrate(boolean isVibrate) {
		this.isVibrate = isVibrate;
	}

	public int getPicture() {
		return picture;
	}

	public void setPicture(int picture) {
		this.picture = picture;
	}

	public SharedPreferences getApp_preferences() {
		return app_preferences;
	}

	public void setApp_preferences(SharedPreferences appPreferences) {
		app_preferences = appPreferences;
	}

}

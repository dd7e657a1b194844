package com.telmerix.punkrockdj;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;

import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import webhost.WebHost;

/**
 * The host's part: the web stand-in behind the JVM's http proxy, a device that plays every media
 * source and has US English voice data, and a launch from the manifest's launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

	@Before
	public void startHost() throws Exception {
		WebHost.start();
		WebHost.replaced.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		// a new process: the app's static state starts empty
		PunkRockDJ.selected = false;
		PunkRockDJ.myBookList = null;
		PunkRockDJ.availablebooks = 0;
	}

	/** Starts the activity that the manifest names as MAIN / LAUNCHER. */
	static Activity launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that from asked for last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return start(type, intent);
	}

	static ActivityController<PunkRockDJ> playerController;

	/** Launches the app, presses Start and waits until the player has loaded its lists. */
	static PunkRockDJ openPlayer() throws Exception {
		Activity splash = launch();
		splash.findViewById(R.id.SplashStartButton).performClick();
		playerController = Robolectric.buildActivity(PunkRockDJ.class, shadowOf(splash).getNextStartedActivity()).setup();
		PunkRockDJ player = playerController.get();
		View progress = player.findViewById(R.id.progress_bar3);
		waitFor(() -> progress.getVisibility() == View.GONE);
		return player;
	}

	/** The screen on top of the player closes and the player shows again. */
	static void backToPlayer() {
		playerController.pause().stop().restart().start().resume();
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(getMainLooper()).idle();
			if (done.getAsBoolean()) return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	static ShadowTextToSpeech speech() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}

	/** The engine reports that it is ready. */
	static void speechReady() {
		speech().getOnInitListener().onInit(TextToSpeech.SUCCESS);
	}
}

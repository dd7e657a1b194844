package com.telmerix.punkrockdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** The start: launches the app in its host. Job 1: the splash screen. */
public class StartTest extends Host {

	@Test
	public void splashPlaysIntroAndStartOpensThePlayer() throws Exception {
		Activity splash = launch();
		assertTrue(splash instanceof splashScreen);
		ViewGroup ads = (ViewGroup) splash.findViewById(R.id.ad_mainAdLayout);
		assertTrue(ads.getChildAt(0) instanceof AdView);
		assertTrue("the empty banner leaves room for the screen", splash.findViewById(R.id.SplashStartButton).getHeight() > 0);
		ShadowMediaPlayer intro = shadowOf(((splashScreen) splash).player);
		assertEquals(State.STARTED, intro.getState());
		assertNotNull(splashScreen.tracker());

		splash.findViewById(R.id.SplashStartButton).performClick();
		assertEquals(State.IDLE, intro.getState());
		Intent started = shadowOf(splash).getNextStartedActivity();
		assertEquals(PunkRockDJ.class.getName(), started.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}

package com.telmerix.punkrockdj;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.Random;

public class splashScreen extends Activity {

	private static GoogleAnalytics analytics;
	private static Tracker tracker;

	final String listFileName = "PunkRockDJ.csv";
	final String urlCSV = "http://www.csvhost.example/app/Data/PunkRockDJ.csv";

	boolean m_bSplashActive;
	long m_dwSplashTime = 20000;
	boolean m_bPaused;

	MediaPlayer player;

	private AdView adViewAM;

	// The AdMob interstitial ad.
	private InterstitialAd interstitial;

	// Debug Tag
	private static final String DEBUG_TAG = "PunkRockDJ Log";

	/** Return the application's single Analytics object. */
	public static GoogleAnalytics analytics() {
		return analytics;
	}

	/** Return the application's single (global) Tracker object. */
	public static Tracker tracker() {
		return tracker;
	}

	public void onConfigurationChanged(
			Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// This is the splash screen
		this.setContentView(R.layout.splash);

		// Create the InterstitialAd and set the AdUnit ID
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(this.getResources().getString(R.string.AdMobID));
		AdRequest adRequest = new AdRequest.Builder().build(); 
		// Loading starts here so the ad may be ready by the time the start button is tapped. Until
		// then isLoaded() is false and no ad is shown.
		interstitial.loadAd(adRequest);

		// Admob Ads banner Parameters
		adViewAM = new AdView(this);

		adViewAM.setAdSize(AdSize.SMART_BANNER);
		adViewAM.setAdUnitId(this.getResources().getString(R.string.AdMobID));
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		// This lookup only works after setContentView, since the banner container comes from the
		// splash layout.
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad_mainAdLayout);

		layout.addView(adViewAM);
		adViewAM.loadAd(adRequestBuilder.build());

		// Setup Analytics tracker
		// Initialize the singletons so their instances
		// are bound to the application process.
		analytics = GoogleAnalytics.getInstance(this);
		// Each onCreate replaces the static tracker. analytics() and tracker() return null until
		// this activity has been created once.
		tracker = analytics.newTracker(this.getResources().getString(R.string.GoogleAnalyticsID));

		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);

		this.m_bPaused = false;
		this.m_bSplashActive = true;

		PlaySound();

		Button startButton = (Button) findViewById(R.id.SplashStartButton);
		startButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				player.reset();

				Intent intent = new Intent();
				intent.setClass(splashScreen.this, PunkRockDJ.class);
				startActivity(intent);

				// Mostra la pubblicita interstitial
				displayInterstitial(100);

				// Finishing removes the splash from the back stack, so Back from PunkRockDJ does
				// not return here.
				finish();

			}
		});

	}

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		m_bPaused = true;

	}

	@Override
	protected void onResume() {
		super.onResume();
		m_bPaused = false;

	}

	@Override
	protected void onDestroy() {
		// Setting the field to null after release stops a second release of the same player.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}

		super.onDestroy();
	}

	/**
	 * Shows the loaded interstitial with odds set by the argument. The random number is 1 to 99,
	 * and the ad shows only when the argument is larger. So 100 always shows it, 50 shows it for
	 * draws 1 to 49 (49 in 99), and 1 or less never does.
	 */
	public void displayInterstitial(int Interstitial_probability) {
		// If the interstitial ad is loaded, show it, otherwise do nothing
		if (interstitial.isLoaded()) {

			// genera un numero casuale tra 1 e 99
			int randomint = 1 + (new Random()).nextInt(99);

			// Se la probabilità (max 99) è maggiore del numero random fa apparire la pubblicità
			if (Interstitial_probability > randomint) {
				interstitial.show();
			}
		}
	}

	public void PlaySound() {
		player = MediaPlayer.create(this,
				R.raw.intro_sound);
		try {
			player.start();
		} catch (Exception e) {
		}

	}

	public void PlaySound1() {

		MediaPlayer mp = new MediaPlayer();

		try {
			mp.setDataSource("http://www.audiohost.example/sounds/track.mp3");
			mp.prepare();
			mp.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}

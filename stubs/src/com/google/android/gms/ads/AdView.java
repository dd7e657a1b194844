/*
 * Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt here): an empty banner view.
 * No ad network is reached, so no ad ever loads into it, and like a banner with nothing loaded it
 * takes no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** Asks no ad network; the banner stays empty. */
	public void loadAd(AdRequest request) {
	}
}

/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry serves. It has no ad
 * network and draws nothing: a banner reports onAdLoaded to its listener when loadAd is called; an
 * interstitial is loaded once loadAd is called, and show() reports onAdOpened then onAdClosed to
 * its listener and is no longer loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		adListener.onAdLoaded();
	}
}

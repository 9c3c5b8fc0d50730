/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry serves. It has no ad
 * network and draws nothing: a banner reports onAdLoaded to its listener when loadAd is called; an
 * interstitial is loaded once loadAd is called, and show() reports onAdOpened then onAdClosed to
 * its listener and is no longer loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		adListener.onAdOpened();
		adListener.onAdClosed();
	}
}

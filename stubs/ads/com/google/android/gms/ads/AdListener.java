/*
 * Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry serves. It has no ad
 * network and draws nothing: a banner reports onAdLoaded to its listener when loadAd is called; an
 * interstitial is loaded once loadAd is called, and show() reports onAdOpened then onAdClosed to
 * its listener and is no longer loaded.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}

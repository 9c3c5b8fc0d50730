/*
 * Keeps one shared ad controller for the app: an activity hands it a container view, and it builds
 * a banner inside that container and preloads a full-screen interstitial. The show methods display
 * the interstitial only when it has finished loading and the shared cooldown flag allows it.
 * Closing the ad loads a fresh interstitial and then runs a follow-up action picked by a position
 * code: starting an activity, switching a MainActivity section, or hiding a view. State lives in
 * one static instance, so the activity last passed to init or initLargeBanner owns the ads until
 * another call replaces it.
 */
package com.pro.chelseafixtures.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pro.chelseafixtures.R;
import com.pro.chelseafixtures.utils.Defi;

@SuppressLint("NewApi")
public class AdmobManager {

	public Activity viewParent;
	public ViewGroup rootadView;

	private AdView adView;
	private AdRequest adRequestAdview;

	public InterstitialAd adFull;

	public static Context mContext;

	private static AdmobManager adManager;

	public boolean allowShowQCFull = true;

	/**
	 * Creates the single instance lazily; every call overwrites the static context with the
	 * caller's, even when the instance already exists.
	 */
	public static AdmobManager getInstance(Context context) {
		mContext = context;
		if (adManager == null)
			adManager = new AdmobManager();
		return adManager;
	}

	/**
	 * Must run before any show method, because those call adFull.isLoaded() and adFull is set only
	 * by loadQuangCaoFull.
	 */
	public void init(Activity activity, ViewGroup rootadView) {
		viewParent = activity;
		this.rootadView = rootadView;
		loadQuangCaoBanner();
		loadQuangCaoFull();

	}

	/**
	 * Sets up only a large banner; no interstitial is loaded here.
	 */
	public void initLargeBanner(Activity parent, ViewGroup rootadView) {
		viewParent = parent;
		this.rootadView = rootadView;
		loadQuangCaoBannerLarge();

	}

	public AdRequest getAdRequest() {
		return new AdRequest.Builder().build();
	}

	public void loadQuangCaoBannerLarge() {
		// Each call adds a new AdView to the container and replaces the adView field, so the
		// listener below always refers to the newest banner.
		adView = new AdView(viewParent);
		adView.setAdUnitId(Defi.qc_banner);
		adView.setAdSize(AdSize.LARGE_BANNER);
		// The banner starts hidden and becomes visible only in onAdLoaded, so the container shows
		// nothing if no ad arrives.
		adView.setVisibility(View.GONE);
		rootadView.setBackgroundResource(R.color.transparent);
		if (rootadView != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rootadView.addView(adView, params);
		}

		AdListener adListener = new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
				rootadView.setBackgroundResource(R.color.transparent);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Hides the banner only if it was showing; a failure on the first load leaves it
				// hidden as it already is.
				if (adView.getVisibility() == View.VISIBLE) {
					adView.setVisibility(View.GONE);
					rootadView.setBackgroundResource(R.color.transparent);
				}
			}

		};

		adRequestAdview = getAdRequest();

		adView.setAdListener(adListener);
		adView.loadAd(adRequestAdview);
	}

	public void loadQuangCaoBanner() {
		adView = new AdView(viewParent);
		adView.setAdUnitId(Defi.qc_banner); // quảng cáo Banner
		// SMART_BANNER sizes the banner's width to the screen, unlike the fixed LARGE_BANNER
		// above.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setVisibility(View.GONE);
		rootadView.setBackgroundResource(R.color.transparent);
		if (rootadView != null) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rootadView.addView(adView, params);
		}

		AdListener adListener = new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);
				rootadView.setBackgroundResource(R.color.transparent);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				if (adView.getVisibility() == View.VISIBLE) {
					adView.setVisibility(View.GONE);
					rootadView.setBackgroundResource(R.color.transparent);
				}
			}

		};

		adRequestAdview = getAdRequest();

		adView.setAdListener(adListener);
		adView.loadAd(adRequestAdview);
	}

	public void loadQuangCaoFull() {
		AdRequest ad = getAdRequest();
		if (adFull != null)
			adFull = null;
		// Replaces adFull with a new interstitial and starts loading it; the old instance and its
		// listener are no longer referenced.
		adFull = new InterstitialAd(viewParent);
		adFull.setAdUnitId(Defi.qc_full);
		adFull.loadAd(ad);
		adFull.getAdUnitId();
	}

	public void showQuangCaoFull(final Context context, final int pos) {
		
		// The three show methods share this flag: it is cleared on show and set again 90000 ms
		// later, so at most one interstitial appears per 90 seconds. If the ad is not loaded or
		// the flag is off, nothing happens, and the follow-up navigation in onAdClosed does not
		// run either.
		if (allowShowQCFull) {
			if (adFull.isLoaded()) {
				AdListener adsListener = new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						// Starts loading the next interstitial before navigating, so a later call
						// has a chance to find one ready.
						loadQuangCaoFull();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// Codes 1 and 2 both start DetailBreakingActivity; any other value
								// only closes the ad.
								switch (pos) { // tên fragment
								case 1:
									context.startActivity(new Intent(context,
											DetailBreakingActivity.class));
									break;
								case 2:
									context.startActivity(new Intent(context,
											DetailBreakingActivity.class));
									break;
								default:
									break;
								}
							}
						}, 0);
					}
				};
				adFull.setAdListener(adsListener);
				adFull.show();
				allowShowQCFull = false;
				
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						allowShowQCFull = true;
					}
				}, 90000);
			}
		}
	}

	public void showQuangCaoFull_Fragment(final int pos) {
		
		if (allowShowQCFull) {

			if (adFull.isLoaded()) {
				AdListener adsListener = new AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						loadQuangCaoFull();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// Code 1 opens livescore, 2 breaking news, 4 standing, 5 more; 3
								// and other values do nothing. MainActivity.me must be set when
								// the ad closes.
								switch (pos) { // tên fragment
								case 1:
									MainActivity.me.openLivescore();
									break;
								case 2:
									MainActivity.me.openBreakingNews();
									break;
								case 4:
									MainActivity.me.openStanding();
									break;
								case 5:
									MainActivity.me.openMore();
									break;
								
								default:
									break;
								}
							}
						}, 0);
					}
				};
				adFull.setAdListener(adsListener);
				adFull.show();
				allowShowQCFull = false;
				
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						allowShowQCFull = true;
					}
				}, 90000);
			}
		}
	}
    public void showQuangCaoAds_First(final ViewGroup rootad) {
    	
		if (allowShowQCFull) {
			if (adFull.isLoaded()) {
				AdListener adsListener = new AdListener() {
					@Override
					public void onAdOpened() {
						super.onAdOpened();
					}

					@Override
					public void onAdClosed() {
						super.onAdClosed();
						// Hides the view the caller passed in once the ad is dismissed, then
						// reloads the interstitial.
						rootad.setVisibility(View.GONE);
						loadQuangCaoFull();
					}
				};
				adFull.setAdListener(adsListener);
				adFull.show();
				allowShowQCFull = false;
				
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						allowShowQCFull = true;
					}
				}, 90000);
			}
		}
    }
}

// Stand-in for the old AdMob SDK's interstitial (an ad service not served by any registry
// here): it shows nothing and logs what it is asked to do. loadAd makes the ad ready at once and
// tells the listener; show shows a ready ad once.
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd implements Ad {
	private static final String TAG = "InterstitialAd";
	private final String adUnitId;
	private AdListener adListener;
	private boolean ready;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		Log.i(TAG, "loadAd " + adUnitId);
		ready = true;
		if (adListener != null) {
			adListener.onReceiveAd(this);
		}
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready) {
			return;
		}
		ready = false;
		Log.i(TAG, "show " + adUnitId);
		if (adListener != null) {
			adListener.onPresentScreen(this);
		}
	}
}

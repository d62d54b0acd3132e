// Stand-in for the Chartboost SDK (an ad service not served by any registry here): it shows
// nothing and logs what it is asked to do. It keeps track of the one view of its own that is
// open, an interstitial or more apps, opened only when the delegate allows it.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final String INTERSTITIAL = "interstitial";
	private static final String MORE_APPS = "more apps";
	private static final String LOCATION = "Default";
	private static Chartboost sharedChartboost;

	private ChartboostDelegate delegate;
	private boolean firstSession = true;
	private boolean moreAppsCached;
	private String openView;

	public static Chartboost sharedChartboost() {
		if (sharedChartboost == null) {
			sharedChartboost = new Chartboost();
		}
		return sharedChartboost;
	}

	public void onCreate(Activity activity, String appId, String appSignature,
			ChartboostDelegate delegate) {
		this.delegate = delegate;
		Log.i(TAG, "onCreate " + appId);
	}

	public void startSession() {
		Log.i(TAG, "startSession");
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
		openView = null;
	}

	public void showInterstitial() {
		Log.i(TAG, "showInterstitial");
		if ((firstSession && !delegate.shouldRequestInterstitialsInFirstSession())
				|| !delegate.shouldRequestInterstitial(LOCATION)) {
			return;
		}
		firstSession = false;
		if (openView == null && delegate.shouldDisplayInterstitial(LOCATION)) {
			open(INTERSTITIAL);
			delegate.didShowInterstitial(LOCATION);
		}
	}

	public void cacheMoreApps() {
		Log.i(TAG, "cacheMoreApps");
		if (delegate.shouldRequestMoreApps()) {
			moreAppsCached = true;
			delegate.didCacheMoreApps();
		}
	}

	public void showMoreApps() {
		Log.i(TAG, "showMoreApps");
		if (!moreAppsCached) {
			cacheMoreApps();
		}
		if (moreAppsCached && openView == null && delegate.shouldDisplayMoreApps()) {
			open(MORE_APPS);
			delegate.didShowMoreApps();
		}
	}

	/**
	 * Closes the open view and returns true; returns false when none is open.
	 */
	public boolean onBackPressed() {
		if (openView == null) {
			return false;
		}
		Log.i(TAG, "close " + openView);
		if (INTERSTITIAL.equals(openView)) {
			delegate.didCloseInterstitial(LOCATION);
		} else {
			delegate.didCloseMoreApps();
		}
		openView = null;
		return true;
	}

	private void open(String view) {
		openView = view;
		Log.i(TAG, "open " + view);
	}
}

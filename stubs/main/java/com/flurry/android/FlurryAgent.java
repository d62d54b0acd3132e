// Stand-in for the Flurry analytics SDK (not served by any registry here): it opens and ends
// sessions and logs them, sending nothing.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";
	private static int sessions;

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		sessions++;
		Log.i(TAG, "onStartSession " + apiKey + ", open sessions: " + sessions);
	}

	public static void onEndSession(Context context) {
		if (sessions > 0) {
			sessions--;
		}
		Log.i(TAG, "onEndSession, open sessions: " + sessions);
	}
}

/*
 * Hosts the libgdx game in an Android activity, lays an ad overlay over it, and routes the back
 * key between the game's screens. onCreate builds GameView, starts the ad SDK session and inflates
 * the overlay, whose two views then swap: adView while playing, featureview while the quit screen
 * shows. Screen changes go to the render thread through setScreen, while view and ad changes asked
 * for through hideadView and showLargeAds go through mHandler. quitScreen records that the quit
 * screen was requested and is cleared when hideadView returns to the menu.
 */
package com.fendatia.solitaire;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.obneza.mahjongsolitaire.R;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.flurry.android.FlurryAgent;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.fendatia.solitaire.configs.Configs;

public class GameActivity extends AndroidApplication implements AdListener {

	private GameView gameView;

	public Chartboost cb;

	private View adView;
	private View featureview;

	private InterstitialAd interstitialAds = null;
	private static final String Admob_id = "YOUR_ADMOB_AD_UNIT_ID";

	/**
	 * Every should method returns true, so each request and display the SDK asks about is allowed;
	 * the did callbacks ignore all load, show and click events.
	 */
	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
		@Override
		public boolean shouldDisplayInterstitial(String location) {
			return true;
		}

		@Override
		public boolean shouldRequestInterstitial(String location) {
			return true;
		}

		@Override
		public boolean shouldDisplayLoadingViewForMoreApps() {
			return true;
		}

		@Override
		public boolean shouldRequestMoreApps() {
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps() {
			return true;
		}

		@Override
		public boolean shouldRequestInterstitialsInFirstSession() {
			return true;
		}

		@Override
		public void didFailToLoadMoreApps() {
		}

		@Override
		public void didCacheMoreApps() {
		}

		@Override
		public void didDismissMoreApps() {
		}

		@Override
		public void didCloseMoreApps() {
		}

		@Override
		public void didClickMoreApps() {
		}

		@Override
		public void didShowMoreApps() {
		}

		@Override
		public void didCacheInterstitial(String location) {
		}

		@Override
		public void didFailToLoadInterstitial(String location) {
		}

		@Override
		public void didDismissInterstitial(String location) {
		}

		@Override
		public void didCloseInterstitial(String location) {
		}

		@Override
		public void didClickInterstitial(String location) {
		}

		@Override
		public void didShowInterstitial(String location) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on while this window is visible, so it does not dim during play
		// without touches.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

		gameView = new GameView(this);

		// initialize sets the render surface as the content view; addAds must follow, because
		// addContentView places its overlay on top of that content, and a later setContentView
		// would replace it.
		initialize(gameView, cfg);
		addAds();

		// The interstitial is only created here; it loads when SHOWLARGEADS is handled and shows
		// itself in onReceiveAd.
		interstitialAds = new InterstitialAd(this, Admob_id);
		interstitialAds.setAdListener(this);
	}

	@Override
	public void onBackPressed() {
		// Every branch below acts only when cb.onBackPressed returns false, so a press that cb
		// reports as handled does not also change screens.
		if (gameView.getGameScreen()) {
			if (!cb.onBackPressed()) {
				// the game is not paused while a help dialog is showing
				if (Configs.helpDialogCount == 1
						|| Configs.helpDialogCount == 2) {
				} else {
					gameView.gamePause();
				}
			}
		} else if (gameView.getMenuScreen()) {
			// On the menu, back leads to the quit screen rather than closing the activity; see
			// gameExit.
			gameExit();
		} else if (gameView.getSettingScreen()) {
			if (!cb.onBackPressed()) {
				setScreen(gameView.menuScreen);
			}
		} else if (gameView.getHelpScreen()) {
			if (!cb.onBackPressed()) {
				setScreen(gameView.menuScreen);
			}
		} else if (gameView.getThemeScreen()) {
			if (!cb.onBackPressed()) {
				setScreen(gameView.menuScreen);
			}
		} else if (gameView.getLeverScreen()) {
			// The lever screen returns to the theme screen and the start game screen to the lever
			// screen, one step back along theme, lever, start game.
			if (!cb.onBackPressed()) {
				setScreen(gameView.themeScreen);
			}
		} else if (gameView.getStartGameScreen()) {
			if (!cb.onBackPressed()) {
				setScreen(gameView.leverScreen);
			}
		} else {
			// Any other screen, such as the splash or quit screen, only forwards the press to cb.
			cb.onBackPressed();
		}
	}

	private void addAds() {
		cb = Chartboost.sharedChartboost();
		String appId = "YOUR_CHARTBOOST_APP_ID";
		String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		// Required for starting the chartboost session and showing the first ad
		cb.onCreate(this, appId, appSignature, chartBoostDelegate);
		// The session starts and an interstitial is requested at once, so an ad can appear at
		// launch.
		cb.startSession();
		cb.showInterstitial();
		cb.cacheMoreApps();
		addAdmob();
	}

	/**
	 * Message codes handled by mHandler.
	 */
	public static final int MENUSCREEN = 1;
	public static final int SHOWLARGEADS = 2;

	/**
	 * Created while the activity is constructed, so its messages run on the main looper, where
	 * views may be changed and ads loaded; this lets hideadView and showLargeAds be called from
	 * the render thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MENUSCREEN:
				// Clears the flag so the next back press on the menu shows the quit screen again.
				quitScreen = false;
				adView.setVisibility(View.VISIBLE);
				featureview.setVisibility(View.GONE);
				setScreen(gameView.menuScreen);
				break;
			case SHOWLARGEADS:
				Gdx.app.log("handler-----------------", "SHOWLARGEADS");
				AdRequest adr = new AdRequest();
				interstitialAds.loadAd(adr);
				break;
			}
		}
	};

	public void hideadView() {
		// Posts MENUSCREEN after 5 ms; the handler then restores adView, hides featureview and
		// sets the menu screen.
		mHandler.sendEmptyMessageDelayed(MENUSCREEN, 5);
	}

	/** Screens are switched on the render thread, which draws them, and not on the UI thread. */
	private void setScreen(final Screen screen) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				gameView.setScreen(screen);
			}
		});
	}

	private void addAdmob() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.admob, null);
		// The overlay fills the window above the game surface; adView and featureview are looked
		// up only after it is added, since findViewById searches the attached content.
		addContentView(view, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		adView = findViewById(R.id.adView);
		featureview = findViewById(R.id.featureview);
	}

	private boolean quitScreen = false;

	public void gameExit() {
		// Once the quit screen has been requested, further calls only forward to cb, so showadView
		// does not run a second time.
		if (quitScreen) {
			cb.onBackPressed();
		} else {
			if (!cb.onBackPressed()) {
				showadView();
			}
		}
	}

	private void showadView() {
		// Swaps the overlay views and sets the flag; the MENUSCREEN message reverses all three
		// changes.
		adView.setVisibility(View.GONE);
		featureview.setVisibility(View.VISIBLE);
		quitScreen = true;
		setScreen(gameView.quitScreen);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// chart boost
		cb.onDestroy(this);

	}

	@Override
	protected void onStart() {
		super.onStart();

		// cb and the analytics session start here and end in onStop, so each visible period is one
		// session.
		cb.onStart(this);
		FlurryAgent.onStartSession(getApplicationContext(),
				"YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		cb.onStop(this);
		FlurryAgent.onEndSession(getApplicationContext());
	}

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// Reached after loadAd from SHOWLARGEADS succeeds; the ad is shown at once if it is ready.
		if (interstitialAds.isReady()) {
			interstitialAds.show();
		}
	}

	public void showLargeAds() {
		mHandler.sendEmptyMessage(SHOWLARGEADS);
	}
}

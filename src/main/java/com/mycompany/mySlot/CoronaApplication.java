/*
 * Android Application that exposes ad controls to a Corona Lua runtime and holds the state of the
 * Unity Ads, AppLovin and AdMob integrations. When the runtime loads, four Java functions go into
 * the Lua table myTests; the admob command function calls back into the public methods and reads
 * the public flags here. SDK listener callbacks update those flags. The show methods chain: Unity
 * Ads not ready picks AdMob or AppLovin at random, each of those falls back to the other once, and
 * fallBackFailed records whether that second try also failed. AdMob needs initAdmobAppId first,
 * then initAdmobInterstitialId before loading or showing; AppLovin needs initApplovin before
 * showing.
 */
package com.mycompany.mySlot;

import android.app.Application;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CoronaApplication extends Application
{
	/**
	 * Null until initApplovin runs; both AppLovin show paths display ads through this dialog so
	 * its listeners fire.
	 */
	private AppLovinInterstitialAdDialog adDialog;
	private AdView adView;
	/**
	 * Kept so a later banner init can cancel the timer started by an earlier one.
	 */
	private Timer bannerTimer;
	/**
	 * Set by the AppLovin click listener and cleared before each AppLovin show attempt, so it
	 * reflects only the latest shown ad.
	 */
	public boolean applovinInterstitialAdIsClicked = false;
	public boolean applovinInterstitialAdIsLoaded = false;
	/**
	 * Holds the last AppLovin load failure code as a decimal string, for example 204 becomes
	 * "204"; stays "NIL" until a failure is reported.
	 */
	public String applovinbLastError = "NIL";
	public boolean adMobIsInititalized = false;
	public boolean applovinIsInitialized = false;
	/**
	 * Read at the moment each request or init is built, so changing it affects only later AdMob
	 * requests; AppLovin picks it up through setApplovinTestMod.
	 */
	public boolean testAds = false;

	/**
	 * These defaults are used whenever an init method receives an empty string.
	 */
	public String adMobInterstitialAdUnitDEFAULT = "ca-app-pub-3940256099942544/1033173712";
	public String adMobAppIdDEFAULT = "ca-app-pub-3940256099942544~3347511713";
	public String adMobBannerAdUnitDEFAULT= "ca-app-pub-3940256099942544/6300978111";
	public String unityAdsUnitDEFAULT = "YOUR_UNITY_GAME_ID";

	private final UnityAdsListener unityAdsListener = new UnityAdsListener();
	public InterstitialAd mInterstitialAd;
	public boolean admobInterstitialAdIsLoaded = false;
	public boolean admobInterstitialAdIsClicked = false;
	public String admobLastError= "NIL";
	/**
	 * Cleared at the start of each fallback attempt and set only when that attempt finds no ad, so
	 * it describes the most recent fallback alone.
	 */
	public boolean fallBackFailed = false;


	@Override
	public void onCreate()
	{
		super.onCreate();		
		// The handler keeps this instance so the Lua functions it builds can call the ad methods
		// and read the flags.
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeEventHandler(this));
	}


	private class CoronaRuntimeEventHandler implements CoronaRuntimeListener {

		CoronaApplication _application;

		CoronaRuntimeEventHandler(CoronaApplication application) {
			_application = application;
		}

		@Override
		public void onLoaded(CoronaRuntime runtime) {
			LuaState luaState = runtime.getLuaState();
			// Each entry's getName becomes its key in the Lua table, for example myTests.admob and
			// myTests.getRandomString.
			NamedJavaFunction[] luaFunctions = {
					new admobLua(_application),
					new CallLuaFunction(),
					new GetRandomBooleanLuaFunction(),
					new GetRandomStringLuaFunction()
			};
			luaState.register("myTests", luaFunctions);
			// register leaves the module table on the Lua stack, so it is popped to keep the stack
			// balanced.
			luaState.pop(1);
		}

		@Override
		public void onStarted(CoronaRuntime runtime) {
		}

		@Override
		public void onSuspended(CoronaRuntime runtime) {
		}

		@Override
		public void onResumed(CoronaRuntime runtime) {
		}

		@Override
		public void onExiting(CoronaRuntime runtime) {
		}
	}


	/**
	 * Only logs; Unity readiness is checked by polling UnityAds.isReady in showUnityInterstit
	 * instead of tracking these callbacks.
	 */
	private class UnityAdsListener implements IUnityAdsListener {
		@Override
		public void onUnityAdsReady(String placementId) {

			System.out.println(" onUnityAdsReady ");
		}

		@Override
		public void onUnityAdsStart(String placementId) {
			System.out.println(" onUnityAdsStart ");
		}

		@Override
		public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
			System.out.println(" onUnityAdsFinish ");
		}

		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
			System.out.println(" onUnityAdsError ");
		}
	}

	/**
	 * newId must be non-null; admobLua passes an empty string when Lua omits the second argument,
	 * which selects the default id.
	 */
	public void initUnityInterstit(String newId) {
		System.out.println("UNITY ADS INITIALIZING ");
		String useID;
		if (newId.equals("")){useID =unityAdsUnitDEFAULT;} else {useID =newId;}
		// testAds is passed only here, so toggling it afterwards is not sent to Unity Ads by this
		// code.
		UnityAds.initialize(CoronaEnvironment.getCoronaActivity(), useID, this.unityAdsListener,testAds);
	}

	public void showUnityInterstit() {
		System.out.println("UNITY ADS TRY TO SHOW ");
		// Before initUnityInterstit has run, the ad is not ready and the call goes straight to the
		// random fallback.
		if(UnityAds.isReady()) {
			UnityAds.show(CoronaEnvironment.getCoronaActivity());
		} else {
			System.out.println("UNITY ADS TRY TO SHOW BUT FAILED SO DOING RANDOM FALLBACK");
			// FAILED SHOW FALL BACK AD
			showrandomFallbackInterstitial();
		}
	}

	public void showrandomFallbackInterstitial() {
		Random randomizer = new Random();
		// nextInt(2) yields 0 or 1, so status is 1 or 2 with roughly equal odds: 1 tries AdMob
		// first, 2 tries AppLovin first, and each of those has its own fallback to the other.
		int status = randomizer.nextInt(2) + 1;
		if(status==1) {
			showAdmobAd();
		} else {
			showApplovinInterstitial();
		}
	}

	//APPLOVIN INTERSTITIAL CODE STARTS HERE
	//-----------------------------------------------------------------------------------------------------//

	// INITIALISE APPLOVIN SDK
	public void initApplovin() {
		System.out.println(" APPLOVI IS TRYING TO BE INITIALIZED ");
		AppLovinSdk.initializeSdk(getApplicationContext());
		// Held false while the dialog and listeners are being set up, then set true at the end so
		// setApplovinTestMod below applies the current testAds value.
		applovinIsInitialized = false;
		adDialog= AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this );

		// ADD LISTNERS TO APPLOVIN INTERSTITIAL
		adDialog.setAdDisplayListener(new AppLovinAdDisplayListener()
		{
			@Override
			public void adDisplayed(AppLovinAd ad) {
				System.out.println(" APPLOVIN adDisplayed ");
			}

			@Override
			public void adHidden(AppLovinAd ad) {
				System.out.println(" APPLOVIN adHidden ");
			}
		});

		adDialog.setAdLoadListener(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				System.out.println(" APPLOVIN adReceived ");
				// Read by the Lua query checkApplovinInterstitialIsLoaded; a failed load resets it
				// below.
				applovinInterstitialAdIsLoaded = true;
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
				System.out.println(" APPLOVIN failedToReceiveAd ");
				applovinInterstitialAdIsLoaded = false;
				applovinbLastError = Integer.toString(errorCode);
			}
		});

		adDialog. setAdClickListener( new AppLovinAdClickListener() {
			@Override
			public void adClicked(AppLovinAd ad) {
				System.out.println(" APPLOVIN failedToReceiveAd ");
				applovinInterstitialAdIsClicked = true;
			}
		});
		applovinIsInitialized = true;
		// Applies any testAds value set through Lua before AppLovin was initialized, since
		// setApplovinTestMod only logs while uninitialized.
		setApplovinTestMod();
	}

	public void setApplovinTestMod() {
		// Uses the SDK instance rather than adDialog, and needs initApplovin first; a call before
		// that only logs and the value is applied later by initApplovin.
		if(applovinIsInitialized) {
			AppLovinSdk APsdk = AppLovinSdk.getInstance(this);
			if (testAds) {
				APsdk.getSettings().setTestAdsEnabled(true);

				System.out.println("APPL LOVING TEST  ADS ARE SET ON");
			} else {
				APsdk.getSettings().setTestAdsEnabled(false);

				System.out.println("APPL LOVING TEST  ADS ARE SET OFF");

			}
		} else {
			System.out.println(" APPLOVIN NOT INITIALIZED ");
		}
	}

	public void showApplovinInterstitial() {
		if(applovinIsInitialized) {
			System.out.println("TEST  ADS ARE SET TO:" + testAds);
			// Reset before showing so a click recorded for an earlier ad is not reported for this
			// one.
			applovinInterstitialAdIsClicked =false;
			System.out.println("ATTEMPTING APPLOVIN INTERSTITIAL ");
			// Readiness is checked on the static AppLovinInterstitialAd API, not on adDialog or
			// applovinInterstitialAdIsLoaded. The ad is shown through adDialog, so its listeners run.
			if (AppLovinInterstitialAd.isAdReadyToDisplay(getApplicationContext())) {
				System.out.println("SHOW APPLOVIN INTERSTITIAL ");
				adDialog.show();
			} else {
				System.out.println("FAILED APPLOVIN INTERSTITIAL ");
				// FAILED SHOW - FALL BACK TO ADMOB
				applovinInterstitialFallBack();
			}
		} else {
			System.out.println(" APPLOVIN NOT INITIALIZED ");
		}
	}

	// ADMOB INTERSTITIAL CODE STARTS HERE
	//-----------------------------------------------------------------------------------//
	public void initAdmobAppId(String newId) {
		String   useID;
		if (newId.equals("")){useID =adMobAppIdDEFAULT;} else {useID =newId;}
		System.out.println("Initializing Admob App ID: " + useID);
		MobileAds.initialize(this,useID);
		adMobIsInititalized= true;
	}

	public void initAdmobBanner(String newId) {
		// Without a prior initAdmobApp command the whole banner setup is skipped silently.
		if(adMobIsInititalized) {
			String   useID;
			if (newId.equals("")){useID =adMobBannerAdUnitDEFAULT;} else {useID =newId;}
			System.out.println("Initializing Admob Banner: " );

			// Each call builds a new top-aligned vertical layout holding a fresh banner-sized
			// AdView, adds it to the Corona overlay view and replaces the adView field.
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.TOP);

			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			layout.addView(adView);
			adView.setAdUnitId(useID);

			CoronaEnvironment.getCoronaActivity().getOverlayView().addView(layout);
			AdRequest adRequest;
			// With testAds on, the request is tagged with a fixed test device id; otherwise a
			// plain request is sent.
			if(testAds) {
				adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
			} else {
				adRequest = new AdRequest.Builder().build();
			}
			adView.loadAd(adRequest);

			//add listeners
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					System.out.println(" Adview Banner onAdLoaded");
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					System.out.println(" Adview Banner onAdFailedToLoad");
				}

				@Override
				public void onAdOpened() {
					System.out.println(" Adview Banner onAdOpened");
				}

				@Override
				public void onAdLeftApplication() {
					System.out.println(" Adview Banner onAdLeftApplication");
				}

				@Override
				public void onAdClosed() {
					System.out.println(" Adview Banner onAdClosed");
				}
			});

			//set a timer that only logs
			TimerTask tasknew = new TimerTask() {
				@Override
				public void run() {
					System.out.println(" Timer Loading Adview Banner ");
				}
			};

			// One timer runs: the one that an earlier call started is cancelled.
			if (bannerTimer != null) {
				bannerTimer.cancel();
			}
			bannerTimer = new Timer();
			//timer always running every 50s after a 1s delay
			bannerTimer.scheduleAtFixedRate(tasknew, 1000, 50000);
		}
	}

	public void initAdmobInterstitialId(String newId) {
		// Each call replaces the interstitial object and its listener; it does not load an ad, so
		// loadAdmobAd must follow before showAdmobAd can succeed.
		mInterstitialAd = new InterstitialAd(this);
		String   useID;
		if (newId.equals("")){useID =adMobInterstitialAdUnitDEFAULT;} else {useID =newId;}
		System.out.println("Initialized Ad Unit Id: " + useID);
		mInterstitialAd.setAdUnitId(useID);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				admobInterstitialAdIsLoaded = true;
				System.out.println("ADMOB INTERSTITIAL stat onAdLoaded");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				System.out.println("ADMOB INTERSTITIAL stat onAdFailedToLoad");
				admobInterstitialAdIsLoaded = false;
				String _errorCode="UNKOWN";
				// Codes other than the four listed leave the text as "UNKOWN", which is what
				// checkAdmobInterstitialLastError then returns to Lua.
				switch(errorCode) {
					case AdRequest.ERROR_CODE_INTERNAL_ERROR:
						_errorCode ="ERROR_CODE_INTERNAL_ERROR";
						break;
					case AdRequest.ERROR_CODE_INVALID_REQUEST:
						_errorCode ="ERROR_CODE_INVALID_REQUEST";
						break;
					case AdRequest.ERROR_CODE_NETWORK_ERROR:
						_errorCode ="ERROR_CODE_NETWORK_ERROR";
						break;
					case AdRequest.ERROR_CODE_NO_FILL:
						_errorCode ="ERROR_CODE_NO_FILL";
						break;
				}
				admobLastError = _errorCode;
			}

			@Override
			public void onAdOpened() {
				// Code to be executed when the ad is displayed.
				System.out.println("ADMOB INTERSTITIAL stat onAdOpened");
			}

			@Override
			public void onAdLeftApplication() {
				System.out.println("ADMOB INTERSTITIAL stat onAdLeftApplication");
				// Leaving the app from the interstitial is treated as a click; showAdmobAd clears
				// this flag before each show.
				admobInterstitialAdIsClicked = true;
			}

			@Override
			public void onAdClosed() {
				System.out.println("ADMOB INTERSTITIAL stat onAdClosed");
				// Code to be executed when when the interstitial ad is closed.
				loadAdmobAd();
			}
		});
	}

	public void loadAdmobAd() {
		System.out.println("Trying to Load Admob ad:");
		// Needs both initAdmobApp and initAdmobInterstitial to have run; otherwise the call only
		// logs.
		if(adMobIsInititalized && mInterstitialAd != null){
			// Load ads into Interstitial Ads
			if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
				// Cleared only where a load starts, so an ad already loaded still reads as loaded.
				admobInterstitialAdIsLoaded = false;
				if(testAds){
					System.out.println("ADMOB TEST ADS ON");
					AdRequest adRequest = new AdRequest.Builder().addTestDevice("9370042C6CAA29AF1263E9B83B4C9013").build();
					mInterstitialAd.loadAd(adRequest);
				} else{
					System.out.println("ADMOB TEST ADS NOT ON");
					AdRequest adRequest = new AdRequest.Builder().build();
					mInterstitialAd.loadAd(adRequest);
				}
			} else {
				System.out.println("Ad already loading or loaded :");
			}
		}

	}

	public void showAdmobAd() {
		// Cleared before the show attempt so the flag only reports a click on the ad shown now.
		admobInterstitialAdIsClicked = false;
		System.out.println("TEST  ADS ARE SET TO:" + testAds);
		System.out.println("Trying to Show admob Inter:");
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			System.out.println("Aadmob show inter failed:");
			// With no AdMob ad ready, AppLovin is tried instead and an AdMob load is started so a
			// later show can succeed.
			admobInterstitialFallBack();
			loadAdmobAd();
		}
	}

	public void applovinInterstitialFallBack() {
		// AppLovin has already failed here, so the only remaining option is an AdMob ad that is
		// already loaded; no load is started on failure.
		fallBackFailed = false;
		// FAILED TO SHOW APPLOVIN - SHOW ADMOB INSTEAD
		System.out.println("TEST  ADS ARE SET TO:" + testAds);
		System.out.println("Trying to Show admob Fallback:");
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			System.out.println("Aadmob Fallback failed:");
			fallBackFailed = true;
		}

	}

	public void admobInterstitialFallBack() {
		// Cleared first so checkIfFallBackFailed reports only this attempt.
		fallBackFailed = false;
		System.out.println("Trying to Show admob Fallback:");
		// FAILED TO SHOW ADMOB - SHOW APPLOVIN INSTEAD

		applovinInterstitialAdIsClicked = false;
		// The initialized check guards against adDialog still being null when initApplovin was
		// never called.
		if (applovinIsInitialized && AppLovinInterstitialAd.isAdReadyToDisplay(getApplicationContext())) {
			adDialog.show();
		} else {
			System.out.println("Applovin Fallback failed:");
			fallBackFailed = true;

		}
	}
}

package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for AppLovin's interstitial ads: one ready ad per SDK instance, which its dialogs show. */
public class AppLovinInterstitialAd
{
	static final Map<AppLovinSdk, AppLovinAd> readyAds = new WeakHashMap<>();

	public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context)
	{
		AppLovinInterstitialAdDialog dialog = new AppLovinInterstitialAdDialog(sdk);
		dialog.preload();
		return dialog;
	}

	public static boolean isAdReadyToDisplay(Context context)
	{
		return readyAds.get(AppLovinSdk.getInstance(context)) != null;
	}
}

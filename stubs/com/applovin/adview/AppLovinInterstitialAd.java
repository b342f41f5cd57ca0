package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for AppLovin's interstitial ads: one dialog, and its ready ad, per SDK instance. */
public class AppLovinInterstitialAd
{
	private static final Map<AppLovinSdk, AppLovinInterstitialAdDialog> dialogs = new WeakHashMap<>();

	public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context)
	{
		AppLovinInterstitialAdDialog dialog = new AppLovinInterstitialAdDialog();
		dialogs.put(sdk, dialog);
		return dialog;
	}

	public static boolean isAdReadyToDisplay(Context context)
	{
		AppLovinInterstitialAdDialog dialog = dialogs.get(AppLovinSdk.getInstance(context));
		return dialog != null && dialog.isAdReady();
	}

	public static void show(Context context)
	{
		if (isAdReadyToDisplay(context)) {
			dialogs.get(AppLovinSdk.getInstance(context)).show();
		}
	}
}

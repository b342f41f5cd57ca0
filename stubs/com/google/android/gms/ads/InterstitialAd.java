package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for AdMob's interstitial ad: a full-screen ad that is loaded, then shown once. */
public class InterstitialAd
{
	private String adUnitId;
	private AdListener adListener;
	private boolean loading;
	private boolean loaded;

	public InterstitialAd(Context context)
	{
	}

	/**
	 * Can be set again here; AdMob's interstitial throws when the id is set twice.
	 */
	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request)
	{
		loading = true;
		AdRequest.post(() -> {
			loading = false;
			loaded = AdRequest.answer(adListener, adUnitId);
		});
	}

	public boolean isLoading()
	{
		return loading;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		if (loaded) {
			loaded = false;
			AdRequest.post(adListener::onAdOpened);
			AdRequest.post(adListener::onAdClosed);
		}
	}
}

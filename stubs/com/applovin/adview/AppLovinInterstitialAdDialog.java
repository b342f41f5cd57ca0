package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin's interstitial dialog. Its ads fill by themselves: it preloads one for its
 * SDK, and answers its listeners on a later turn of the main looper.
 */
public class AppLovinInterstitialAdDialog
{
	private AppLovinAdLoadListener adLoadListener;
	private AppLovinAdDisplayListener adDisplayListener;
	private final AppLovinSdk sdk;

	AppLovinInterstitialAdDialog(AppLovinSdk sdk)
	{
		this.sdk = sdk;
	}

	public void setAdLoadListener(AppLovinAdLoadListener adLoadListener)
	{
		this.adLoadListener = adLoadListener;
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener adDisplayListener)
	{
		this.adDisplayListener = adDisplayListener;
	}

	/**
	 * The listener is dropped, so clicks are never reported, unlike AppLovin, whose dialog calls
	 * it.
	 */
	public void setAdClickListener(AppLovinAdClickListener adClickListener)
	{
	}

	void preload()
	{
		// Every preload fills and failedToReceiveAd is never called, unlike AppLovin, whose loads
		// can fail.
		post(() -> {
			AppLovinAd ad = new AppLovinAd() {};
			AppLovinInterstitialAd.readyAds.put(sdk, ad);
			adLoadListener.adReceived(ad);
		});
	}

	public void show()
	{
		AppLovinAd ad = AppLovinInterstitialAd.readyAds.remove(sdk);
		if (ad == null) {
			return;
		}
		post(() -> adDisplayListener.adDisplayed(ad));
		post(() -> adDisplayListener.adHidden(ad));
		preload();
	}

	private static void post(Runnable result)
	{
		new Handler(Looper.getMainLooper()).post(result);
	}
}

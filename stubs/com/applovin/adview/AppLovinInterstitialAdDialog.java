package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * Stand-in for AppLovin's interstitial dialog. Its ads fill by themselves: it preloads one, and
 * answers its listeners on a later turn of the main looper.
 */
public class AppLovinInterstitialAdDialog
{
	private AppLovinAdLoadListener adLoadListener;
	private AppLovinAdDisplayListener adDisplayListener;
	private AppLovinAd readyAd;

	AppLovinInterstitialAdDialog()
	{
		preload();
	}

	public void setAdLoadListener(AppLovinAdLoadListener adLoadListener)
	{
		this.adLoadListener = adLoadListener;
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener adDisplayListener)
	{
		this.adDisplayListener = adDisplayListener;
	}

	public void setAdClickListener(AppLovinAdClickListener adClickListener)
	{
	}

	private void preload()
	{
		post(() -> {
			readyAd = new AppLovinAd() {};
			adLoadListener.adReceived(readyAd);
		});
	}

	boolean isAdReady()
	{
		return readyAd != null;
	}

	void show()
	{
		AppLovinAd ad = readyAd;
		readyAd = null;
		post(() -> adDisplayListener.adDisplayed(ad));
		post(() -> adDisplayListener.adHidden(ad));
		preload();
	}

	private static void post(Runnable result)
	{
		new Handler(Looper.getMainLooper()).post(result);
	}
}

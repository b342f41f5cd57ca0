package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for AdMob's ad request. Its ads fill by themselves: a load fills when the ad unit id has
 * AdMob's form, and is answered on a later turn of the main looper.
 */
public class AdRequest
{
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	/** Answers a load on the listener; gives whether the ad filled. */
	static boolean answer(AdListener adListener, String adUnitId)
	{
		boolean fills = adUnitId.matches("ca-app-pub-\\d+/\\d+");
		if (fills) {
			adListener.onAdLoaded();
		} else {
			adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
		}
		return fills;
	}

	static void post(Runnable result)
	{
		new Handler(Looper.getMainLooper()).post(result);
	}

	public static class Builder
	{
		/**
		 * Ignored here; AdMob would serve test ads to that device.
		 */
		public Builder addTestDevice(String deviceId)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}

package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Unity Ads SDK. Its "video" placement fills by itself for a game id of digits;
 * results reach the listener on a later turn of the main looper.
 */
public final class UnityAds
{
	public enum FinishState { COMPLETED }

	public enum UnityAdsError { INVALID_ARGUMENT }

	private static final String PLACEMENT = "video";
	private static IUnityAdsListener listener;
	private static boolean ready;

	/**
	 * testMode is ignored here, unlike Unity Ads.
	 */
	public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode)
	{
		listener = adsListener;
		ready = false;
		post(() -> {
			if (gameId.matches("\\d+")) {
				ready = true;
				listener.onUnityAdsReady(PLACEMENT);
			} else {
				listener.onUnityAdsError(UnityAdsError.INVALID_ARGUMENT, "Invalid game id: " + gameId);
			}
		});
	}

	public static boolean isReady()
	{
		return ready;
	}

	public static void show(Activity activity)
	{
		if (ready) {
			post(() -> listener.onUnityAdsStart(PLACEMENT));
			post(() -> listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED));
		}
	}

	private static void post(Runnable result)
	{
		new Handler(Looper.getMainLooper()).post(result);
	}
}

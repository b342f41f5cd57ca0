package com.applovin.sdk;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for the AppLovin SDK: one instance, with its settings, per application. */
public class AppLovinSdk
{
	private static final Map<Context, AppLovinSdk> instances = new WeakHashMap<>();
	private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

	/**
	 * Only creates the instance, unlike AppLovin, which also starts its set-up.
	 */
	public static void initializeSdk(Context context)
	{
		getInstance(context);
	}

	public static AppLovinSdk getInstance(Context context)
	{
		return instances.computeIfAbsent(context.getApplicationContext(), c -> new AppLovinSdk());
	}

	public AppLovinSdkSettings getSettings()
	{
		return settings;
	}
}

package com.applovin.sdk;

/** Stand-in for AppLovin's SDK settings. */
public class AppLovinSdkSettings
{
	private boolean testAdsEnabled;

	public void setTestAdsEnabled(boolean testAdsEnabled)
	{
		this.testAdsEnabled = testAdsEnabled;
	}

	public boolean isTestAdsEnabled()
	{
		return testAdsEnabled;
	}
}

/*
 * Drives the app's Lua module myTests under Robolectric. Each test builds a fresh CoronaActivity,
 * takes its Lua state from the listener's onLoaded callback and sends all printed output to one
 * buffer. It then runs Lua chunks through lua(), which also turns the main looper, where ad loads
 * and shows are answered. A Lua assert that fails raises out of call and fails the test. printed()
 * checks log text, and Java asserts read the overlay views and the app's fields.
 */
package com.mycompany.mySlot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ansca.corona.CoronaActivity;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdView;
import com.naef.jnlua.LuaState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Runs Lua in the started app, with the main looper run after each chunk as a game's frame. */
@RunWith(RobolectricTestRunner.class)
public class CoronaApplicationTest
{
	/**
	 * Kept so restore() can put the real streams back after the test.
	 */
	private final PrintStream out = System.out;
	private final PrintStream err = System.err;
	/**
	 * Takes stdout and stderr together, from before start-up, so printed() matches anything
	 * written since start() began.
	 */
	private final ByteArrayOutputStream console = new ByteArrayOutputStream();
	private LuaState luaState;
	private CoronaActivity activity;
	private CoronaApplication app;

	@Before
	public void start()
	{
		PrintStream captured = new PrintStream(console, true);
		System.setOut(captured);
		System.setErr(captured);
		// Must be added before the activity is built, because the runtime is loaded during setup()
		// and a later listener would miss onLoaded.
		CoronaEnvironment.addRuntimeListener(new CoronaRuntimeListener() {
			public void onLoaded(CoronaRuntime runtime) { luaState = runtime.getLuaState(); }
			public void onStarted(CoronaRuntime runtime) { }
			public void onSuspended(CoronaRuntime runtime) { }
			public void onResumed(CoronaRuntime runtime) { }
			public void onExiting(CoronaRuntime runtime) { }
		});
		activity = Robolectric.buildActivity(CoronaActivity.class).setup().get();
		app = (CoronaApplication) activity.getApplication();
	}

	@After
	public void restore()
	{
		System.setOut(out);
		System.setErr(err);
	}

	private void lua(String chunk)
	{
		// load pushes the compiled chunk as a function, and call(0, 0) runs it; a Lua error raises
		// here and fails the test.
		luaState.load(new ByteArrayInputStream(chunk.getBytes()), "test");
		luaState.call(0, 0);
		// Runs the main looper's pending tasks, where the ad callbacks are posted, so answers to a
		// chunk's requests are seen only by the next chunk.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean printed(String text)
	{
		return console.toString().contains(text);
	}

	@Test
	public void startsWithMyTests()
	{
		lua("for _, name in ipairs({'admob', 'getRandomBoolean', 'getRandomString', 'callLuaFunction'}) do"
				+ " assert(type(myTests[name]) == 'function', name) end");
	}

	@Test
	public void givesRandomValues()
	{
		lua("assert(type(myTests.getRandomBoolean()) == 'boolean')"
				+ " assert(myTests.getRandomString():match('^0x[0-9A-F]+$'))");
	}

	@Test
	public void callsLuaFunction()
	{
		// Passing 5 must not raise: goesOn is set only if the chunk runs past that call, and the
		// next chunk checks it, while the bad-argument text goes to the console.
		lua("local called = false myTests.callLuaFunction(function() called = true end) assert(called)"
				+ " myTests.callLuaFunction(5) goesOn = true");
		lua("assert(goesOn)");
		assertTrue(printed("bad argument #1 (function expected, got number)"));
	}

	@Test
	public void admobAnswersCommandsAndQueries()
	{
		// initAdmobApp answers 'TEST', the fallback flag starts false, and a call with no command
		// raises, which pcall turns into false.
		lua("assert(myTests.admob('initAdmobApp', '') == 'TEST')"
				+ " assert(myTests.admob('checkIfFallBackFailed') == false) assert(not pcall(myTests.admob))");
		assertTrue(printed("bad argument #1 (string expected, got nil)"));
	}

	@Test
	public void admobBanner()
	{
		ViewGroup overlay = activity.getOverlayView();
		lua("myTests.admob('initAdmobBanner', 'ca-app-pub-1/2')");
		assertEquals(0, overlay.getChildCount());
		// After set-up each banner gets its own LinearLayout in the overlay; the empty id takes
		// adMobBannerAdUnitDEFAULT, as checked below.
		lua("myTests.admob('initAdmobApp', '') myTests.admob('initAdmobBanner', 'ca-app-pub-1/2')"
				+ " myTests.admob('initAdmobBanner', '')");
		LinearLayout layout = (LinearLayout) overlay.getChildAt(0);
		assertEquals(Gravity.TOP, layout.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		assertEquals("ca-app-pub-1/2", ((AdView) layout.getChildAt(0)).getAdUnitId());
		LinearLayout second = (LinearLayout) overlay.getChildAt(1);
		assertEquals(app.adMobBannerAdUnitDEFAULT, ((AdView) second.getChildAt(0)).getAdUnitId());
		assertTrue(printed(" Adview Banner onAdLoaded"));
	}

	@Test
	public void admobInterstitial()
	{
		lua("myTests.admob('initAdmobApp', '') myTests.admob('initAdmobInterstitial', '')");
		lua("myTests.admob('loadAdmobInterstitial')");
		lua("myTests.admob('loadAdmobInterstitial')");
		lua("assert(myTests.admob('checkAdmobInterstitialIsLoaded')) myTests.admob('showAdmobInterstitial')");
		assertTrue(printed("stat onAdOpened") && printed("stat onAdClosed"));
		// Counts matches: split with limit -1 keeps trailing empty parts, so 'x stat onAdLoaded y
		// stat onAdLoaded' gives three parts, a count of 2.
		assertEquals(2, console.toString().split("stat onAdLoaded", -1).length - 1);
		lua("assert(myTests.admob('checkAdmobInterstitialIsLoaded'))"
				+ " myTests.admob('initAdmobInterstitial', 'bad-id')");
		lua("myTests.admob('loadAdmobInterstitial')");
		// The failed load leaves the ad unloaded, and the last error comes back as the constant's
		// name.
		lua("assert(not myTests.admob('checkAdmobInterstitialIsLoaded'))"
				+ " assert(myTests.admob('checkAdmobInterstitialLastError') == 'ERROR_CODE_INVALID_REQUEST')");
	}

	@Test
	public void applovinInterstitial()
	{
		lua("myTests.admob('showApplovinInterstitial')");
		assertTrue(printed(" APPLOVIN NOT INITIALIZED "));
		lua("myTests.admob('initApplovin')");
		lua("assert(myTests.admob('checkApplovinInterstitialIsLoaded')) myTests.admob('showApplovinInterstitial')");
		assertTrue(printed(" APPLOVIN adDisplayed ") && printed(" APPLOVIN adHidden "));
	}

	@Test
	public void fallsBackBetweenNetworks()
	{
		// Nothing is loaded on either network, so the show fails and sets the flag; after
		// initApplovin the same call falls back to AppLovin and clears it.
		lua("myTests.admob('showAdmobInterstitial')");
		lua("assert(myTests.admob('checkIfFallBackFailed')) myTests.admob('initApplovin')");
		lua("myTests.admob('showAdmobInterstitial')");
		lua("assert(not myTests.admob('checkIfFallBackFailed'))");
		assertTrue(printed(" APPLOVIN adDisplayed "));
		// The second show comes before AppLovin's next ad has loaded.
		lua("myTests.admob('showApplovinInterstitial') myTests.admob('showApplovinInterstitial')");
		lua("assert(myTests.admob('checkIfFallBackFailed')) myTests.admob('initAdmobApp', '')"
				+ " myTests.admob('initAdmobInterstitial', '') myTests.admob('loadAdmobInterstitial')");
		// AppLovin has reloaded by now, so the first show uses it and the second falls back to
		// AdMob's interstitial.
		lua("myTests.admob('showApplovinInterstitial') myTests.admob('showApplovinInterstitial')");
		lua("assert(not myTests.admob('checkIfFallBackFailed'))");
		assertTrue(printed("ADMOB INTERSTITIAL stat onAdOpened"));
	}

	@Test
	public void unityInterstitial()
	{
		lua("myTests.admob('initUnityAds', '1234567')");
		lua("myTests.admob('showUnityInterstitial')");
		assertTrue(printed(" onUnityAdsStart ") && printed(" onUnityAdsFinish "));
		// An empty game id gives an error, and the show then takes a random fallback, which
		// reaches AppLovin here.
		lua("myTests.admob('initUnityAds', '') myTests.admob('initApplovin')");
		lua("myTests.admob('showUnityInterstitial')");
		assertTrue(printed(" onUnityAdsError ") && printed("RANDOM FALLBACK"));
		assertTrue(printed(" APPLOVIN adDisplayed "));
	}

	@Test
	public void testAdsSetting()
	{
		lua("myTests.admob('testAds', 'true')");
		assertTrue(app.testAds);
		lua("myTests.admob('initApplovin') myTests.admob('initAdmobApp', '')"
				+ " myTests.admob('initAdmobInterstitial', '') myTests.admob('loadAdmobInterstitial')");
		assertTrue(AppLovinSdk.getInstance(app).getSettings().isTestAdsEnabled());
		assertTrue(printed("ADMOB TEST ADS ON"));
		// 'yes' is not taken as true: it turns test ads off in both places.
		lua("myTests.admob('testAds', 'yes')");
		assertFalse(app.testAds);
		assertFalse(AppLovinSdk.getInstance(app).getSettings().isTestAdsEnabled());
	}
}

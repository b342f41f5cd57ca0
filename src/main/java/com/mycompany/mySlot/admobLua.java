/*
 * Lua-callable function admob takes a command string and an optional argument, and dispatches ad
 * actions to CoronaApplication. Action commands are posted to the Android main thread and run
 * after this call returns, so Lua always gets "TEST" back at once. Query commands instead read
 * CoronaApplication's flags synchronously and return that value. Unknown commands match no branch
 * and only return "TEST".
 */
package com.mycompany.mySlot;

import android.os.Handler;
import android.os.Looper;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

class admobLua implements NamedJavaFunction
{
	private static LuaState L;
	private CoronaApplication _coronaApplication;

	@Override
	public String getName()
	{
		return "admob";
	}

	admobLua(CoronaApplication application) {
		_coronaApplication = application;
	}

	@Override
	public int invoke(LuaState luaState)
	{
		try
		{
			// A missing or non-string first argument throws here, before anything is pushed or
			// posted.
			String value = luaState.checkString(1);
			// The second argument defaults to an empty string, which the init methods turn into
			// their default ids.
			String value2= luaState.checkString(2,"");
			String returnString = "TEST";
			System.out.println("AD COMMAND: " + value +","+ value2 );

			//Return a string back to lua
			luaState.pushString(returnString);

			//pass string to runnable
			class RunnableWithString implements Runnable {
				private String _value;
				private String _value2;
				RunnableWithString(String value,String value2){
					_value = value;
					_value2 = value2;
				}
				public void run() {
					if (_value.equals("initAdmobInterstitial")) {
						_coronaApplication.initAdmobInterstitialId(_value2);
					}
					else if (_value.equals("initAdmobApp")) {
						_coronaApplication.initAdmobAppId(_value2);
					}
					else if (_value.equals("initAdmobBanner")) {
						_coronaApplication.initAdmobBanner(_value2);
					}
					else if (_value.equals("initApplovin")) {
						_coronaApplication.initApplovin();
					}
					else if (_value.equals("initUnityAds")) {
						_coronaApplication.initUnityInterstit(_value2);
					}
					else if (_value.equals("loadAdmobInterstitial")) {
						_coronaApplication.loadAdmobAd();
					}
					else if (_value.equals("showAdmobInterstitial")) {
						_coronaApplication.showAdmobAd();
					}
					else if (_value.equals("showUnityInterstitial")) {
						_coronaApplication.showUnityInterstit();
					}
					else if (_value.equals("testAds")) {
						// Only the exact string "true" enables test ads; "TRUE" or any other value
						// turns them off.
						if(_value2.equals("true")){
							_coronaApplication.testAds = true;
							_coronaApplication.setApplovinTestMod();
						} else {
							_coronaApplication.testAds =false;
							_coronaApplication.setApplovinTestMod();
						}
					}
					else if (_value.equals("showApplovinInterstitial")) {
						_coronaApplication.showApplovinInterstitial();
					}
				}
			}
			// Run the command on the main thread
			new Handler(Looper.getMainLooper()).post(new RunnableWithString(value,value2 ));

			// These reads happen at call time, so a command posted in the same call has not yet
			// changed the flags it might affect.
			if (value.equals("checkAdmobInterstitialIsLoaded")) {
				luaState.pushBoolean(_coronaApplication.admobInterstitialAdIsLoaded);
			} else if (value.equals("checkApplovinInterstitialIsLoaded")) {
				luaState.pushBoolean(_coronaApplication.applovinInterstitialAdIsLoaded);
			}else if (value.equals("checkAdmobInterstitialLastError")) {
				luaState.pushString(_coronaApplication.admobLastError);
			}
			else if (value.equals("checkIfFallBackFailed")) {
				luaState.pushBoolean(_coronaApplication.fallBackFailed);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			// Raised in Lua as an error, such as a bad first argument, since nothing was pushed.
			throw ex;
		}
		// Returns 1, so Lua receives the top value: "TEST" for a command, and for a query the value
		// pushed after it.
		return 1; // For Lua.
	}
}

package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.naef.jnlua.LuaState;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Corona engine's activity: it starts a Lua runtime, tells the runtime listeners,
 * and runs the game's entry file named by the system property "corona.main". It renders nothing.
 */
public class CoronaActivity extends Activity
{
	private FrameLayout overlayView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overlayView = new FrameLayout(this);
		addContentView(overlayView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		CoronaEnvironment.activity = this;
		CoronaRuntime runtime = new CoronaRuntime(new LuaState());
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
			listener.onLoaded(runtime);
		}
		// No Lua runs unless this is set; Corona itself always runs main.lua.
		String mainFile = System.getProperty("corona.main");
		if (mainFile != null) {
			try (InputStream in = new FileInputStream(mainFile)) {
				runtime.getLuaState().load(in, mainFile);
			} catch (IOException ex) {
				throw new RuntimeException(ex);
			}
			runtime.getLuaState().call(0, 0);
		}
		for (CoronaRuntimeListener listener : CoronaEnvironment.listeners) {
			listener.onStarted(runtime);
		}
	}

	public ViewGroup getOverlayView()
	{
		return overlayView;
	}
}

/*
 * Boots the game rather than checking it: building the activity runs the Lua file named by
 * corona.main, then the main looper's pending tasks run once.
 */
package com.mycompany.mySlot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ansca.corona.CoronaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game: mvn -q test -Dtest=Start -Dcorona.main=main.lua */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		Robolectric.buildActivity(CoronaActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Lua-callable function getRandomString returns a random 32-bit integer as uppercase hex with a 0x
 * prefix.
 */
package com.mycompany.mySlot;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.Random;

class GetRandomStringLuaFunction implements NamedJavaFunction
{
	@Override
	public String getName()
	{
		return "getRandomString";
	}

	@Override
	public int invoke(LuaState luaState)
	{
		Random randomizer = new Random();
		// toHexString treats the int as unsigned and drops leading zeros, so results have 1 to 8
		// digits: -1 gives "0xFFFFFFFF", 255 gives "0xFF".
		String value = "0x" + Integer.toHexString(randomizer.nextInt()).toUpperCase();
		luaState.pushString(value);
		return 1; // For Lua.
	}
}

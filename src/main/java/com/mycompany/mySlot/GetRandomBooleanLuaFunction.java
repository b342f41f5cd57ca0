/*
 * Lua-callable function getRandomBoolean returns one random boolean from a fresh Random on each
 * call; the return value 1 tells Lua to take the one pushed value.
 */
package com.mycompany.mySlot;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.Random;

class GetRandomBooleanLuaFunction implements NamedJavaFunction
{
	@Override
	public String getName()
	{
		return "getRandomBoolean";
	}

	@Override
	public int invoke(LuaState luaState)
	{
		Random randomizer = new Random();
		boolean value = randomizer.nextBoolean();
		luaState.pushBoolean(value);
		return 1; // For Lua.
	}
}

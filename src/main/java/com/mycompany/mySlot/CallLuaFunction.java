/*
 * Lua-callable function callLuaFunction takes a Lua function as its only argument and calls it
 * with no arguments and no results. A non-function argument or an error inside it is printed
 * rather than raised, and nothing is returned to Lua.
 */
package com.mycompany.mySlot;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

class CallLuaFunction implements NamedJavaFunction
{
	@Override
	public String getName()
	{
		return "callLuaFunction";
	}

	@Override
	public int invoke(LuaState luaState)
	{
		int luaFunctionStackIndex = 1;
		try
		{
			luaState.checkType(luaFunctionStackIndex, LuaType.FUNCTION);
			luaState.pushValue(luaFunctionStackIndex); // Push the Lua function.
			// The call consumes the copy pushed just above, so the original argument stays at
			// index 1.
			luaState.call(0, 0);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}
}

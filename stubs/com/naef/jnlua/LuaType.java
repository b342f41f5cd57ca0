package com.naef.jnlua;

import org.luaj.vm2.LuaValue;

/** Stand-in for JNLua's Lua types, each with LuaJ's code for it. */
public enum LuaType
{
	/**
	 * Only FUNCTION here; JNLua's LuaType has every Lua type.
	 */
	FUNCTION(LuaValue.TFUNCTION);

	final int code;

	LuaType(int code)
	{
		this.code = code;
	}
}

package com.naef.jnlua;

/** Stand-in for JNLua's error from Lua, such as a bad argument. */
public class LuaRuntimeException extends RuntimeException
{
	public LuaRuntimeException(String message)
	{
		super(message);
	}
}

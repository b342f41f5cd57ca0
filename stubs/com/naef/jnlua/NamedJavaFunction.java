package com.naef.jnlua;

/** Stand-in for JNLua's named Java function: a function that Lua calls under its name. */
public interface NamedJavaFunction
{
	String getName();

	/** Takes the call's arguments at 1..n of the stack; returns how many results are on its top. */
	int invoke(LuaState luaState);
}

package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for JNLua's Lua state: a value stack, as in Lua's C API, over LuaJ's globals. Index 1..
 * counts from the bottom of the stack and -1.. from its top.
 */
public class LuaState
{
	private final Globals globals = JsePlatform.standardGlobals();
	private List<LuaValue> stack = new ArrayList<>();

	/** Makes a global table of the functions under their names and leaves it on the stack. */
	public void register(String moduleName, NamedJavaFunction[] functions)
	{
		LuaTable table = new LuaTable();
		for (NamedJavaFunction function : functions) {
			table.set(function.getName(), toLua(function));
		}
		globals.set(moduleName, table);
		stack.add(table);
	}

	private LuaValue toLua(final NamedJavaFunction function)
	{
		return new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs args)
			{
				List<LuaValue> callerStack = stack;
				stack = new ArrayList<>();
				for (int i = 1; i <= args.narg(); i++) {
					stack.add(args.arg(i));
				}
				try {
					int resultCount = Math.min(function.invoke(LuaState.this), stack.size());
					return LuaValue.varargsOf(take(resultCount));
				} finally {
					stack = callerStack;
				}
			}
		};
	}

	/** Compiles a chunk of Lua and pushes it as a function. */
	public void load(InputStream inputStream, String chunkname)
	{
		stack.add(globals.load(inputStream, chunkname, "t", globals));
	}

	/** Calls the function under its argCount arguments and leaves resultCount results. */
	public void call(int argCount, int resultCount)
	{
		LuaValue[] args = take(argCount);
		// LuaJ's LuaError from a failing chunk passes through, where JNLua would throw
		// LuaRuntimeException.
		Varargs results = stack.remove(stack.size() - 1).invoke(args);
		for (int i = 1; i <= resultCount; i++) {
			stack.add(results.arg(i));
		}
	}

	private LuaValue[] take(int count)
	{
		List<LuaValue> top = stack.subList(stack.size() - count, stack.size());
		LuaValue[] values = top.toArray(new LuaValue[0]);
		top.clear();
		return values;
	}

	public void pop(int count)
	{
		take(count);
	}

	public void pushValue(int index)
	{
		stack.add(value(index));
	}

	public void pushBoolean(boolean b)
	{
		stack.add(LuaValue.valueOf(b));
	}

	public void pushString(String s)
	{
		stack.add(LuaValue.valueOf(s));
	}

	public void checkType(int index, LuaType type)
	{
		if (value(index).type() != type.code) {
			throw badArgument(index, type.name().toLowerCase());
		}
	}

	/** Gives a string or a number as a string. */
	public String checkString(int index)
	{
		if (!value(index).isstring()) {
			throw badArgument(index, "string");
		}
		return value(index).tojstring();
	}

	/** Gives the default for a missing or nil argument. */
	public String checkString(int index, String defaultValue)
	{
		return value(index).isnil() ? defaultValue : checkString(index);
	}

	private LuaValue value(int index)
	{
		int i = index > 0 ? index - 1 : stack.size() + index;
		return i >= 0 && i < stack.size() ? stack.get(i) : LuaValue.NONE;
	}

	private LuaRuntimeException badArgument(int index, String expected)
	{
		return new LuaRuntimeException("bad argument #" + index + " (" + expected + " expected, got "
				+ value(index).typename() + ")");
	}
}

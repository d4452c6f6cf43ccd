// Stand-in for the Titanium Mobile host: one script context. It has its own Rhino scope, with
// Titanium and Ti bound to one object that holds the booted modules, Ti.include and setTimeout,
// and knows the window and tab it runs for.
package org.appcelerator.titanium;

import java.util.function.Consumer;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TiContext
{
	public final String jsPackage;
	public final ScriptableObject scope;
	public final Scriptable titanium;
	public final TiProxy window;
	public final TiProxy tab;
	/** Folder of the script running in this context; includes and window urls resolve against it. */
	public String dir = "";
	final Consumer<TiContext> booter;

	public TiContext(String jsPackage, Consumer<TiContext> booter)
	{
		this(jsPackage, booter, null, null);
	}

	/** A fresh context for a window's url, booted the same way as the one it was opened from. */
	public TiContext(TiContext opener, TiProxy window, TiProxy tab)
	{
		this(opener.jsPackage, opener.booter, window, tab);
	}

	private TiContext(String jsPackage, Consumer<TiContext> booter, TiProxy window, TiProxy tab)
	{
		this.jsPackage = jsPackage;
		this.booter = booter;
		this.window = window;
		this.tab = tab;
		Context cx = Context.enter();
		try {
			scope = cx.initStandardObjects();
			titanium = cx.newObject(scope);
			scope.put("Titanium", scope, titanium);
			scope.put("Ti", scope, titanium);
			titanium.put("include", titanium, new TiProxy.JavaFunction(scope, (c, s, t, args) -> {
				for (Object path : args)
					TiScriptRunner.include(this, ScriptRuntime.toString(path));
				return Undefined.instance;
			}));
			scope.put("setTimeout", scope, new TiProxy.JavaFunction(scope, (c, s, t, args) ->
				TiScriptRunner.setTimeout((org.mozilla.javascript.Function) args[0], args.length > 1 ? ScriptRuntime.toNumber(args[1]) : 0)));
			booter.accept(this);
		} finally {
			Context.exit();
		}
	}
}

/*
 * Compiled empty script that has no parameters, no variables and no name; running it only sets up
 * the script in the given scope and returns undefined.
 */
package es.dravanex.buscados.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * Script included by app.js at start. It declares nothing and runs no statement, since no other
 * script reads anything from it.
 */
public class functions_geolocation extends NativeFunction implements Script
{

	public int getLanguageVersion() { return 0; };

	public int getParamCount() {
		return 0;
	}

	public int getParamAndVarCount() {
		return 0;
	}

	public boolean getParamOrVarConst(int index) {
		return false;
	}

	public String getParamOrVarName(int index) {
		return null;
	}

	public String getFunctionName() {
		return "";
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Without a top-level call on the context, doTopCall opens one and re-enters call, and the
		// second pass does the work.
		if (!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		// initScript sets up the script's declared functions and variables in scope; there are
		// none here, so the call only yields undefined.
		ScriptRuntime.initScript(this, thisObj, cx, scope, false);
		return Undefined.instance;
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs the script with scope as both scope and this, and with no arguments.
		return call(cx, scope, scope, null);
	}

    public static void main(String args[]) {
        TiScriptRunner.main(new functions_geolocation(), args);
    }

}

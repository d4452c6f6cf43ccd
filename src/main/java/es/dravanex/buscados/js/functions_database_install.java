/*
 * A Rhino script that, when run, calls Titanium.Database.install to set up the Most_Wanted
 * database from the bundled file data/Most_Wanted.sql and keeps the returned handle in the
 * variable db. Control flows from exec or call into runScript just as in functions_database;
 * unlike that script it runs no SQL and returns undefined.
 */
package es.dravanex.buscados.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

public class functions_database_install extends NativeFunction implements Script
{

	public int getLanguageVersion() { return 0; };

	public int getParamCount() {
		return 0;
	}

	public int getParamAndVarCount() {
		return 1;
	}

	public boolean getParamOrVarConst(int index) {
		switch (index) {
		}
		return false;
	}

	public String getParamOrVarName(int index) {
		// The script has one variable, so every index maps to "db".
		return "db";
	}

	public String getFunctionName() {
		return "";
	}


	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		if (!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		return runScript(this, cx, scope, thisObj, args);
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		return call(cx, scope, scope, null);
	}

	// Installs the bundled Most_Wanted database and stores the handle in "db".
	private static Object runScript(functions_database_install script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		// install takes the bundled file path first and the database name second; the name matches
		// the one functions_database opens, so both scripts work on the same database.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "db"), OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Database", cx, scope), "install", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "data/Most_Wanted.sql", "Most_Wanted", cx, scope), cx, scope, "db");
		return Undefined.instance;
	}

    
	//
	// Runs this compiled script from the command line.
	//
    public static void main(String args[]) {
        TiScriptRunner.main(new functions_database_install(), args);
    }

}

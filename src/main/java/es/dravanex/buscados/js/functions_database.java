/*
 * A Rhino script that, when run, opens the Titanium database named Most_Wanted into the variable
 * db, collects the pieces of a CREATE TABLE IF NOT EXISTS statement for most_wanted in the array
 * sql_query, joins them with spaces and executes the result. Both exec and call end in runScript,
 * which does all the work, while the metadata methods describe the script's two variables to the
 * Rhino runtime.
 */
package es.dravanex.buscados.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

public class functions_database extends NativeFunction implements Script
{

	public int getLanguageVersion() { return 0; };

	public int getParamCount() {
		return 0;
	}

	public int getParamAndVarCount() {
		// Two slots: index 0 is db and index 1 is sql_query, matching getParamOrVarName.
		return 2;
	}

	public boolean getParamOrVarConst(int index) {
		switch (index) {
		}
		return false;
	}

	public String getParamOrVarName(int index) {
		switch (index) {
			case 1: return "sql_query";
		}
		// Any index other than 1 falls through to "db", including index 0.
		return "db";
	}

	public String getFunctionName() {
		return "";
	}


	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Without an active top-level call, doTopCall sets one up and calls back into this method,
		// which then takes the second branch.
		if (!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		return runScript(this, cx, scope, thisObj, args);
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// The scope serves as both scope and this object, and no arguments are passed.
		return call(cx, scope, scope, null);
	}

	// Opens the Most_Wanted database and creates the most_wanted table if it does not exist.
	private static Object runScript(functions_database script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the script's top-level variables in the scope before they are assigned below.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		// Each getPropFunctionAndThis stores the receiver it resolved and lastStoredScriptable
		// reads it back as the this value, so the pair must stay together with no other lookup
		// between them; here the receiver is Titanium.Database.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "db"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Database", cx, scope), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "Most_Wanted", cx, scope), cx, scope, "db");
		// Starts sql_query as an empty array; each push below appends one fragment.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "sql_query"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "sql_query");
		// Fragments carry their own commas and join(" ") only adds spaces, so the first two become
		// "CREATE TABLE IF NOT EXISTS most_wanted ( id integer NOT NULL PRIMARY KEY
		// AUTOINCREMENT,".
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sql_query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "CREATE TABLE IF NOT EXISTS most_wanted (", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sql_query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "id integer NOT NULL PRIMARY KEY AUTOINCREMENT,", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sql_query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "type text NOT NULL,", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sql_query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "name text NOT NULL,", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sql_query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "photo_1 text,", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sql_query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "photo_2 text,", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sql_query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "photo_3 text,", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sql_query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "birth_date text,", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sql_query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "birth_place text,", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sql_query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "description text,", cx, scope);
		// created_on fills itself from CURRENT_TIMESTAMP on insert, while updated_on has no
		// default and stays null unless set.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sql_query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "created_on TIMESTAMP DEFAULT CURRENT_TIMESTAMP,", cx, scope);
		// This fragment closes the column list, so new columns go before it, each ending with a
		// comma.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sql_query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "updated_on TIMESTAMP)", cx, scope);
		// The value returned by db.execute is the script's result; because of IF NOT EXISTS, a
		// second run leaves an existing table untouched.
		return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "db"), "execute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "sql_query"), "join", cx, scope), ScriptRuntime.lastStoredScriptable(cx), " ", cx, scope), cx, scope);
	}

    
	//
	// Runs this compiled script from the command line.
	//
    public static void main(String args[]) {
        TiScriptRunner.main(new functions_database(), args);
    }

}

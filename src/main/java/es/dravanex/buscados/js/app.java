/*
 * Runs the app's startup script on the Rhino engine under the Titanium runtime. It sets platform
 * flags and shared global names, includes the helper scripts in order, and stores device, store
 * and emergency-phone properties. It then builds five windows, each wrapped in a tab, and adds
 * them to one tab group, which it opens at once or from a timer. One class serves two roles,
 * chosen by functionId: 0 runs the top-level script and 1 is the timer callback that opens the tab
 * group. State moves between them only through names bound in the shared scope, so a later step
 * reads whatever an earlier step or an included file left there.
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

/**
 * One class stands for both runnable bodies; every metadata method switches on functionId, so any
 * new body needs a new id handled in call and in each of those methods.
 */
public class app extends NativeFunction implements Script
{

	/**
	 * Every script variable is written with bind and setName, so it lands in the scope as a global
	 * name that included files and the timer callback can read later. The return value is whatever
	 * setTimeout returns or whatever tabGroup.open returns.
	 */
	private static Object runScript(app fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Declares the script's variables, named through getParamAndVarCount and
		// getParamOrVarName, in the scope before any statement runs; until then, reading one by
		// name would fail.
		ScriptRuntime.initScript(fn, thisObj, cx, scope, false);
		Object result = Undefined.instance;
		// The style is copied from the Titanium StatusBar constant. It is set before any window
		// exists.
		ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "UI", cx, scope), "iPhone", cx, scope), "statusBarStyle", ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "UI", cx, scope), "iPhone", cx, scope), "StatusBar", cx, scope), "OPAQUE_BLACK", cx, scope), cx);
		// The flag is worked out once with loose equality against the platform name; every later
		// branch reads it back by name, so rebinding android in scope changes those branches.
		ScriptRuntime.setName(ScriptRuntime.bind( cx, scope, "android"), ScriptRuntime.eq(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Ti"), "Platform", cx, scope), "name", cx, scope), "android")?Boolean.TRUE:Boolean.FALSE, cx, scope, "android");
		// The first included file runs only when the android flag is falsy.
		if (!ScriptRuntime.toBoolean(ScriptRuntime.name( cx, scope, "android"))) {
			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions/urbanairship.js", cx, scope);
		}
		// Ti.include runs each file in this scope in the order written. So app_mode, bound on the
		// next line, exists only for the includes that come after it.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions/geolocation.js", cx, scope);
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "app_mode"), "PRODUCTION", cx, scope, "app_mode");
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions/database_install.js", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions/l10n.js", cx, scope);
		// Zero means no startup delay; the check at the end of the script reads this name again,
		// so an included file that rebinds it changes when the tab group opens.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "segundosPausaInicial"), OptRuntime.zeroObj, cx, scope, "segundosPausaInicial");
		// Every label below comes from calling the global `_` with a key; `_` is looked up by name
		// at each call, after all the includes have run.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions/l10n_format.js", cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "functions/l10n_dialog.js", cx, scope);
		if (!ScriptRuntime.toBoolean(ScriptRuntime.name( cx, scope, "android"))) {
			// Read once, then compared with strict equality, so only the exact lowercase strings
			// match.
			Object osName = ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "Platform", cx, scope), "osname", cx, scope);
			// For "iphone" or "ipad" the matching device name is stored; for any other non-Android
			// osname no device name is set, but the three store properties below are still
			// written.
			if (!ScriptRuntime.shallowEq("iphone", osName)) {
				if (ScriptRuntime.shallowEq("ipad", osName)) {
					OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "nombre_dispositivo", "iPad", cx, scope);
				}
			} else {
				OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "nombre_dispositivo", "iPhone", cx, scope);
			}
			// These three store properties are set on every non-Android platform, whatever the
			// device name branch did.
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "nombre_tienda", "Apple AppStore", cx, scope);
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "download_link", "http://itunes.apple.com/es/app/app-name/idAPP_ID?mt=8", cx, scope);
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "tienda_logo", "http://www.maker.example/images/Available_AppStore_Apple.png", cx, scope);
		} else {
			// On Android the same four property keys get Android values, so code that reads them
			// never needs its own platform check.
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "nombre_dispositivo", "Android", cx, scope);
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "nombre_tienda", "Android Market", cx, scope);
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "download_link", "http://market.android.com", cx, scope);
			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "tienda_logo", "http://www.maker.example/images/Available_Android_Market.png", cx, scope);
		}
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "setBackgroundColor", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "#000", cx, scope);
		// Each window literal below reads this name as its barColor, so it must be bound before
		// the first window is created.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "navBar_barColor"), "#14226A", cx, scope, "navBar_barColor");
		// Created empty and kept as a global name so that the timer callback, which has no other
		// reference, can find it through its parent scope.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tabGroup"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTabGroup", cx, scope), cx, scope, "tabGroup");
		// Each phone property is a translated label, a space, then the number. For example, if
		// `_("sos")` returned "SOS", phones_general becomes "SOS 112", since the two add calls
		// join left to right.
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "phones_policia_nacional", ScriptRuntime.add((Object) ScriptRuntime.add(OptRuntime.callName(new Object[]{"police"}, "_", cx, scope), " "), "900 100 091"), cx, scope);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "phones_guardia_civil", ScriptRuntime.add((Object) ScriptRuntime.add(OptRuntime.callName(new Object[]{"civil_guard"}, "_", cx, scope), " "), "900 100 062"), cx, scope);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "phones_ertzaintza", ScriptRuntime.add((Object) ScriptRuntime.add(OptRuntime.callName(new Object[]{"ertzaintza"}, "_", cx, scope), " "), "900 840 843"), cx, scope);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "phones_general", ScriptRuntime.add((Object) ScriptRuntime.add(OptRuntime.callName(new Object[]{"sos"}, "_", cx, scope), " "), "112"), cx, scope);
		OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp( ScriptRuntime.getObjectProp( ScriptRuntime.name( cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "setString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "get_images_from_local", Boolean.TRUE, cx, scope);
		// These two addresses stay plain global names, unlike the phone entries above, which go
		// into app properties.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "email_guardia_civil"), "sugerencias@guardiacivil.org", cx, scope, "email_guardia_civil");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "app_mail"), "contact@maker.example", cx, scope, "app_mail");
		// Keys and values pair up by position, and the zero flags mark each entry as a plain value
		// rather than a getter or setter. The first four windows share the same url and differ
		// only in title and type; the fifth has no type.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win1"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "type", "url", "backgroundColor", "barColor"}, new Object[]{OptRuntime.callName(new Object[]{"title_terrorism"}, "_", cx, scope), "terrorists", "main_windows/list.js", "#fff", ScriptRuntime.name(cx, scope, "navBar_barColor")}, new int[]{0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "win1");
		// The tab wraps the window bound just above, looked up by name, so each window line must
		// come before its tab line.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tab1"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"icon", "title", "window"}, new Object[]{"/images/tab_terrorists.png", OptRuntime.callName(new Object[]{"tab_terrorism"}, "_", cx, scope), ScriptRuntime.name(cx, scope, "win1")}, new int[]{0, 0, 0}, cx, scope), cx, scope), cx, scope, "tab1");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win2"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "type", "url", "backgroundColor", "barColor"}, new Object[]{OptRuntime.callName(new Object[]{"title_fundamentalism"}, "_", cx, scope), "fundamentalists", "main_windows/list.js", "#fff", ScriptRuntime.name(cx, scope, "navBar_barColor")}, new int[]{0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "win2");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tab2"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"icon", "title", "window"}, new Object[]{"/images/tab_fundamentalists.png", OptRuntime.callName(new Object[]{"tab_fundamentalism"}, "_", cx, scope), ScriptRuntime.name(cx, scope, "win2")}, new int[]{0, 0, 0}, cx, scope), cx, scope), cx, scope, "tab2");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win3"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "type", "url", "backgroundColor", "barColor"}, new Object[]{OptRuntime.callName(new Object[]{"title_general"}, "_", cx, scope), "general", "main_windows/list.js", "#fff", ScriptRuntime.name(cx, scope, "navBar_barColor")}, new int[]{0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "win3");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tab3"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"icon", "title", "window"}, new Object[]{"/images/tab_nacional.png", OptRuntime.callName(new Object[]{"tab_general"}, "_", cx, scope), ScriptRuntime.name(cx, scope, "win3")}, new int[]{0, 0, 0}, cx, scope), cx, scope), cx, scope, "tab3");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win4"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "type", "url", "backgroundColor", "barColor"}, new Object[]{OptRuntime.callName(new Object[]{"title_disappeared"}, "_", cx, scope), "disappeared", "main_windows/list.js", "#fff", ScriptRuntime.name(cx, scope, "navBar_barColor")}, new int[]{0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "win4");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tab4"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"icon", "title", "window"}, new Object[]{"images/tab_desaparecidos.png", OptRuntime.callName(new Object[]{"tab_disappeared"}, "_", cx, scope), ScriptRuntime.name(cx, scope, "win4")}, new int[]{0, 0, 0}, cx, scope), cx, scope), cx, scope, "tab4");
		// Unlike the four list windows, this one loads a different url and its literal has four
		// entries.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win5"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createWindow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"title", "url", "backgroundColor", "barColor"}, new Object[]{OptRuntime.callName(new Object[]{"title_moreinfo"}, "_", cx, scope), "main_windows/info.js", "#fff", ScriptRuntime.name(cx, scope, "navBar_barColor")}, new int[]{0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "win5");
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tab5"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"icon", "title", "window"}, new Object[]{"images/tab_info.png", OptRuntime.callName(new Object[]{"tab_moreinfo"}, "_", cx, scope), ScriptRuntime.name(cx, scope, "win5")}, new int[]{0, 0, 0}, cx, scope), cx, scope), cx, scope, "tab5");
		// Tabs are added one by one in numeric order, tab1 first.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tabGroup"), "addTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tab1"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tabGroup"), "addTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tab2"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tabGroup"), "addTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tab3"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tabGroup"), "addTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tab4"), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tabGroup"), "addTab", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tab5"), cx, scope);
		// Loose equality with zero, so only a nonzero value starts the timer.
		if (!ScriptRuntime.eq(ScriptRuntime.name(cx, scope, "segundosPausaInicial"), OptRuntime.zeroObj)) {
			// open the tab group after the initial pause, given in seconds
			Object[] timeoutArgs = new Object[2];
			// Id 1 makes this instance run runAnonymousTimeout when called. Its constructor sets
			// its parent scope to this scope, which is how the callback later finds tabGroup.
			app timeoutFn = new app(scope, cx, 1);
			timeoutFn.parentFunction = fn;
			timeoutArgs[0] = timeoutFn;
			// The delay in milliseconds is seconds times 1000; for example, 2 seconds gives 2000.
			// A value toNumber cannot parse gives NaN.
			timeoutArgs[1] = OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "segundosPausaInicial")) * ScriptRuntime.toNumber(millisPerSecond));
			result = OptRuntime.callName(timeoutArgs, "setTimeout", cx, scope);
		} else {
			// With no delay the tab group opens here, and the open call's result is returned.
			result = OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "tabGroup"), "open", cx, scope);
		}
		return result;
	}
	
	/**
	 * Ignores thisObj and args and looks up tabGroup in the scope captured when the instance was
	 * built, not in the scope passed to the call. It always returns undefined.
	 */
	private static Object runAnonymousTimeout(app fn, Context cx, Scriptable scope, Scriptable thisObj, Object[] args){
		Scriptable parent = fn.getParentScope();
		OptRuntime.callProp0(ScriptRuntime.name(cx, parent, "tabGroup"), "open", cx, parent);
		return Undefined.instance;
	}

	/**
	 * Milliseconds in one second, used only to scale the startup delay.
	 */
	private static Integer millisPerSecond = new Integer(1000);
	private app parentFunction;
	/**
	 * 0 selects the top-level script and 1 the timer callback; call and the metadata methods all
	 * branch on it.
	 */
	private int functionId;

	/**
	 * Used by main; it leaves the instance without a scope, which exec supplies when the script
	 * runs.
	 */
	public app()
	{
		functionId = 0;
	}

	/**
	 * Builds a nested function for the given id and ties it to the given scope at once.
	 */
	public app(Scriptable scope, Context cx, int i)
	{
		functionId = i;
		init(cx, scope);
	}

	/**
	 * initScriptFunction records the scope as this function's parent scope, which
	 * runAnonymousTimeout relies on.
	 */
	private final void init( Context cx, Scriptable scope)
	{
		initScriptFunction(cx, scope);
	}

	public static void main(String args[])
	{
		// The runner receives a fresh top-level instance, whose functionId is 0.
		TiScriptRunner.main(new app(), args);
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
	{
		// If no top-level call is active, doTopCall sets one up and calls back into this method,
		// which then takes the dispatch branch. Both bodies always run inside a top call.
		if (!ScriptRuntime.hasTopCall(cx))
			return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		else
			switch (functionId)
			{
				case 1:
					return runAnonymousTimeout(this, cx, scope, thisObj, args);
	
				default:
					// Any id other than 1, including the 0 set by the no-argument constructor,
					// runs the full startup script.
					return runScript(this, cx, scope, thisObj, args);
			}
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs as a script, with the scope as this and null arguments; runScript never reads the
		// arguments.
		return call(cx, scope, scope, null);
	}

	public String getFunctionName()
	{
		// Both bodies are anonymous, so every id returns an empty name.
		switch (functionId)
		{
			default:
				return "";
		}
	}

	public int getLanguageVersion()
	{
		// Zero is Rhino's default language version.
		return 0;
	}

	public int getParamAndVarCount()
	{
		// The callback declares no variables. The script declares 17, one for each name
		// getParamOrVarName gives for indices 0 to 16, and initScript uses this count to walk
		// them.
		switch (functionId)
		{
			case 1:
				return 0;
	
			default:
				return 17;
		}
	}

	public int getParamCount()
	{
		// Neither body takes parameters.
		switch (functionId)
		{
			default:
				return 0;
		}
	}

	public boolean getParamOrVarConst(int index)
	{
		// Both inner switches are empty, so every index falls out to false and no variable is
		// treated as const.
		switch (functionId)
		{
			case 1:
				switch (index)
				{
				}

			default:
				switch (index)
				{
				}
		}
		return false;
	}

	public String getParamOrVarName(int index)
	{
		// initScript asks for each index from 0 up to the count minus one. For the script, index 0
		// and any index not listed fall to the default and give "android", while 1 to 16 give the
		// other names. The callback declares none, so it returns null.
		switch (functionId)
		{
			case 1:
				return null;

			default:
				switch (index)
				{
					case 17:
					default:
						return "android";

					case 16:
						return "tab5";

					case 15:
						return "win5";

					case 14:
						return "tab4";

					case 13:
						return "win4";

					case 12:
						return "tab3";

					case 11:
						return "win3";

					case 10:
						return "tab2";

					case 9:
						return "win2";

					case 8:
						return "tab1";

					case 7:
						return "win1";

					case 6:
						return "app_mail";

					case 5:
						return "email_guardia_civil";

					case 4:
						return "tabGroup";

					case 3:
						return "navBar_barColor";

					case 2:
						return "segundosPausaInicial";

					case 1:
						return "app_mode";
				}
		}
	}

}

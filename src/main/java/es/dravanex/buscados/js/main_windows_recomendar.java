/*
 * Builds and opens an e-mail dialog that recommends the app. It creates emailDialog with the nav
 * bar color, formats a subject and a body from localized templates, and turns HTML on exactly when
 * the HTML body was chosen. emailDialog and email_message are set as names in the scope the script
 * runs in.
 */
package es.dravanex.buscados.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Script included by the recommend row of info.js. It recommends the app by e-mail with the
 * store's name, the download link and, in the HTML body, the store logo.
 */
public class main_windows_recomendar extends NativeFunction implements Script
{

	public int getLanguageVersion() { return 0; };

	public int getParamCount() {
		return 0;
	}

	/**
	 * Two slots: index 0 is emailDialog and index 1 is email_message.
	 */
	public int getParamAndVarCount() {
		return 2;
	}

	public boolean getParamOrVarConst(int index) {
		switch (index) {
		}
		return false;
	}

	/**
	 * Slot 1 is email_message, and any other index names emailDialog.
	 */
	public String getParamOrVarName(int index) {
		switch (index) {
			case 1: return "email_message";
		}
		return "emailDialog";
	}

	public String getFunctionName() {
		return "";
	}

	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// Without a top-level call on the context, doTopCall opens one and re-enters call.
		if (!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
		return runScript(this, cx, scope, thisObj, args);
	}

	public final Object exec(Context cx, Scriptable scope)
	{
		// Runs with scope as both scope and this, and with no arguments.
		return call(cx, scope, scope, null);
	}

	// Runs in the info window's scope, which holds android, navBar_barColor and nombre_tienda.
	private static Object runScript(main_windows_recomendar script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
	{
		// initScript declares emailDialog and email_message in scope before they are assigned.
		ScriptRuntime.initScript(script, thisObj, cx, scope, false);
		// The dialog's barColor is the navBar_barColor of the running scope.
		ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "emailDialog"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createEmailDialog", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[]{"barColor"}, new Object[]{ScriptRuntime.name(cx, scope, "navBar_barColor")}, new int[]{0}, cx, scope), cx, scope), cx, scope, "emailDialog");
		// As for the other rows, the HTML body is used off Android and the plain one on Android.
		// S is the store's name, L the download link and I the store logo.
		if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android"))) {
			// The template that _ returns for email_recommend_message_html is passed to format
			// together with S, L and I; the link and the logo are read from the download_link and
			// tienda_logo app properties.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "email_message"), OptRuntime.callName(new Object[]{OptRuntime.callName(new Object[]{"email_recommend_message_html"}, "_", cx, scope), ScriptRuntime.newObjectLiteral(new Object[]{"S", "L", "I"}, new Object[]{ScriptRuntime.name(cx, scope, "nombre_tienda"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "download_link", cx, scope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "tienda_logo", cx, scope)}, new int[]{0, 0, 0}, cx, scope)}, "format", cx, scope), cx, scope, "email_message");
		} else {
			// The plain template gets only S and L, since a plain body carries no image.
			ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "email_message"), OptRuntime.callName(new Object[]{OptRuntime.callName(new Object[]{"email_recommend_message_plain"}, "_", cx, scope), ScriptRuntime.newObjectLiteral(new Object[]{"S", "L"}, new Object[]{ScriptRuntime.name(cx, scope, "nombre_tienda"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "download_link", cx, scope)}, new int[]{0, 0}, cx, scope)}, "format", cx, scope), cx, scope, "email_message");
		}
		// The subject is formatted from email_recommend_subject with the store's name alone, on
		// every platform.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "emailDialog"), "setSubject", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[]{OptRuntime.callName(new Object[]{"email_recommend_subject"}, "_", cx, scope), ScriptRuntime.newObjectLiteral(new Object[]{"S"}, new Object[]{ScriptRuntime.name(cx, scope, "nombre_tienda")}, new int[]{0}, cx, scope)}, "format", cx, scope), cx, scope);
		// HTML mode is the negation of android, the same test that chose the body above, so the
		// HTML body always goes out in HTML mode and the plain body never does.
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "emailDialog"), "setHtml", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.wrapBoolean(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android"))), cx, scope);
		OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "emailDialog"), "setMessageBody", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "email_message"), cx, scope);
		// Whatever open returns becomes the script's result.
		return OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "emailDialog"), "open", cx, scope);
	}

	//
	// Runs this compiled script from the command line.
	//
    public static void main(String args[]) {
        // Runs a new instance of the script through TiScriptRunner with the command-line
        // arguments.
        TiScriptRunner.main(new main_windows_recomendar(), args);
    }

}

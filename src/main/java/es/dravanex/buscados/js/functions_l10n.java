/*
 * Localization for the app's scripts. Running the script body binds L10NObject and _ in the script
 * scope, attaches four methods to L10NObject.prototype and stores a new instance in L10N. One Java
 * class serves as every one of these functions, told apart by id, and call, getFunctionName and
 * the parameter methods all switch on that id. Constructing the instance scans the language
 * directory, picks a language, parses that language's JSON file into Strings and lays the override
 * file over it, and _ then reads L10N.Strings. The three patterns are compiled once into static
 * fields and wrapped into RegExp objects for each function.
 */
package es.dravanex.buscados.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Script that binds the constructor L10NObject, the instance L10N with the texts of one language,
 * and the lookup function _. Language files are JSON objects of texts named <lang>.txt in LangDir
 * under the resources directory; <lang>.override.txt beside them replaces some of those texts.
 */
public class functions_l10n extends NativeFunction implements Script {

	public functions_l10n() {
		// The no-argument form has id 0, so calling it runs the script body; main builds its
		// instance this way.
		this.id = 0;
	}

	public functions_l10n(Scriptable scope, Context cx, int id) {
		this.id = id;
		// id 0 runs the script body, 1 is L10NObject, 2 scanLocalizationFiles, 3
		// getPreferredLanguage, 4 setPreferredLanguage, 5 getLanguageDisplayName, 6 _. Only 1 and 2
		// need RegExp objects of their own.
		switch(id){
			case 1:
				this.initConstructor(cx,scope);
				break;
			case 2:
				this.initScanFunction(cx,scope);
				break;
			default: this.initPlainFunction(cx,scope);
		}
	}

	/**
	 * The script-body instance that created this function object; initScriptBody sets it for ids 1
	 * to 6, and it stays null on the id 0 instance.
	 */
	private functions_l10n parentScript;
	private final void initPlainFunction(Context cx, Scriptable scope) {
		initScriptFunction(cx,scope);
	}

	/**
	 * Id 1 gets one RegExp, the file signature, which construct stores as FileSignature.
	 */
	private final void initConstructor(Context cx, Scriptable scope) {
		initScriptFunction(cx,scope);
		Object[] t = new Object[1];
		RegExpProxy reProxy = ScriptRuntime.checkRegExpProxy(cx);
		_reInit(reProxy,cx);
		t[0] = reProxy.wrapRegExp(cx,scope,signatureRegex);
		regexes = t;
	}

	/**
	 * Id 2 gets two RegExps: override names at index 0 and plain language names at index 1, the
	 * order in which scanLocalizationFiles tries them.
	 */
	private final void initScanFunction(Context cx, Scriptable scope) {
		initScriptFunction(cx,scope);
		Object[] t = new Object[2];
		RegExpProxy reProxy = ScriptRuntime.checkRegExpProxy(cx);
		_reInit(reProxy,cx);
		t[0] = reProxy.wrapRegExp(cx,scope,overrideRegex);
		t[1] = reProxy.wrapRegExp(cx,scope,languageRegex);
		regexes = t;
	}

	/**
	 * Compiles the patterns once for all instances.
	 */
	private static synchronized void _reInit(RegExpProxy reProxy, Context cx) {
		// The flag makes the compile happen once per class load, and because the method is
		// synchronized, two threads building functions at once cannot both compile.
		if (!regexInitDone) {
			// A language file, downloaded override files included, holds one JSON object.
			signatureRegex = reProxy.compileRegExp(cx, "^\\s*\\{", "");
			// Override file names also end in ".txt", so they are matched first.
			overrideRegex = reProxy.compileRegExp(cx, "^(.+)\\.override\\.txt$", "");
			languageRegex = reProxy.compileRegExp(cx, "^(.+)\\.txt$", "");
			regexInitDone = true;
		}
	}

	public static void main (String [] args) {
		// Runs a new script-body instance through TiScriptRunner with the command-line arguments.
		TiScriptRunner.main(new functions_l10n(), args);
	}

	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// doTopCall opens a top-level call on the context when none is active and re-enters here.
		if (!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
		// Ids 1 to 6 go to their function bodies; 0, or any other id, runs the script body.
		switch(id){
			case 1: return construct(this,cx,scope,thisObj,args);
			case 2: return scanLocalizationFiles(this,cx,scope,thisObj,args);
			case 3: return getPreferredLanguage(this,cx,scope,thisObj,args);
			case 4: return setPreferredLanguage(this,cx,scope,thisObj,args);
			case 5: return getLanguageDisplayName(this,cx,scope,thisObj,args);
			case 6: return lookup(this,cx,scope,thisObj,args);
		}
		return initScriptBody(this,cx,scope,thisObj,args);
	}

	@Override
	public final Object exec(Context cx, Scriptable scope) {
		// Runs the script body with scope as both scope and this, and with no arguments.
		return call(cx,scope,scope,null);
	}

	@Override
	public String getFunctionName() {
		// Only L10NObject and _ are named, the two that initScriptBody binds by name; the four
		// prototype methods are reached as properties and stay unnamed.
		switch(id) {
			case 1: return "L10NObject";
			case 6: return "_";
		}
		return "";
	}
	@Override
	public int getLanguageVersion() {
		return 0;
	}
	@Override
	public int getParamAndVarCount() {
		// Counts are parameters plus locals: the constructor has lang, override, texts and key,
		// the scan has files, i and m, and the script body has L10NObject, L10N and _.
		switch(id) {
			case 1: return 4;
			case 2: return 3;
			case 3: return 1;
			case 4: return 1;
			case 5: return 2;
			case 6: return 2;
		}
		return 3;
	}
	@Override
	public int getParamCount() {
		// Only setPreferredLanguage, getLanguageDisplayName and _ take a parameter, and each holds
		// it in slot 0.
		switch(id){
			case 4: return 1;
			case 5: return 1;
			case 6: return 1;
		}
		return 0;
	}
	@Override
	public String getParamOrVarName(int index) {
		// Names must follow the slot order that getParamAndVarCount counts; slot 0 is the
		// parameter or the first variable.
		switch(id) {
			case 1: return index == 1? "override": index == 2? "texts": index == 3? "key": "lang";
			case 2: return index == 1? "i": index == 2? "m": "files";
			case 3: return "lang";
			case 4: return "lang";
			case 5: return index == 1? "name": "lang";
			case 6: return index == 1? "text": "key";
		}
		return index == 1? "L10N": index == 2? "_": "L10NObject";
	}
	@Override
	public boolean getParamOrVarConst(int index) {
		return false;
	}

	// Loads the preferred language, else the device language when a file exists for it, else
	// Spanish, and lays that language's override file over it.
	private static final Object construct(functions_l10n f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Globals such as Titanium and JSON are looked up in the parent scope, the script scope
		// this function was made in, not in the scope of the call.
		Scriptable parentScope = f.getParentScope();
		// LangDir must be set before scanLocalizationFiles runs, because the scan lists the
		// directory it names.
		ScriptRuntime.setObjectProp(thisObj, "LangDir", "lang", cx);
		ScriptRuntime.setObjectProp(thisObj, "FileSignature", f.regexes[0], cx);
		ScriptRuntime.setObjectProp(thisObj, "LangUrlPreferenceName", "l10n_override_url", cx);
		// The scan fills Languages and LanguageOverrideFiles, and both the fallback check and the
		// override lookup below read them.
		OptRuntime.callProp0(thisObj, "scanLocalizationFiles", cx, parentScope);
		Object lang = OptRuntime.callProp0(thisObj, "getPreferredLanguage", cx, parentScope);
		// A preference that is false or empty falls through to the device language.
		if (!ScriptRuntime.toBoolean(lang)) {
			lang = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Locale", cx, parentScope), "currentLanguage", cx, parentScope);
			// The device language is kept only if Languages holds it: with es.txt and en.txt
			// present, a device language of de gives indexOf -1, so lang becomes es.
			if (ScriptRuntime.cmp_LT(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "Languages", cx, parentScope), "indexOf", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), lang, cx, parentScope), OptRuntime.zeroObj)) {
				lang = "es";
			}
		}
		ScriptRuntime.setObjectProp(thisObj, "LoadedLanguage", lang, cx);
		// Opens the resources directory, then LangDir, then lang plus .txt (lang/en.txt for en)
		// and parses the text with JSON.parse into Strings; text that is not valid JSON makes
		// JSON.parse throw out of the constructor.
		ScriptRuntime.setObjectProp(thisObj, "Strings", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "JSON"), "parse", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(OptRuntime.callProp0(OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Filesystem", cx, parentScope), "getFile", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] {OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Filesystem", cx, parentScope), "getResourcesDirectory", cx, parentScope), ScriptRuntime.getObjectProp(thisObj, "LangDir", cx, parentScope), ScriptRuntime.add(lang, ".txt", cx)}, cx, parentScope), "read", cx, parentScope), "text", cx, parentScope), cx, parentScope), cx);
		// Looks up the override file name by language code; with no override for lang this is
		// undefined and the block is skipped.
		Object override = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(thisObj, "LanguageOverrideFiles", cx, parentScope), lang, cx, parentScope);
		if (ScriptRuntime.toBoolean(override)) {
			// The override file is read from the same directory as the language file.
			Object texts = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "JSON"), "parse", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(OptRuntime.callProp0(OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Filesystem", cx, parentScope), "getFile", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] {OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Filesystem", cx, parentScope), "getResourcesDirectory", cx, parentScope), ScriptRuntime.getObjectProp(thisObj, "LangDir", cx, parentScope), override}, cx, parentScope), "read", cx, parentScope), "text", cx, parentScope), cx, parentScope);
			// Every text of the override file wins over the one of the language file.
			Object keys = ScriptRuntime.enumInit(texts, cx, ScriptRuntime.ENUMERATE_KEYS);
			while (ScriptRuntime.toBoolean(ScriptRuntime.enumNext(keys))) {
				// Each key of the override object is written into Strings, so a key that the
				// language file lacks is added as well.
				Object key = ScriptRuntime.enumId(keys, cx);
				ScriptRuntime.setObjectElem(ScriptRuntime.getObjectProp(thisObj, "Strings", cx, parentScope), key, ScriptRuntime.getObjectElem(texts, key, cx, parentScope), cx);
			}
		}
		return Undefined.instance;
	}

	// Lists the language files in Languages, as codes, and the override files in
	// LanguageOverrideFiles, keyed by language: {es: "es.override.txt"}.
	private static final Object scanLocalizationFiles(functions_l10n f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = f.getParentScope();
		// Both collections are reset on every scan, so a second call keeps no entries from the
		// first.
		ScriptRuntime.setObjectProp(thisObj, "Languages", OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope), cx);
		ScriptRuntime.setObjectProp(thisObj, "LanguageOverrideFiles", ScriptRuntime.newObjectLiteral(ScriptRuntime.emptyArgs, ScriptRuntime.emptyArgs, new int[0], cx, parentScope), cx);
		// files holds the names that getDirectoryListing returns for LangDir under the resources
		// directory.
		Object files = OptRuntime.callProp0(OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Filesystem", cx, parentScope), "getFile", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), new Object[] {OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Filesystem", cx, parentScope), "getResourcesDirectory", cx, parentScope), ScriptRuntime.getObjectProp(thisObj, "LangDir", cx, parentScope)}, cx, parentScope), "getDirectoryListing", cx, parentScope);
		// i is a JavaScript number boxed as an Object and raised by 1.0 on each pass, and
		// files.length is read again on every comparison.
		for (Object i = OptRuntime.zeroObj; ScriptRuntime.cmp_LT(i, ScriptRuntime.getObjectProp(files, "length", cx, parentScope)); i = OptRuntime.wrapDouble(ScriptRuntime.toNumber(i) + 1.0)) {
			// regexes[0] is the override pattern: es.override.txt gives m[1] = es, so
			// LanguageOverrideFiles.es becomes es.override.txt.
			Object m = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(files, i, cx, parentScope), "match", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), f.regexes[0], cx, parentScope);
			if (ScriptRuntime.toBoolean(m)) {
				ScriptRuntime.setObjectElem(ScriptRuntime.getObjectProp(thisObj, "LanguageOverrideFiles", cx, parentScope), ScriptRuntime.getObjectElem(m, OptRuntime.oneObj, cx, parentScope), ScriptRuntime.getObjectElem(files, i, cx, parentScope), cx);
			} else {
				// This pattern is tried only when the override pattern fails; tried first, it
				// would match es.override.txt with m[1] = es.override and add a false language. A
				// name such as notes.json matches neither pattern and is skipped.
				m = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(files, i, cx, parentScope), "match", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), f.regexes[1], cx, parentScope);
				if (ScriptRuntime.toBoolean(m)) {
					OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(thisObj, "Languages", cx, parentScope), "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectElem(m, OptRuntime.oneObj, cx, parentScope), cx, parentScope);
				}
			}
		}
		return Undefined.instance;
	}

	// The preferred language, or false while it is chosen automatically.
	private static final Object getPreferredLanguage(functions_l10n f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = f.getParentScope();
		// An unset property and an empty string are both falsy, so either one gives false.
		Object lang = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "Properties", cx, parentScope), "getString", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), PREFERRED_LANGUAGE, cx, parentScope);
		return ScriptRuntime.toBoolean(lang) ? lang : Boolean.FALSE;
	}

	// false clears the preference, so the language is chosen automatically again.
	private static final Object setPreferredLanguage(functions_l10n f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = f.getParentScope();
		// A missing argument counts as undefined, and any falsy value is stored as the empty
		// string, which getPreferredLanguage then reads back as false.
		Object lang = (args.length < 1) ? Undefined.instance : args[0];
		// Returns whatever setString returns.
		return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "Properties", cx, parentScope), "setString", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), PREFERRED_LANGUAGE, ScriptRuntime.toBoolean(lang) ? lang : "", cx, parentScope);
	}

	// A language's name in that language; a language with no known name shows its code.
	private static final Object getLanguageDisplayName(functions_l10n f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = f.getParentScope();
		Object lang = (args.length < 1) ? Undefined.instance : args[0];
		// The names come from a new literal {es: Español, en: English} made on each call, so fr
		// finds nothing there and fr itself is returned.
		Object name = ScriptRuntime.getObjectElem(ScriptRuntime.newObjectLiteral(new Object[] {"es", "en"}, new Object[] {"Espa\u00f1ol", "English"}, new int[] {0, 0}, cx, parentScope), lang, cx, parentScope);
		return ScriptRuntime.toBoolean(name) ? name : lang;
	}

	// The text of key in the loaded language, or the key itself when it has none.
	private static final Object lookup(functions_l10n f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		Scriptable parentScope = f.getParentScope();
		Object key = (args.length < 1) ? Undefined.instance : args[0];
		// Reads Strings from the global L10N rather than from this, so _ works when called
		// unbound, but only after the script body has stored L10N.
		Object text = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "L10N"), "Strings", cx, parentScope), key, cx, parentScope);
		// Loose == null treats undefined and null alike: with no cancel text, _("cancel") returns
		// cancel, while a text that is an empty string is still returned as it is.
		return ScriptRuntime.eq(text, null) ? key : text;
	}

	private static final Object initScriptBody(functions_l10n f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// initScript sets up the script's declared names in scope before the functions are made.
		ScriptRuntime.initScript(f, thisObj, cx, scope, false);
		functions_l10n constructorFunction,scanFunction,getPreferredFunction,setPreferredFunction,displayNameFunction,lookupFunction;

// Each function object gets the script scope as its parent scope, and its body later reads globals
// from that scope.
constructorFunction = new functions_l10n(scope,cx,1);
constructorFunction.parentScript = f;
// Binds L10NObject and _ in the script scope under their function names.
OptRuntime.initFunction(constructorFunction, FunctionNode.FUNCTION_STATEMENT, scope, cx);

// The body of _ looks up L10N only when it is called, so binding _ before L10N is assigned below
// is harmless.
lookupFunction = new functions_l10n(scope,cx,6);
lookupFunction.parentScript = f;
OptRuntime.initFunction(lookupFunction, FunctionNode.FUNCTION_STATEMENT, scope, cx);

// Reading L10NObject from scope here relies on the binding made above.
scanFunction = new functions_l10n(scope,cx,2);
scanFunction.parentScript = f;
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "L10NObject"), "prototype", cx, scope), "scanLocalizationFiles", scanFunction, cx);

getPreferredFunction = new functions_l10n(scope,cx,3);
getPreferredFunction.parentScript = f;
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "L10NObject"), "prototype", cx, scope), "getPreferredLanguage", getPreferredFunction, cx);

setPreferredFunction = new functions_l10n(scope,cx,4);
setPreferredFunction.parentScript = f;
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "L10NObject"), "prototype", cx, scope), "setPreferredLanguage", setPreferredFunction, cx);

displayNameFunction = new functions_l10n(scope,cx,5);
displayNameFunction.parentScript = f;
ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "L10NObject"), "prototype", cx, scope), "getLanguageDisplayName", displayNameFunction, cx);

// The methods are on the prototype before the constructor runs, since it calls two of them.
ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "L10N"), ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "L10NObject"), cx, scope, ScriptRuntime.emptyArgs), cx, scope, "L10N");

return Undefined.instance;

	}

	/**
	 * Selects the body this object runs; 0 is the script body.
	 */
	private int id;
	/**
	 * RegExp objects owned by this function: one for id 1, two for id 2, none for the others.
	 */
	private Object[] regexes;
	/**
	 * Set once the shared patterns are compiled; it is read and written only inside the
	 * synchronized _reInit.
	 */
	private static boolean regexInitDone;
	/**
	 * Compiled patterns shared by all instances, which wrapRegExp turns into RegExp objects for
	 * each function.
	 */
	private static Object signatureRegex;
	private static Object overrideRegex;
	private static Object languageRegex;

	/**
	 * The Titanium.App.Properties name that holds the preferred language.
	 */
	private static String PREFERRED_LANGUAGE = "l10n_preferred_language";
}

/*
 * Implements two JavaScript global functions, plural(n, lang) and format(str, params, lang), as
 * one Rhino NativeFunction class whose instances differ only by id: 0 is the script body, 1 is
 * plural, 2 is format, and 3 is the per-call replacement callback that format passes to
 * String.prototype.replace. Running the id-0 script defines plural and format as function
 * statements in the given scope. format finds {$key} and {$key:a|b} placeholders. The callback
 * substitutes params[key], choosing among listed variants by calling plural by name through the
 * scope chain. Two regular expressions are compiled into static fields behind a flag and wrapped
 * into a RegExp object per instance.
 */
package es.dravanex.buscados.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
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
 * Every method dispatches on id, so adding a function means extending call, getFunctionName and
 * the parameter metadata switches together.
 */
public class functions_l10n_format extends NativeFunction implements Script {

	/**
	 * Script-body instance with id 0; it gets its scope only when exec or call supplies one.
	 */
	public functions_l10n_format() {
		this.id = 0;
	}

	/**
	 * Builds a function object for id inside scope; only format (2) and its callback (3) need a
	 * wrapped RegExp, and every other id, 1 included, takes the plain initialisation.
	 */
	public functions_l10n_format(Scriptable scope, Context cx, int id) {
		this.id = id;
		switch(id){
			case 2:
				this.initFormatFunction(cx,scope);
				break;
			case 3:
				this.initParamLookupFunction(cx,scope);
				break;
			default: this.initPlainFunction(cx,scope);
		}
	}

	/**
	 * Set by initScriptBody for plural and format, and copied from format onto each callback it
	 * creates.
	 */
	private functions_l10n_format parentScript;
	private final void initPlainFunction(Context cx, Scriptable scope) {
		initScriptFunction(cx,scope);
	}

	private final void initFormatFunction(Context cx, Scriptable scope) {
		initScriptFunction(cx,scope);
		Object[] t = new Object[1];
		RegExpProxy reProxy = ScriptRuntime.checkRegExpProxy(cx);
		_reInit(reProxy,cx);
		// The shared compiled pattern is wrapped into a RegExp object for this scope, so each
		// instance holds its own object over the one compiled pattern.
		t[0] = reProxy.wrapRegExp(cx,scope,formatRegex);
		regexes = t;
	}

	private final void initParamLookupFunction(Context cx, Scriptable scope) {
		initScriptFunction(cx,scope);
		Object[] t = new Object[1];
		RegExpProxy reProxy = ScriptRuntime.checkRegExpProxy(cx);
		_reInit(reProxy,cx);
		t[0] = reProxy.wrapRegExp(cx,scope,splitRegex);
		regexes = t;
	}

	private static synchronized void _reInit(RegExpProxy reProxy, Context cx) {
		// the compiled patterns are shared by all instances
		if (!regexInitDone) {
			// Group 1 is everything after '$': a word character, more word characters, then an
			// optional lazy ':' suffix ending at the first '}'. In 'Got {$n:file|files}' group 1
			// is 'n:file|files'. The g flag makes replace substitute every placeholder, not just
			// the first.
			formatRegex = reProxy.compileRegExp(cx, "\\{\\$(\\w[\\w\\d]*(:.+?)?)\\}", "g");
			// Cuts a key at every ':' or '|', so 'n:file|files' gives ['n', 'file', 'files'].
			splitRegex = reProxy.compileRegExp(cx, "[:|]", "");
			regexInitDone = true;
		}
	}

	public static void main (String [] args) {
		TiScriptRunner.main(new functions_l10n_format(), args);
	}

	@Override
	public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Without a top-level call in progress, doTopCall sets one up and re-enters this method,
		// so the dispatch below runs inside one.
		if (!ScriptRuntime.hasTopCall(cx)) return ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
		switch(id){
			case 1: return plural(this,cx,scope,thisObj,args);
			case 2: return format(this,cx,scope,thisObj,args);
			case 3: return paramLookup(this,cx,scope,thisObj,args);
		}
		// Id 0, or any id not listed, runs the script body.
		return initScriptBody(this,cx,scope,thisObj,args);
	}

	@Override
	public final Object exec(Context cx, Scriptable scope) {
		// Running the script is a call with scope as both scope and this; args is null, which
		// initScriptBody never reads.
		return call(cx,scope,scope,null);
	}

	@Override
	public String getFunctionName() {
		// The callback (3) is anonymous, like the script body.
		switch(id) {
			case 1: return "plural";
			case 2: return "format";
			case 3: return "";
		}
		return "";
	}
	@Override
	public int getLanguageVersion() {
		return 0;
	}
	@Override
	public int getParamAndVarCount() {
		// Each count must match the names getParamOrVarName gives for indexes 0 to count-1; for id
		// 3 that is two parameters and three locals.
		switch(id) {
			case 1: return 2;
			case 2: return 3;
			case 3: return 5;
		}
		return 2;
	}
	@Override
	public int getParamCount() {
		switch(id){
			case 1: return 2;
			case 2: return 3;
			case 3: return 2;
		}
		return 0;
	}
	@Override
	public String getParamOrVarName(int index) {
		switch(id) {
			case 1: return (index == 1? "lang": "n");
			case 2: return (index == 1? "params": index == 2? "lang": "str");
			case 3: return index == 1? "s1": index == 2? "arr": index == 3? "value": index == 4? "x": "s0";
		}
		// For the script body the two entries are the top-level function names, plural at 0 and
		// format at 1.
		return (index == 1? "format": "plural");
	}
	@Override
	public boolean getParamOrVarConst(int index) {
		// No index is constant for any id, so this returns false for every index.
		boolean isConst = false;
			switch (index) {
			}
			switch (index) {
			}
			switch (index) {
			}
		return isConst;
	}

	// Returns the plural form index of n for the given language, or -1 for an unknown language.
	private static final Object  plural(functions_l10n_format f, Context cx, Scriptable scope, Scriptable thisObj, Object[]args) 
{
// Missing arguments are padded with undefined, so plural() or plural(3) fails every language test
// and returns -1.
Object[] paddedArgs = (args.length < 2) ? ScriptRuntime.padArguments(args, 2) : args;
Object n = paddedArgs[0];
Object lang = paddedArgs[1];
Object result;
// Languages are compared with strict equality, so only the exact lowercase codes listed match;
// 'en-US' or 'EN' returns -1. Adding a boolean to 0 yields 0 or 1, which is how the two-form rules
// below produce their index.
if (ScriptRuntime.shallowEq("bo", lang) || ScriptRuntime.shallowEq("dz", lang)
		|| ScriptRuntime.shallowEq("fa", lang) || ScriptRuntime.shallowEq("id", lang)
		|| ScriptRuntime.shallowEq("ja", lang) || ScriptRuntime.shallowEq("ka", lang)
		|| ScriptRuntime.shallowEq("km", lang) || ScriptRuntime.shallowEq("ko", lang)
		|| ScriptRuntime.shallowEq("ms", lang) || ScriptRuntime.shallowEq("tr", lang)
		|| ScriptRuntime.shallowEq("vi", lang) || ScriptRuntime.shallowEq("zh", lang)) {
	// Single-form languages: index 0 for every n.
	result = OptRuntime.zeroObj;
}
else if (ScriptRuntime.shallowEq("af", lang) || ScriptRuntime.shallowEq("az", lang)
		|| ScriptRuntime.shallowEq("bg", lang) || ScriptRuntime.shallowEq("bn", lang)
		|| ScriptRuntime.shallowEq("ca", lang) || ScriptRuntime.shallowEq("da", lang)
		|| ScriptRuntime.shallowEq("de", lang) || ScriptRuntime.shallowEq("el", lang)
		|| ScriptRuntime.shallowEq("en", lang) || ScriptRuntime.shallowEq("eo", lang)
		|| ScriptRuntime.shallowEq("et", lang) || ScriptRuntime.shallowEq("eu", lang)
		|| ScriptRuntime.shallowEq("fi", lang) || ScriptRuntime.shallowEq("fo", lang)
		|| ScriptRuntime.shallowEq("fur", lang) || ScriptRuntime.shallowEq("fy", lang)
		|| ScriptRuntime.shallowEq("gl", lang) || ScriptRuntime.shallowEq("gu", lang)
		|| ScriptRuntime.shallowEq("he", lang) || ScriptRuntime.shallowEq("hi", lang)
		|| ScriptRuntime.shallowEq("hu", lang) || ScriptRuntime.shallowEq("is", lang)
		|| ScriptRuntime.shallowEq("it", lang) || ScriptRuntime.shallowEq("ku", lang)
		|| ScriptRuntime.shallowEq("lb", lang) || ScriptRuntime.shallowEq("lg", lang)
		|| ScriptRuntime.shallowEq("ml", lang) || ScriptRuntime.shallowEq("mn", lang)
		|| ScriptRuntime.shallowEq("mr", lang) || ScriptRuntime.shallowEq("nah", lang)
		|| ScriptRuntime.shallowEq("nb", lang) || ScriptRuntime.shallowEq("ne", lang)
		|| ScriptRuntime.shallowEq("nl", lang) || ScriptRuntime.shallowEq("nn", lang)
		|| ScriptRuntime.shallowEq("or", lang) || ScriptRuntime.shallowEq("pa", lang)
		|| ScriptRuntime.shallowEq("pap", lang) || ScriptRuntime.shallowEq("pt", lang)
		|| ScriptRuntime.shallowEq("sq", lang) || ScriptRuntime.shallowEq("st", lang)
		|| ScriptRuntime.shallowEq("sv", lang) || ScriptRuntime.shallowEq("ta", lang)
		|| ScriptRuntime.shallowEq("tk", lang) || ScriptRuntime.shallowEq("ve", lang)
		|| ScriptRuntime.shallowEq("wo", lang)) {
	// 0 + (n != 1)
	result = ScriptRuntime.add(OptRuntime.zeroObj,
			ScriptRuntime.eq(n, OptRuntime.oneObj) ? Boolean.FALSE : Boolean.TRUE, cx);
}
else if (ScriptRuntime.shallowEq("fr", lang) || ScriptRuntime.shallowEq("mg", lang)
		|| ScriptRuntime.shallowEq("nso", lang) || ScriptRuntime.shallowEq("pt-br", lang)
		|| ScriptRuntime.shallowEq("wa", lang)) {
	// 0 + (n > 1)
	result = ScriptRuntime.add(OptRuntime.zeroObj,
			ScriptRuntime.cmp_LT(OptRuntime.oneObj, n) ? Boolean.TRUE : Boolean.FALSE, cx);
}
else if (ScriptRuntime.shallowEq("cy", lang)) {
	// Only n == 2 gives 1; every other n, 1 included, gives 0.
	result = ScriptRuntime.eq(n, TWO) ? OptRuntime.oneObj : OptRuntime.zeroObj;
}
else if (ScriptRuntime.shallowEq("ga", lang)) {
	// 1 gives 0, 2 gives 1, anything else (0, 3, 7.5) gives 2.
	result = ScriptRuntime.eq(n, OptRuntime.oneObj) ? OptRuntime.zeroObj
			: ScriptRuntime.eq(n, TWO) ? (Object) OptRuntime.oneObj : TWO;
}
else if (ScriptRuntime.shallowEq("cs", lang)) {
	// 1 gives 0, 2 to 4 inclusive give 1, anything else such as 0 or 5 gives 2; comparisons are
	// loose, so the string '3' also gives 1.
	if (ScriptRuntime.eq(n, OptRuntime.oneObj)) {
		result = OptRuntime.zeroObj;
	} else {
		result = (ScriptRuntime.cmp_LE(TWO, n) && ScriptRuntime.cmp_LE(n, FOUR)) ? (Object) OptRuntime.oneObj : TWO;
	}
}
else if (ScriptRuntime.shallowEq("lt", lang)) {
	// Modulo is taken on toNumber(n), so a non-numeric n becomes NaN, fails every test and ends at
	// 2. Trace: 21 has 21%10 = 1 and 21%100 = 21, giving 0; 11 fails the 11 test and 1 < 2, giving
	// 2; 22 gives 1; 12 has 12%100 = 12, neither below 10 nor at least 20, giving 2.
	if (ScriptRuntime.eq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(TEN)), OptRuntime.oneObj)
			&& !ScriptRuntime.eq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)), ELEVEN)) {
		result = OptRuntime.zeroObj;
	} else {
		result = (ScriptRuntime.cmp_LE(TWO, OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(TEN)))
				&& (ScriptRuntime.cmp_LT(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)), TEN)
				|| ScriptRuntime.cmp_LE(TWENTY, OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)))))
				? (Object) OptRuntime.oneObj : TWO;
	}
}
else if (ScriptRuntime.shallowEq("lv", lang)) {
	// 21 gives 0; 11 is not 0 but is nonzero, giving 1; 5 gives 1; only 0 reaches 2.
	if (ScriptRuntime.eq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(TEN)), OptRuntime.oneObj)
			&& !ScriptRuntime.eq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)), ELEVEN)) {
		result = OptRuntime.zeroObj;
	} else {
		result = !ScriptRuntime.eq(n, OptRuntime.zeroObj) ? (Object) OptRuntime.oneObj : TWO;
	}
}
else if (ScriptRuntime.shallowEq("mt", lang)) {
	// 1 gives 0; 0 or n%100 strictly between 1 and 11 gives 1 (5, 102); n%100 strictly between 10
	// and 20 gives 2 (15); the rest give 3 (25, 100).
	if (ScriptRuntime.eq(n, OptRuntime.oneObj)) {
		result = OptRuntime.zeroObj;
	} else if (ScriptRuntime.eq(n, OptRuntime.zeroObj)
			|| (ScriptRuntime.cmp_LT(OptRuntime.oneObj, OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)))
			&& ScriptRuntime.cmp_LT(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)), ELEVEN))) {
		result = OptRuntime.oneObj;
	} else {
		result = (ScriptRuntime.cmp_LT(TEN, OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)))
				&& ScriptRuntime.cmp_LT(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)), TWENTY))
				? TWO : THREE;
	}
}
else if (ScriptRuntime.shallowEq("pl", lang)) {
	// 1 gives 0; a last digit of 2 to 4 with n%100 outside 10 to 19 gives 1 (22, 104); everything
	// else gives 2 (0, 5, 12, 21).
	if (ScriptRuntime.eq(n, OptRuntime.oneObj)) {
		result = OptRuntime.zeroObj;
	} else {
		result = (ScriptRuntime.cmp_LE(TWO, OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(TEN)))
				&& ScriptRuntime.cmp_LE(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(TEN)), FOUR)
				&& (ScriptRuntime.cmp_LT(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)), TEN)
				|| ScriptRuntime.cmp_LE(TWENTY, OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)))))
				? (Object) OptRuntime.oneObj : TWO;
	}
}
else if (ScriptRuntime.shallowEq("ro", lang)) {
	// 1 gives 0; 0, or n%100 strictly between 0 and 20, gives 1 (19, 101); otherwise 2 (20, 100).
	if (ScriptRuntime.eq(n, OptRuntime.oneObj)) {
		result = OptRuntime.zeroObj;
	} else {
		result = (ScriptRuntime.eq(n, OptRuntime.zeroObj)
				|| (ScriptRuntime.cmp_LT(OptRuntime.zeroObj, OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)))
				&& ScriptRuntime.cmp_LT(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)), TWENTY)))
				? (Object) OptRuntime.oneObj : TWO;
	}
}
else if (ScriptRuntime.shallowEq("sk", lang)) {
	if (ScriptRuntime.eq(n, OptRuntime.oneObj)) {
		result = OptRuntime.zeroObj;
	} else {
		result = (ScriptRuntime.cmp_LE(TWO, n) && ScriptRuntime.cmp_LE(n, FOUR)) ? (Object) OptRuntime.oneObj : TWO;
	}
}
else if (ScriptRuntime.shallowEq("sl", lang)) {
	// Uses only n%100: 1 gives 0 (1, 101), 2 gives 1, 3 or 4 gives 2, anything else gives 3 (0, 5,
	// 11).
	if (ScriptRuntime.eq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)), OptRuntime.oneObj)) {
		result = OptRuntime.zeroObj;
	} else if (ScriptRuntime.eq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)), TWO)) {
		result = OptRuntime.oneObj;
	} else {
		result = (ScriptRuntime.eq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)), THREE)
				|| ScriptRuntime.eq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)), FOUR))
				? TWO : THREE;
	}
}
else if (ScriptRuntime.shallowEq("be", lang) || ScriptRuntime.shallowEq("bs", lang)
		|| ScriptRuntime.shallowEq("hr", lang) || ScriptRuntime.shallowEq("ru", lang)
		|| ScriptRuntime.shallowEq("sr", lang) || ScriptRuntime.shallowEq("uk", lang)) {
	// Shared by six languages: 21 gives 0, 23 gives 1, and 11, 13 and 5 give 2.
	if (ScriptRuntime.eq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(TEN)), OptRuntime.oneObj)
			&& !ScriptRuntime.eq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)), ELEVEN)) {
		result = OptRuntime.zeroObj;
	} else {
		result = (ScriptRuntime.cmp_LE(TWO, OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(TEN)))
				&& ScriptRuntime.cmp_LE(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(TEN)), FOUR)
				&& (ScriptRuntime.cmp_LT(OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)), TEN)
				|| ScriptRuntime.cmp_LE(TWENTY, OptRuntime.wrapDouble(ScriptRuntime.toNumber(n) % ScriptRuntime.toNumber(HUNDRED)))))
				? (Object) OptRuntime.oneObj : TWO;
	}
}
else {
	// Unknown or missing language; the format callback turns any negative index into the first
	// variant.
	result = OptRuntime.minusOneObj;
}
return result;
	}
	private static final Object  format(functions_l10n_format f, Context cx, Scriptable scope, Scriptable thisObj, Object[]args) {
		// str, params and lang live in a fresh activation whose parent is the scope plural and
		// format were defined in; the callback made below uses this activation as its parent,
		// which is how it reads params and the possibly defaulted lang.
		Scriptable activation = ScriptRuntime.createFunctionActivation(f, f.getParentScope(), args);
		// Enter and exit are paired through the finally block, so the context's activation chain
		// stays balanced even when replace or the callback throws.
		ScriptRuntime.enterActivationFunction(cx, activation);
		try {
// fall back to the loaded language when none was given
if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, activation, "lang")) && ScriptRuntime.eq(ScriptRuntime.typeofName(activation, "L10N"), "object")) ScriptRuntime.setName(ScriptRuntime.bind(cx, activation, "lang"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, activation, "L10N"), "LoadedLanguage", cx, activation), cx, activation, "lang");
// replace is looked up as a property of str, and its this comes from lastStoredScriptable, which
// must be read right after that lookup before another lookup replaces it.
Callable replace = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, activation, "str"), "replace", cx, activation);
Scriptable replaceThis = ScriptRuntime.lastStoredScriptable(cx);
Object regex = f.regexes[0];
// A new callback per format call, bound to this activation, so nested format calls each see their
// own params and lang.
functions_l10n_format replacer = new functions_l10n_format(activation,cx,3);
replacer.parentScript = f.parentScript;
// Example: str 'Got {$n:file|files}', params {n: 3}, lang 'en'; the callback returns 'files',
// giving 'Got files'.
return OptRuntime.call2(replace, replaceThis, regex, replacer, cx, activation);
		} finally { ScriptRuntime.exitActivationFunction(cx); }
	}
	private static final Object  paramLookup(functions_l10n_format f, Context cx, Scriptable scope, Scriptable thisObj, Object[]args) {
		// Receives replace's arguments: the whole match and group 1, the key; later arguments are
		// ignored. params, lang and plural resolve through format's activation and then the scope
		// where plural was defined.
		Scriptable parentScope = f.getParentScope();
		Object[] paddedArgs = (args.length < 2) ? ScriptRuntime.padArguments(args, 2) : args;
		Object match = paddedArgs[0];
		Object key = paddedArgs[1];
// Key 'n:file|files' gives parts ['n', 'file', 'files'] and value params['n']; a plain key 'n'
// gives ['n'], and that value is returned as is.
Object parts = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(key, "split", cx, parentScope),
		ScriptRuntime.lastStoredScriptable(cx), f.regexes[0], cx, parentScope);
Object value = ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "params"),
		ScriptRuntime.getObjectElem(parts, OptRuntime.zeroObj, cx, parentScope), cx, parentScope);
// a key with plural variants picks the variant for the parameter's plural form
if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(parts, "length", cx, parentScope), OptRuntime.oneObj)) {
// With params {n: 1} and lang 'en', form is 0; with n 3 it is 1.
Object form = OptRuntime.callName(new Object[]{value, ScriptRuntime.name(cx, parentScope, "lang")},
		"plural", cx, parentScope);
// Only a negative form with a truthy lang triggers the retry; 'en-US'.split('-').shift() is 'en',
// while a code without '-' is retried unchanged and stays -1.
if (ScriptRuntime.cmp_LT(form, OptRuntime.zeroObj) && ScriptRuntime.toBoolean(ScriptRuntime.name(cx, parentScope, "lang"))) {
// retry with the base language of a regional code
form = OptRuntime.callName(new Object[]{value,
		OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,
		parentScope, "lang"), "split", cx, parentScope),
		ScriptRuntime.lastStoredScriptable(cx), "-", cx, parentScope), "shift", cx,
		parentScope)}, "plural", cx, parentScope);
}
// Variants start at parts[1], hence form + 1, and a still-negative form falls back to the first
// variant. For 'n:file|files' with n 3, 'en' gives form 1 and picks parts[2], 'files'; an unknown
// language picks 'file'.
value = ScriptRuntime.getObjectElem(parts,
		ScriptRuntime.add(ScriptRuntime.cmp_LT(form, OptRuntime.zeroObj) ? OptRuntime.zeroObj : form,
		OptRuntime.oneObj, cx), cx, parentScope);
}
return value;
	}

	private static final Object initScriptBody(functions_l10n_format f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// initScript sets up the script's top-level names in scope before the two function objects
		// are created with scope as their parent.
		ScriptRuntime.initScript(f, thisObj, cx, scope, false);
		functions_l10n_format pluralFunction,formatFunction;

pluralFunction = new functions_l10n_format(scope,cx,1);
pluralFunction.parentScript = f;
// Bound as function statements they become properties of scope, which is what lets the format
// callback find plural by name.
OptRuntime.initFunction(pluralFunction, FunctionNode.FUNCTION_STATEMENT, scope, cx);

formatFunction = new functions_l10n_format(scope,cx,2);
formatFunction.parentScript = f;
OptRuntime.initFunction(formatFunction, FunctionNode.FUNCTION_STATEMENT, scope, cx);

return Undefined.instance;

	}

	/**
	 * Selects the role of the instance; see the constructor and call.
	 */
	private int id;
	/**
	 * One-element array holding this instance's RegExp: the format pattern for id 2, the split
	 * pattern for id 3, null otherwise.
	 */
	private Object[] regexes;
	/**
	 * Read and set only under the class lock in _reInit; once true, the pattern fields below are
	 * not compiled again.
	 */
	private static boolean regexInitDone;
	private static Object formatRegex;
	private static Object splitRegex;

	/**
	 * Boxed operands for the loose comparisons and modulo in plural; Rhino converts them to
	 * numbers, so TWO compares equal to a JavaScript 2.
	 */
	private static Integer TWO = new Integer(2), FOUR = new Integer(4), TEN = new Integer(10), HUNDRED = new Integer(100),
			ELEVEN = new Integer(11), TWENTY = new Integer(20), THREE = new Integer(3);
}

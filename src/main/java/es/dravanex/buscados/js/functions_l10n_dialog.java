/*
 * Adds three methods to L10NObject.prototype and provides the event handlers they need.
 * saveOverrideForCurrentLanguageFromUrl downloads a language override file over HTTP and saves it.
 * deleteOverrideFiles removes the override files. showLanguageSelectionDialog opens a modal window
 * with a table of languages. Each of these JavaScript functions is an instance of this one Rhino
 * NativeFunction class, and functionId selects which static body call() runs. Nested handlers are
 * created with the activation of the function that creates them as their parent scope. Through
 * that scope they share names such as c, url, callback, win, spinner, sw, new_lang and
 * app_restart_required. The id-0 script must run first, with L10NObject already defined, because
 * it is what installs the three prototype methods.
 */
package es.dravanex.buscados.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Node;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Rhino creates the activation of each function id from the counts and names reported by the
 * getters below, so those tables must stay in step with the names that the bodies bind and look
 * up.
 */
public class functions_l10n_dialog extends NativeFunction
    implements Script
{

    /**
     * Builds the top-level script instance with id 0, which exec() and main() run. It calls no
     * init helper, so no parent scope is set here.
     */
    public functions_l10n_dialog()
    {
        functionId = 0;
    }

    // The id selects which compiled function body this instance runs in call().
    public functions_l10n_dialog(Scriptable scope, Context cx, int id)
    {
        // Every branch ends in initScriptFunction(cx, scope), which in Rhino makes scope the
        // parent scope of this function. The handler bodies resolve their shared variables through
        // getParentScope(), so the scope passed here decides which variables they see.
        functionId = id;
        switch(id)
        {
        // Id 1 and any id not listed below fall here. The result is the same as for the other
        // cases, because every init helper does the same thing.
        default:
            initSaveOverrideForCurrentLanguageFromUrl(cx, scope);
            return;

        case 2:
            initOnError(cx, scope);
            return;

        case 3:
            initOnLoad(cx, scope);
            return;

        case 4:
            initDeleteOverrideFiles(cx, scope);
            return;

        case 5:
            initShowLanguageSelectionDialog(cx, scope);
            break;

        case 6:
            initOnLanguageSwitchChange(cx, scope);
            return;

        case 7:
            initOnTableRowClick(cx, scope);
            return;

        case 8:
            initOnLangUrlSaved(cx, scope);
            return;

        case 9:
            initOnWindowClose(cx, scope);
            break;
        }
    }

    private final void initSaveOverrideForCurrentLanguageFromUrl(Context cx, Scriptable scope)
    {
        // Sets scope as the parent scope and gives the function its prototype. The next eight
        // helpers do exactly the same for their own ids.
        initScriptFunction(cx, scope);
    }

    private final void initOnError(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initOnLoad(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initDeleteOverrideFiles(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initShowLanguageSelectionDialog(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initOnLanguageSwitchChange(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initOnTableRowClick(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initOnLangUrlSaved(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initOnWindowClose(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Every id returns the empty string, so Rhino treats each of these functions as anonymous.
     */
    public String getFunctionName()
    {
        switch(functionId)
        {
        default:
            return "";
        }
    }

    /**
     * Declared parameter counts, which Rhino uses to bind call arguments to the first names in
     * getParamOrVarName. Id 1 takes (url, callback), ids 6 and 7 take e, and id 8 takes (success,
     * error_message, url).
     */
    public int getParamCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 1:
            return 2;

        case 2:
            return 0;

        case 3:
            return 0;

        case 4:
            return 0;

        case 5:
            return 0;

        case 6:
            return 1;

        case 7:
            return 1;

        case 8:
            return 3;

        case 9:
            return 0;
        }
    }

    /**
     * Parameters plus local variables. Indices 0 to count-1 of getParamOrVarName must name them,
     * parameters first. For example, id 5 has no parameters and 18 locals at indices 0 to 17, and
     * id 7 has one parameter, e, followed by rowdata and i.
     */
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        default:
            return 0;

        case 1:
            return 4;

        case 2:
            return 0;

        case 3:
            return 1;

        case 4:
            return 4;

        case 5:
            return 18;

        case 6:
            return 1;

        case 7:
            return 3;

        case 8:
            return 3;

        case 9:
            return 0;
        }
    }

    /**
     * Index 0 always reaches the default branch of the inner switches. Ids 3 and 6 have a single
     * name, so every index returns it. Ids 2 and 9 declare no names and return null.
     */
    public String getParamOrVarName(int index)
    {
        switch(functionId)
        {
        default:
            return null;

        case 1:
            switch(index)
            {
            default:
                return "url";

            case 1:
                return "callback";

            case 2:
                return "this_l10n";

            case 3:
                return "c";
            }

        case 2:
            return null;

        case 3:
            return "f";

        case 4:
            switch(index)
            {
            default:
                return "result";

            case 1:
                return "key";

            case 2:
                return "file";

            case 3:
                return "f";
            }

        case 5:
            switch(index)
            {
            default:
                // First local of id 5. The remaining cases must follow the order of the locals
                // that showLanguageSelectionDialog binds, because its handlers look them up by
                // name.
                return "this_l10n";

            case 1:
                return "ACTION_DELETE";

            case 2:
                return "ACTION_LOAD";

            case 3:
                return "ACTION_SELECT";

            case 4:
                return "RESTART_MESSAGE";

            case 5:
                return "new_lang";

            case 6:
                return "app_restart_required";

            case 7:
                return "win";

            case 8:
                return "spinner";

            case 9:
                return "data";

            case 10:
                return "row";

            case 11:
                return "sw";

            case 12:
                return "i";

            case 13:
                return "l";

            case 14:
                return "t";

            case 15:
                return "key";

            case 16:
                return "tableview";

            case 17:
                return "b";
            }

        case 6:
            return "e";

        case 7:
            switch(index)
            {
            default:
                return "e";

            case 1:
                return "rowdata";

            case 2:
                return "i";
            }

        case 8:
            switch(index)
            {
            default:
                return "success";

            case 1:
                return "error_message";

            case 2:
                return "url";
            }

        case 9:
            return null;
        }
    }

    /**
     * Zero is Rhino's default language version.
     */
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Every path returns false, so none of the declared names is treated as const.
     */
    public boolean getParamOrVarConst(int index)
    {
        switch(functionId)
        {
        case 0:
        case 2:
        case 3:
        case 6:
        default:
            break;

        case 1:
            switch(index)
            {
            case 0:
            default:
                return false;
            }

        case 4:
            switch(index)
            {
            case 0:
            default:
                return false;
            }

        case 5:
            switch(index)
            {
            case 0:
            default:
                return false;
            }

        case 7:
            switch(index)
            {
            case 0:
            default:
                return false;
            }

        case 8:
            switch(index)
            {
            case 0:
            default:
                return false;
            }
        }
        return false;
    }

    /**
     * Runs the instance as a script, with scope as this and no arguments. On the id-0 instance
     * this reaches executeScript.
     */
    public Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // When no top-level call is active on cx, doTopCall sets one up and calls back into
        // call(). The second call then takes the dispatch branch.
        if(!ScriptRuntime.hasTopCall(cx)) {
	    return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
	} else {
	    // Each id maps to one static body. The body receives this instance as self so it can read
	    // the parent scope and outerFunction.
	    switch(functionId) {
        default:
            return executeScript(this, cx, scope, thisObj, args);

        case 1:
            return saveOverrideForCurrentLanguageFromUrl(this, cx, scope, thisObj, args);

        case 2:
            return onError(this, cx, scope, thisObj, args);

        case 3:
            return onLoad(this, cx, scope, thisObj, args);

        case 4:
            return deleteOverrideFiles(this, cx, scope, thisObj, args);

        case 5:
            return showLanguageSelectionDialog(this, cx, scope, thisObj, args);

        case 6:
            return onLanguageSwitchChange(this, cx, scope, thisObj, args);

        case 7:
            return onTableRowClick(this, cx, scope, thisObj, args);

        case 8:
            return onLangUrlSaved(this, cx, scope, thisObj, args);

        case 9:
            return onWindowClose(this, cx, scope, thisObj, args);
	    }
        }
    }

    /**
     * Hands a new id-0 instance and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new functions_l10n_dialog(), args);
    }

    // Installs the dialog functions on L10NObject.prototype.
    private static Object executeScript(functions_l10n_dialog self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Sets up script-level declarations on thisObj before any prototype property is assigned.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        // ScriptRuntime.name throws a ReferenceError when L10NObject is not defined in scope, so
        // the script depends on it being defined first. The name is looked up again for each of
        // the three assignments.
        Object prototype = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "L10NObject"), "prototype", cx, scope);
        // The id-1 function gets the script scope as its parent. Its own activation, created on
        // each call, then chains to this scope.
        functions_l10n_dialog saveOverrideFunction = new functions_l10n_dialog(scope, cx, 1);
        saveOverrideFunction.outerFunction = self;
        ScriptRuntime.setObjectProp(prototype, "saveOverrideForCurrentLanguageFromUrl", saveOverrideFunction, cx);
        Object prototype1 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "L10NObject"), "prototype", cx, scope);
        functions_l10n_dialog deleteOverrideFunction = new functions_l10n_dialog(scope, cx, 4);
        deleteOverrideFunction.outerFunction = self;
        ScriptRuntime.setObjectProp(prototype1, "deleteOverrideFiles", deleteOverrideFunction, cx);
        Object prototype2 = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "L10NObject"), "prototype", cx, scope);
        functions_l10n_dialog showDialogFunction = new functions_l10n_dialog(scope, cx, 5);
        showDialogFunction.outerFunction = self;
        // Returns the value that setObjectProp assigns, which is the dialog function, as the
        // script's result.
        return ScriptRuntime.setObjectProp(prototype2, "showLanguageSelectionDialog", showDialogFunction, cx);
    }

    private static Object saveOverrideForCurrentLanguageFromUrl(functions_l10n_dialog self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Builds a fresh activation for each call. The parameters url and callback come from args,
        // and any missing argument is undefined. this_l10n and c are locals.
        Scriptable scriptable = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, scriptable);
        try
        {
            // Stores the L10N object under a name so the onload handler can reach it through the
            // scope chain; that handler never reads its own thisObj.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "this_l10n"), thisObj, cx, scriptable, "this_l10n");
            // Creates a new HTTP client for each call and keeps it in c, where both handlers read
            // responseText and statusText.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "c"), OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "Network", cx, scriptable), "createHTTPClient", cx, scriptable), cx, scriptable, "c");
            Object errorClient = ScriptRuntime.name(cx, scriptable, "c");
            // The handlers get this activation as their parent scope. They can therefore still
            // resolve c, url, callback and this_l10n after this call has returned.
            functions_l10n_dialog onErrorFunction = new functions_l10n_dialog(scriptable, cx, 2);
            onErrorFunction.outerFunction = self.outerFunction;
            // onerror and onload are assigned before open and send, so both are in place when the
            // request completes.
            ScriptRuntime.setObjectProp(errorClient, "onerror", onErrorFunction, cx);
            Object loadClient = ScriptRuntime.name(cx, scriptable, "c");
            functions_l10n_dialog onLoadFunction = new functions_l10n_dialog(scriptable, cx, 3);
            onLoadFunction.outerFunction = self.outerFunction;
            ScriptRuntime.setObjectProp(loadClient, "onload", onLoadFunction, cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "API", cx, scriptable), "debug", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add((Object) ScriptRuntime.add("Loading URL \"", ScriptRuntime.name(cx, scriptable, "url")), "\""), cx, scriptable);
            // Opens a GET request to the url argument exactly as passed in, with no checks.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "c"), "open", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), "GET", ScriptRuntime.name(cx, scriptable, "url"), cx, scriptable);
            OptRuntime.callProp0(ScriptRuntime.name(cx, scriptable, "c"), "send", cx, scriptable);
            // Returns at once. The caller learns the outcome only through callback, which is
            // invoked by onError or onLoad.
            return Undefined.instance;
        }
        finally
        {
            // Runs in finally, so the activation is removed from cx even when a call above throws.
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    private static Object onError(functions_l10n_dialog self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable scriptable = self.getParentScope();
        // A falsy callback means the failure is reported to no one. Otherwise callback(false,
        // message, url) is called, matching the signature that onLoad uses.
        if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scriptable, "callback")))
            OptRuntime.callName(new Object[] {
                Boolean.FALSE, "Unable to load the document. Maybe server is down or you mistyped the URL?", ScriptRuntime.name(cx, scriptable, "url")
            }, "callback", cx, scriptable);
        return Undefined.instance;
    }

    private static Object onLoad(functions_l10n_dialog self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable scriptable = self.getParentScope();
        // The path joins the resources directory, this_l10n.LangDir, and LoadedLanguage plus
        // ".override.txt". For example, with LoadedLanguage "de" the file is de.override.txt
        // inside LangDir. The file object is created before the format check but is written only
        // if the check passes.
        Object file = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "Filesystem", cx, scriptable), "getFile", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
            OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "Filesystem", cx, scriptable), "getResourcesDirectory", cx, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "this_l10n"), "LangDir", cx, scriptable), ScriptRuntime.add(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "this_l10n"), "LoadedLanguage", cx, scriptable), ".override.txt")
        }, cx, scriptable);
        // The body is accepted only when responseText.match(FileSignature) is truthy. A null
        // result means no match, so nothing is written and the failure is sent to callback.
        if(!ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "c"), "responseText", cx, scriptable), "match", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "this_l10n"), "FileSignature", cx, scriptable), cx, scriptable)))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "API", cx, scriptable), "warn", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), "Downloaded file has the wrong format", cx, scriptable);
            if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scriptable, "callback")))
                OptRuntime.callName(new Object[] {
                    Boolean.FALSE, "Downloaded file has the wrong format. Probably you mistyped the URL?", ScriptRuntime.name(cx, scriptable, "url")
                }, "callback", cx, scriptable);
            return Undefined.instance;
        } else
        {
            // Logs the file object through string concatenation, so the log shows its string form.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "API", cx, scriptable), "debug", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add((Object) ScriptRuntime.add("Saving to file \"", file), "\""), cx, scriptable);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(file, "write", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "c"), "responseText", cx, scriptable), cx, scriptable);
            // On success the second callback argument is the HTTP status text, while on failure it
            // is a human-readable error message. A callback has to read it by the first argument.
            if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scriptable, "callback")))
                OptRuntime.callName(new Object[] {
                    Boolean.TRUE, ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "c"), "statusText", cx, scriptable), ScriptRuntime.name(cx, scriptable, "url")
                }, "callback", cx, scriptable);
            return Undefined.instance;
        }
    }

    private static Object deleteOverrideFiles(functions_l10n_dialog self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Uses the script scope directly with no activation, because this body binds no names and
        // works on thisObj.
        Scriptable scriptable = self.getParentScope();
        // Starts false and turns true once any deleteFile call returns truthy. It never goes back
        // to false, so a single success among several failures still yields true.
        Boolean result = Boolean.FALSE;
        // Walks the keys of LanguageOverrideFiles as a for-in loop would. Each value is a file
        // name relative to LangDir. An empty object yields false, and there is no rescan.
        Object overrideEnum = ScriptRuntime.enumInit(ScriptRuntime.getObjectProp(thisObj, "LanguageOverrideFiles", cx), cx, ScriptRuntime.ENUMERATE_KEYS);
        while(ScriptRuntime.toBoolean(ScriptRuntime.enumNext(overrideEnum)))
        {
            Object key = ScriptRuntime.enumId(overrideEnum, cx);
            // LanguageOverrideFiles is read again from thisObj on each pass rather than cached.
            Object fileName = ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(thisObj, "LanguageOverrideFiles", cx), key, cx, scriptable);
            Object file = OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "Filesystem", cx, scriptable), "getFile", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), new Object[] {
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "Filesystem", cx, scriptable), "getResourcesDirectory", cx, scriptable), ScriptRuntime.getObjectProp(thisObj, "LangDir", cx), fileName
            }, cx, scriptable);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "API", cx, scriptable), "debug", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add((Object) ScriptRuntime.add("Deleting file \"", file), "\""), cx, scriptable);
            if(ScriptRuntime.toBoolean(OptRuntime.callProp0(file, "deleteFile", cx, scriptable)))
                result = Boolean.TRUE;
        }
        // Rescans the localization files only when at least one file was deleted. For example, if
        // 1 of 3 deletions succeeds, the method returns true and rescans once.
        if(ScriptRuntime.toBoolean(result))
            OptRuntime.callProp0(thisObj, "scanLocalizationFiles", cx, scriptable);
        return result;
    }

    private static Object showLanguageSelectionDialog(functions_l10n_dialog self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // The activation holds the 18 locals named for id 5. The switch, table and close-button
        // handlers get this activation as their parent, so they share win, spinner, sw, tableview,
        // new_lang and app_restart_required.
        Scriptable scriptable = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, scriptable);
        try
        {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "this_l10n"), thisObj, cx, scriptable, "this_l10n");
            // Action codes 0, 1 and 2 tag table rows. onTableRowClick compares rowData.action
            // against these names with loose equality.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "ACTION_DELETE"), OptRuntime.zeroObj, cx, scriptable, "ACTION_DELETE");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "ACTION_LOAD"), OptRuntime.oneObj, cx, scriptable, "ACTION_LOAD");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "ACTION_SELECT"), ACTION_SELECT_VALUE, cx, scriptable, "ACTION_SELECT");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "RESTART_MESSAGE"), "Please restart the application for changes to take effect.", cx, scriptable, "RESTART_MESSAGE");
            // navBar_barColor is resolved by name through the scope chain and throws a
            // ReferenceError if it is not defined anywhere.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "win"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "createWindow", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "title", "barColor"
            }, new Object[] {
                "Language", ScriptRuntime.name(cx, scriptable, "navBar_barColor")
            }, new int[] {
                0, 0
            }, cx, scriptable), cx, scriptable), cx, scriptable, "win");
            // The spinner is built here but is only shown and hidden by the load path and
            // onLangUrlSaved.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "spinner"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "createActivityIndicator", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "height", "width", "style"
            }, new Object[] {
                SPINNER_SIZE, SPINNER_SIZE, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "iPhone", cx, scriptable), "ActivityIndicatorStyle", cx, scriptable), "BIG", cx, scriptable)
            }, new int[] {
                0, 0, 0
            }, cx, scriptable), cx, scriptable), cx, scriptable, "spinner");
            // data collects the table rows in display order: the automatic-choice row, one row per
            // language, then an optional delete row.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "data"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scriptable), cx, scriptable, "data");
            // This first row carries no action property, so a click on it matches none of the
            // three action codes and does nothing.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "createTableViewRow", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "title", "selectionStyle", "className"
            }, new Object[] {
                "Choose automatically", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "iPhone", cx, scriptable), "TableViewCellSelectionStyle", cx, scriptable), "NONE", cx, scriptable), "control"
            }, new int[] {
                0, 0, 0
            }, cx, scriptable), cx, scriptable), cx, scriptable, "row");
            // The switch starts on when getPreferredLanguage() returns a falsy value, meaning no
            // language is pinned. It starts off when a preference exists.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "sw"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "createSwitch", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "right", "value"
            }, new Object[] {
                SWITCH_RIGHT, !ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scriptable, "this_l10n"), "getPreferredLanguage", cx, scriptable)) ? Boolean.TRUE : Boolean.FALSE
            }, new int[] {
                0, 0
            }, cx, scriptable), cx, scriptable), cx, scriptable, "sw");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "row"), "add", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scriptable, "sw"), cx, scriptable);
            Callable switchAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "sw"), "addEventListener", cx, scriptable);
            Scriptable switchThis = ScriptRuntime.lastStoredScriptable(cx);
            functions_l10n_dialog switchChangeFunction = new functions_l10n_dialog(scriptable, cx, 6);
            switchChangeFunction.outerFunction = self.outerFunction;
            // The change handler gets this activation as its parent, so it reads this_l10n and
            // sets app_restart_required here.
            OptRuntime.call2(switchAddListener, switchThis, "change", switchChangeFunction, cx, scriptable);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "data"), "push", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scriptable, "row"), cx, scriptable);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "i"), OptRuntime.zeroObj, cx, scriptable, "i");
            // Reads Languages.length again on each pass. The loop uses the shared local i, which
            // is reset to 0 right after.
            for(; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scriptable, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(thisObj, "Languages", cx), "length", cx, scriptable)); ScriptRuntime.nameIncrDecr(scriptable, "i", cx, Node.POST_FLAG))
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "l"), ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(thisObj, "Languages", cx), ScriptRuntime.name(cx, scriptable, "i"), cx, scriptable), cx, scriptable, "l");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "t"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "this_l10n"), "getLanguageDisplayName", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scriptable, "l"), cx, scriptable), cx, scriptable, "t");
                // Each language row stores lang and ACTION_SELECT for the click handler. hasCheck
                // is true only for the row loosely equal to LoadedLanguage, so at most one row
                // starts checked when the languages are distinct.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "data"), "push", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "title", "lang", "action", "hasCheck"
                }, new Object[] {
                    ScriptRuntime.name(cx, scriptable, "t"), ScriptRuntime.name(cx, scriptable, "l"), ScriptRuntime.name(cx, scriptable, "ACTION_SELECT"), !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "this_l10n"), "LoadedLanguage", cx, scriptable), ScriptRuntime.name(cx, scriptable, "l")) ? Boolean.FALSE : Boolean.TRUE
                }, new int[] {
                    0, 0, 0, 0
                }, cx, scriptable), cx, scriptable);
            }

            // Reuses i as a counter of override keys. key is rebound on each pass, but only the
            // final count is used.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "i"), OptRuntime.zeroObj, cx, scriptable, "i");
            for(Object overrideEnum = ScriptRuntime.enumInit(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "this_l10n"), "LanguageOverrideFiles", cx, scriptable), cx, ScriptRuntime.ENUMERATE_KEYS); ScriptRuntime.toBoolean(ScriptRuntime.enumNext(overrideEnum)); ScriptRuntime.nameIncrDecr(scriptable, "i", cx, Node.POST_FLAG))
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "key"), ScriptRuntime.enumId(overrideEnum, cx), cx, scriptable, "key");
            }

            Object overrideCount = ScriptRuntime.name(cx, scriptable, "i");
            // The delete row is added only when at least one override key exists. For example, two
            // keys give the title "Delete override files (2)".
            if(ScriptRuntime.cmp_LT(OptRuntime.zeroObj, overrideCount))
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "data"), "push", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "title", "action"
                }, new Object[] {
                    ScriptRuntime.add((Object) ScriptRuntime.add("Delete override files (", ScriptRuntime.name(cx, scriptable, "i")), ")"), ScriptRuntime.name(cx, scriptable, "ACTION_DELETE")
                }, new int[] {
                    0, 0
                }, cx, scriptable), cx, scriptable);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "tableview"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "createTableView", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "data", "style"
            }, new Object[] {
                ScriptRuntime.name(cx, scriptable, "data"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "iPhone", cx, scriptable), "TableViewStyle", cx, scriptable), "GROUPED", cx, scriptable)
            }, new int[] {
                0, 0
            }, cx, scriptable), cx, scriptable), cx, scriptable, "tableview");
            // The click handler gets this activation as its parent, so it can reach spinner, sw,
            // tableview and the action constants.
            Callable tableAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "tableview"), "addEventListener", cx, scriptable);
            Scriptable tableThis = ScriptRuntime.lastStoredScriptable(cx);
            functions_l10n_dialog tableClickFunction = new functions_l10n_dialog(scriptable, cx, 7);
            tableClickFunction.outerFunction = self.outerFunction;
            OptRuntime.call2(tableAddListener, tableThis, "click", tableClickFunction, cx, scriptable);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "win"), "add", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scriptable, "tableview"), cx, scriptable);
            // The spinner is added to the window without being shown here.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "win"), "add", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scriptable, "spinner"), cx, scriptable);
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "b"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "createButton", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "title", "style"
            }, new Object[] {
                "Close", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "iPhone", cx, scriptable), "SystemButtonStyle", cx, scriptable), "PLAIN", cx, scriptable)
            }, new int[] {
                0, 0
            }, cx, scriptable), cx, scriptable), cx, scriptable, "b");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "win"), "setRightNavButton", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scriptable, "b"), cx, scriptable);
            Callable buttonAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "b"), "addEventListener", cx, scriptable);
            Scriptable buttonThis = ScriptRuntime.lastStoredScriptable(cx);
            // The close button's handler reads app_restart_required and new_lang from this
            // activation when the button is clicked, so it sees any changes made after the dialog
            // opened.
            functions_l10n_dialog closeClickFunction = new functions_l10n_dialog(scriptable, cx, 9);
            closeClickFunction.outerFunction = self.outerFunction;
            OptRuntime.call2(buttonAddListener, buttonThis, "click", closeClickFunction, cx, scriptable);
            // Opens the window modally with a cross-dissolve transition in full-screen
            // presentation.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "win"), "open", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "modal", "modalTransitionStyle", "modalStyle"
            }, new Object[] {
                Boolean.TRUE, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "iPhone", cx, scriptable), "MODAL_TRANSITION_STYLE_CROSS_DISSOLVE", cx, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "iPhone", cx, scriptable), "MODAL_PRESENTATION_FULLSCREEN", cx, scriptable)
            }, new int[] {
                0, 0, 0
            }, cx, scriptable), cx, scriptable);
            // Returns once the window is opened. Every later action happens in the event handlers.
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    private static Object onLanguageSwitchChange(functions_l10n_dialog self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable scriptable = self.getParentScope();
        // Pads args so that a missing event reads as undefined instead of going past the end of
        // the array.
        Object event = (args.length >= 1 ? args : ScriptRuntime.padArguments(args, 1))[0];
        // Acts only when the switch value differs, by loose equality, from the current automatic
        // state. For example, with no preferred language the state is true, so turning the switch
        // off (value false) goes through, while a change event that repeats the current state is
        // ignored.
        if(!ScriptRuntime.eq(!ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scriptable, "this_l10n"), "getPreferredLanguage", cx, scriptable)) ? Boolean.TRUE : Boolean.FALSE, ScriptRuntime.getObjectProp(event, "value", cx, scriptable)))
        {
            // Sets the flag in the dialog activation, found through the parent scope, so the close
            // handler will show a restart message.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "app_restart_required"), Boolean.TRUE, cx, scriptable, "app_restart_required");
            // Turning the switch off pins the currently loaded language as the preference. Turning
            // it on stores false, which clears the preference.
            if(!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(event, "value", cx)))
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "this_l10n"), "setPreferredLanguage", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "this_l10n"), "LoadedLanguage", cx, scriptable), cx, scriptable);
            else
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "this_l10n"), "setPreferredLanguage", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), Boolean.FALSE, cx, scriptable);
        }
        return Undefined.instance;
    }

    private static Object onTableRowClick(functions_l10n_dialog self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Uses its own activation holding e, rowdata and i, so this i never changes the dialog's
        // counter. Names that are not local, such as new_lang and app_restart_required, are bound
        // in the dialog activation above it.
        Scriptable scriptable = ScriptRuntime.createFunctionActivation(self, self.getParentScope(), args);
        ScriptRuntime.enterActivationFunction(cx, scriptable);
        try
        {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "rowdata"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "e"), "rowData", cx, scriptable), cx, scriptable, "rowdata");
            // Checks DELETE first, then LOAD, then SELECT. A row whose action matches none of
            // them, like the first row, falls through without effect.
            if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "rowdata"), "action", cx, scriptable), ScriptRuntime.name(cx, scriptable, "ACTION_DELETE")))
            {
                if(!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "rowdata"), "action", cx, scriptable), ScriptRuntime.name(cx, scriptable, "ACTION_LOAD")))
                {
                    if(ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "rowdata"), "action", cx, scriptable), ScriptRuntime.name(cx, scriptable, "ACTION_SELECT")))
                    {
                        // The preference is set before the switch is turned off. If setting
                        // sw.value fires the change handler, that handler then finds the state
                        // already matching and does nothing.
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "this_l10n"), "setPreferredLanguage", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "rowdata"), "lang", cx, scriptable), cx, scriptable);
                        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scriptable, "sw"), "value", Boolean.FALSE, cx);
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "i"), OptRuntime.zeroObj, cx, scriptable, "i");
                        // Clears hasCheck on every row of the clicked section, then checks only
                        // e.index, so exactly one row in that section ends up checked.
                        for(; ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scriptable, "i"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "e"), "section", cx, scriptable), "rows", cx, scriptable), "length", cx, scriptable)); ScriptRuntime.nameIncrDecr(scriptable, "i", cx, Node.POST_FLAG))
                            ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "e"), "section", cx, scriptable), "rows", cx, scriptable), ScriptRuntime.name(cx, scriptable, "i"), cx, scriptable), "hasCheck", Boolean.FALSE, cx);

                        ScriptRuntime.setObjectProp(ScriptRuntime.getObjectElem(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "e"), "section", cx, scriptable), "rows", cx, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "e"), "index", cx, scriptable), cx, scriptable), "hasCheck", Boolean.TRUE, cx);
                        // new_lang tells the close handler to name the chosen language in its
                        // alert, instead of showing the generic restart message.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "new_lang"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "rowdata"), "lang", cx, scriptable), cx, scriptable, "new_lang");
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "app_restart_required"), Boolean.TRUE, cx, scriptable, "app_restart_required");
                    }
                } else
                {
                    // Shows the spinner before the download. onLangUrlSaved hides it whether the
                    // download succeeds or fails.
                    OptRuntime.callProp0(ScriptRuntime.name(cx, scriptable, "spinner"), "show", cx, scriptable);
                    // tf1 is resolved by name through the scope chain. Its value is first saved as
                    // a string property under LangUrlPreferenceName and then used as the download
                    // URL.
                    OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "App", cx, scriptable), "Properties", cx, scriptable), "setString", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "this_l10n"), "LangUrlPreferenceName", cx, scriptable), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "tf1"), "value", cx, scriptable), cx, scriptable);
                    Callable saveOverride = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "this_l10n"), "saveOverrideForCurrentLanguageFromUrl", cx, scriptable);
                    Scriptable saveOverrideThis = ScriptRuntime.lastStoredScriptable(cx);
                    Object url = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "tf1"), "value", cx, scriptable);
                    // The completion callback gets this click activation as its parent, and
                    // reaches spinner and RESTART_MESSAGE further up the chain.
                    functions_l10n_dialog onSavedFunction = new functions_l10n_dialog(scriptable, cx, 8);
                    onSavedFunction.outerFunction = self.outerFunction;
                    OptRuntime.call2(saveOverride, saveOverrideThis, url, onSavedFunction, cx, scriptable);
                }
            } else
            if(!ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scriptable, "this_l10n"), "deleteOverrideFiles", cx, scriptable)))
                OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "createAlertDialog", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "title", "message"
                }, new Object[] {
                    "No Files Deleted", "No files were deleted. Something possibly went wrong."
                }, new int[] {
                    0, 0
                }, cx, scriptable), cx, scriptable), "show", cx, scriptable);
            else
            {
                // Removes the delete row at the clicked index only when deleteOverrideFiles
                // reports at least one deletion. Otherwise an alert is shown and the row stays.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "tableview"), "deleteRow", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "e"), "index", cx, scriptable), cx, scriptable);
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "app_restart_required"), Boolean.TRUE, cx, scriptable, "app_restart_required");
            }
            return Undefined.instance;
        }
        finally
        {
            ScriptRuntime.exitActivationFunction(cx);
        }
    }

    private static Object onLangUrlSaved(functions_l10n_dialog self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable scriptable = self.getParentScope();
        // Pads to three arguments so that any missing success, message or url reads as undefined.
        Object paddedArgs[] = args.length >= 3 ? args : ScriptRuntime.padArguments(args, 3);
        Object success = paddedArgs[0];
        Object errorMessage = paddedArgs[1];
        Object url = paddedArgs[2];
        // Hides the spinner on both paths, before either alert is shown.
        OptRuntime.callProp0(ScriptRuntime.name(cx, scriptable, "spinner"), "hide", cx, scriptable);
        // A falsy success shows the callback's message text in an error alert, and the restart
        // flag is left unchanged.
        if(!ScriptRuntime.toBoolean(success))
            OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "createAlertDialog", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "title", "message"
            }, new Object[] {
                "Error", errorMessage
            }, new int[] {
                0, 0
            }, cx, scriptable), cx, scriptable), "show", cx, scriptable);
        else
        {
            // A loaded override takes effect only after a restart, so the flag is set for the
            // close handler as well.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scriptable, "app_restart_required"), Boolean.TRUE, cx, scriptable, "app_restart_required");
            OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "createAlertDialog", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "title", "message"
            }, new Object[] {
                "File Loaded", ScriptRuntime.add("File loaded successfully. ", ScriptRuntime.name(cx, scriptable, "RESTART_MESSAGE"))
            }, new int[] {
                0, 0
            }, cx, scriptable), cx, scriptable), "show", cx, scriptable);
        }
        return Undefined.instance;
    }

    private static Object onWindowClose(functions_l10n_dialog self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        Scriptable scriptable = self.getParentScope();
        // Shows no alert unless some action set app_restart_required. When new_lang is set, the
        // alert names that language, for example "\"Deutsch\" is now a preferred language. "
        // followed by RESTART_MESSAGE.
        if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scriptable, "app_restart_required")))
            if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scriptable, "new_lang")))
                OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "createAlertDialog", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "title", "message"
                }, new Object[] {
                    "Configuration Changed", ScriptRuntime.name(cx, scriptable, "RESTART_MESSAGE")
                }, new int[] {
                    0, 0
                }, cx, scriptable), cx, scriptable), "show", cx, scriptable);
            else
                OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scriptable, "Ti"), "UI", cx, scriptable), "createAlertDialog", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "title", "message"
                }, new Object[] {
                    "Language Selected", ScriptRuntime.add(ScriptRuntime.add((Object) ScriptRuntime.add("\"", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scriptable, "this_l10n"), "getLanguageDisplayName", cx, scriptable), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scriptable, "new_lang"), cx, scriptable)), "\" is now a preferred language. "), ScriptRuntime.name(cx, scriptable, "RESTART_MESSAGE"), cx)
                }, new int[] {
                    0, 0
                }, cx, scriptable), cx, scriptable), "show", cx, scriptable);
        // Closes the window in every case, after any alert has been shown.
        OptRuntime.callProp0(ScriptRuntime.name(cx, scriptable, "win"), "close", cx, scriptable);
        return Undefined.instance;
    }

    /**
     * Selects which function body this instance runs. 0 is the script, 1, 4 and 5 are the
     * prototype methods, and the remaining ids are handlers.
     */
    private int functionId;
    /**
     * Third action code after 0 and 1, used for the language rows.
     */
    private static Integer ACTION_SELECT_VALUE = Integer.valueOf(2);
    /**
     * Used as both the height and the width of the spinner.
     */
    private static Integer SPINNER_SIZE=Integer.valueOf(50);
    /**
     * Offset passed as the switch's right property inside the first row.
     */
    private static Integer SWITCH_RIGHT=Integer.valueOf(7);
    /**
     * Set on every nested function created here to the top-level script instance. Handlers copy it
     * from the function that creates them.
     */
    private functions_l10n_dialog outerFunction;

}

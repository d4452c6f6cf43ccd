/*
 * Builds a Titanium window that lists the people of one category from the local Most_Wanted
 * database, and opens a detail window when a row is tapped. One class stands for the whole script
 * and for its three inner functions, and functionId picks which body call runs: 0 the script, 1
 * capitalize, 2 getLocalImage, 3 the click handler. Running the script reads win.type, maps it to
 * a type filter, queries the table ordered by name, and builds one row per record with photo,
 * name, age and birth place, scaled for Android screen density. The rows go into a table view, and
 * its click listener opens item.js in the current tab. Script variables are names in the Rhino
 * scope rather than Java locals, so each step reads and writes them through ScriptRuntime.
 */
package es.dravanex.buscados.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Node;
import org.mozilla.javascript.RegExpProxy;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Rhino function object that also serves as a runnable Script, so one type covers both the
 * top-level script and the nested functions it creates.
 */
public class main_windows_list extends NativeFunction
    implements Script
{

    /**
     * Creates the top-level script instance: id 0 makes call fall through to runScript, and no
     * scope is set up until exec or call runs it.
     */
    public main_windows_list()
    {
        functionId = 0;
    }

    /**
     * Creates one of the nested functions for a given scope, using ids 1 to 3 as call dispatches
     * them. The id is stored before the init step because the init methods and call both rely on
     * it.
     */
    public main_windows_list(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch(id)
        {
        // Only getLocalImage needs extra setup, because it is the one function that holds regular
        // expressions.
        case 2:
            initGetLocalImage(cx, scope);
            break;

        case 3:
            initClick(cx, scope);
            break;

        // id 1 (capitalize) and any id not listed share the plain setup.
        case 1:
        default:
            initFunction(cx, scope);
            break;
        }
    }

    /**
     * Installed as String.prototype.capitalize, so thisObj is the string itself and no arguments
     * are read. It upper-cases charAt(0) and appends slice(1): "abc" gives "A" + "bc" = "Abc", and
     * an empty string gives "" + "" = "".
     */
    private static Object capitalize(main_windows_list self, Context cx, Scriptable thisObj, Scriptable scope, Object args[])
    {
        // Names resolve in the scope the function was created in rather than the caller's scope,
        // as for any closure.
        Scriptable parentScope = self.getParentScope();
        // lastStoredScriptable holds the "this" that getPropFunctionAndThis found, so each call
        // must come straight after its own lookup with no other lookup in between.
        return ScriptRuntime.add(OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(thisObj, "charAt", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.zeroObj, cx, parentScope), "toUpperCase", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(thisObj, "slice", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.oneObj, cx, parentScope), cx);
    }

    // Maps a photo URL to the bundled image with the same file name, decoding "%2C" and "%20"
    private static Object getLocalImage(main_windows_list self, Context cx, Scriptable thisObj, Scriptable scope, Object args[])
    {
        // Name lookups use the parent scope, so a change to the script-level bindings is seen
        // here.
        Scriptable parentScope = self.getParentScope();
        // A call with no argument is padded to one undefined entry, so args[0] is always readable,
        // but split on undefined then throws a JavaScript TypeError.
        if(args.length < 1)
            args = ScriptRuntime.padArguments(args, 1);
        Object image = args[0];
        // The URL is split on "/" and pop keeps the last segment, or the whole string when it has
        // no slash. Both regexes carry the g and i flags, so every "%2C" or "%2c" becomes a comma
        // and every "%20" a space. Example: "a/b/Some%20Name.jpg" gives "../images/wanted/Some
        // Name.jpg".
        return ScriptRuntime.add("../images/wanted/", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(image, "split", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "/", cx, parentScope), "pop", cx, parentScope), "replace", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), self.regexes[0], ",", cx, parentScope), "replace", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), self.regexes[1], " ", cx, parentScope));
    }

    /**
     * Click listener for the table: e is the click event, and e.rowData is the row object built in
     * runScript, which carries item_id.
     */
    private static Object onClick(main_windows_list self, Context cx, Scriptable thisObj, Scriptable scope, Object args[])
    {
        Scriptable parentScope = self.getParentScope();
        Object e = null;
        // Padding makes e undefined when the listener is called with no event, and reading rowData
        // from it then throws.
        if(args.length < 1)
            args = ScriptRuntime.padArguments(args, 1);
        e = args[0];
        // Both info lines only log; they change no state.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("item_id = ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, parentScope), "item_id", cx, parentScope)), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "API", cx, parentScope), "info", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("item = ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, parentScope), "item", cx, parentScope)), cx, parentScope);
        // win_item is assigned as a name, not a local, so it lands in whatever scope already binds
        // it or else in the top-level one, and it is overwritten on each click. The new window
        // loads item.js, receives the row's item_id, hides the tab bar, uses the localized
        // "back_button" text and the script's navBar_barColor.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, parentScope, "win_item"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "url", "item_id", "tabBarHidden", "backButtonTitle", "barColor", "font"
        }, new Object[] {
            "item.js", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, parentScope), "item_id", cx, parentScope), Boolean.TRUE, OptRuntime.callName(new Object[] {
                "back_button"
            }, "_", cx, parentScope), ScriptRuntime.name(cx, parentScope, "navBar_barColor"), ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize"
            }, new Object[] {
                main_windows_list.TEN
            }, new int[] {
                0
            }, cx, parentScope)
        }, new int[] {
            0, 0, 0, 0, 0, 0
        }, cx, parentScope), cx, parentScope), cx, parentScope, "win_item");
        // The title label copies win.title, the list window's title, so the detail window shows
        // the same heading in white bold 15-point text with a one-pixel upward dark shadow.
        Object titleLabel = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "color", "height", "width", "shadowColor", "shadowOffset", "text", "textAlign", "font"
        }, new Object[] {
            "#fff", "auto", main_windows_list.TITLE_WIDTH, "#000000", ScriptRuntime.newObjectLiteral(new Object[] {
                "x", "y"
            }, new Object[] {
                OptRuntime.zeroObj, OptRuntime.minusOneObj
            }, new int[] {
                0, 0
            }, cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "win"), "title", cx, parentScope), "center", ScriptRuntime.newObjectLiteral(new Object[] {
                "fontSize", "fontWeight"
            }, new Object[] {
                main_windows_list.TITLE_FONT_SIZE, "bold"
            }, new int[] {
                0, 0
            }, cx, parentScope)
        }, new int[] {
            0, 0, 0, 0, 0, 0, 0, 0
        }, cx, parentScope), cx, parentScope);
        // titleControl must be set before open below, so the label is in place when the window
        // appears.
        ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, parentScope, "win_item"), "titleControl", titleLabel, cx);
        // Opening through Titanium.UI.currentTab pushes the window onto the active tab's stack
        // with animation; the handler then returns undefined.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "currentTab", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, parentScope, "win_item"), ScriptRuntime.newObjectLiteral(new Object[] {
            "animated"
        }, new Object[] {
            Boolean.TRUE
        }, new int[] {
            0
        }, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Shared setup for capitalize and for any id without its own case: it only binds the function
     * to the scope.
     */
    private final void initFunction(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * The two patterns are compiled once for all instances by initRegex, then wrapped as RegExp
     * objects in this function's scope. Their order matters: getLocalImage uses index 0 for the
     * comma pattern and index 1 for the space pattern.
     */
    private final void initGetLocalImage(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
        Object regexes[] = {
            null, null
        };
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegex(regExpProxy, cx);
        regexes[0] = regExpProxy.wrapRegExp(cx, scope, main_windows_list.COMMA_REGEX);
        regexes[1] = regExpProxy.wrapRegExp(cx, scope, main_windows_list.SPACE_REGEX);
        this.regexes = regexes;
    }

    /**
     * The click handler needs no state beyond its scope binding.
     */
    private final void initClick(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Static and synchronized so that concurrent first calls compile the shared patterns only
     * once; regexInitDone guards repeat work. Both patterns use the global and case-insensitive
     * flags.
     */
    private static synchronized void initRegex(RegExpProxy regExpProxy, Context cx)
    {
        if(!regexInitDone)
        {
            main_windows_list.COMMA_REGEX = regExpProxy.compileRegExp(cx, "%2C", "gi");
            main_windows_list.SPACE_REGEX = regExpProxy.compileRegExp(cx, "%20", "gi");
            regexInitDone = true;
        }
    }

    /**
     * Hands a new top-level script instance and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new main_windows_list(), args);
    }

    /**
     * Body of the whole script. It binds its top-level names, builds the list rows from the
     * database and adds the table to the current window, returning the result of win.add.
     */
    private static Object runScript(main_windows_list self, Context cx, Scriptable thisObj, Scriptable scope, Object args[])
    {
        // initScript declares the script's variables in scope before any statement runs, so later
        // setName calls find their bindings.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        // getLocalImage is a function statement, so it is created and bound here before the other
        // statements, and the row loop can call it by name.
        main_windows_list getLocalImage = new main_windows_list(scope, cx, 2);
        getLocalImage.outer = self;
        OptRuntime.initFunction(getLocalImage, FunctionNode.FUNCTION_STATEMENT, scope, cx);
        // win is the window this script runs in; it later supplies type and title and receives the
        // table.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
        // These includes run before any call to "_" or "format", which the rows and the click
        // window rely on for localized text.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../functions/l10n.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../functions/l10n_format.js", cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "item_type"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "type", cx, scope), cx, scope, "item_type");
        // android holds a real boolean from a loose comparison of the platform name with
        // "android", and later branches test it for Android-only styling.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "android"), ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "name", cx, scope), "android") ? Boolean.TRUE : Boolean.FALSE, cx, scope, "android");
        if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "setBackgroundColor", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "#000", cx, scope);
        // Base sizes before density scaling: 14-point font and a 60 by 80 photo. Outside Android
        // they stay as they are.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "fontSize"), main_windows_list.FONT_SIZE, cx, scope, "fontSize");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "image_width"), main_windows_list.IMAGE_WIDTH, cx, scope, "image_width");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "image_height"), main_windows_list.IMAGE_HEIGHT, cx, scope, "image_height");
        if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "setBackgroundColor", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "#000", cx, scope);
            // On Android the photo and font sizes scale with display density: high is 1.3, medium
            // 0.9, low 0.75 and any other value 1.
            Object density = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "displayCaps", cx, scope), "density", cx, scope);
            if(!ScriptRuntime.shallowEq("high", density))
            {
                if(!ScriptRuntime.shallowEq("medium", density))
                {
                    // Reached only when density is neither "high" nor "medium"; shallowEq is a
                    // strict comparison, so only the exact lowercase strings match.
                    if(!ScriptRuntime.shallowEq("low", density))
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "multiplier"), OptRuntime.oneObj, cx, scope, "multiplier");
                    else
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "multiplier"), main_windows_list.LOW_DENSITY_MULTIPLIER, cx, scope, "multiplier");
                } else
                {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "multiplier"), main_windows_list.MEDIUM_DENSITY_MULTIPLIER, cx, scope, "multiplier");
                }
            } else
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "multiplier"), main_windows_list.HIGH_DENSITY_MULTIPLIER, cx, scope, "multiplier");
            }
            // Each size is multiplied in double arithmetic, so results may be fractional: at high
            // density the width is 60 * 1.3 = 78, the height about 104 and the font 14 * 1.3 =
            // 18.2.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "image_width"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "image_width")) * ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "multiplier"))), cx, scope, "image_width");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "image_height"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "image_height")) * ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "multiplier"))), cx, scope, "image_height");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "fontSize"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "fontSize")) * ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "multiplier"))), cx, scope, "fontSize");
        }
        // dataLeftPos puts the text column 10 units right of the photo: 60 + 10 = 70 by default,
        // or 78 + 10 = 88 at high density.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dataLeftPos"), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "image_width"), main_windows_list.TEN, cx), cx, scope, "dataLeftPos");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "border"), main_windows_list.TWO, cx, scope, "border");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "navBar_barColor"), "#14226A", cx, scope, "navBar_barColor");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "availableHeight"), main_windows_list.AVAILABLE_HEIGHT, cx, scope, "availableHeight");
        // filter_type starts as null and stays so when item_type matches none of the four known
        // values; the query then holds the text type='null'.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "filter_type"), null, cx, scope, "filter_type");
        Object itemType = ScriptRuntime.name(cx, scope, "item_type");
        // Maps the window's type to the value stored in the type column: terrorists to "eta",
        // fundamentalists to "yihad", disappeared to "desaparecido" and general to "nacional".
        if(!ScriptRuntime.shallowEq("terrorists", itemType))
        {
            if(!ScriptRuntime.shallowEq("fundamentalists", itemType))
            {
                if(!ScriptRuntime.shallowEq("disappeared", itemType))
                {
                    if(ScriptRuntime.shallowEq("general", itemType))
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "filter_type"), "nacional", cx, scope, "filter_type");
                } else
                {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "filter_type"), "desaparecido", cx, scope, "filter_type");
                }
            } else
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "filter_type"), "yihad", cx, scope, "filter_type");
            }
        } else
        {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "filter_type"), "eta", cx, scope, "filter_type");
        }
        // The query is assembled as array pieces and joined with single spaces, giving for
        // example: SELECT * FROM most_wanted WHERE type='eta' ORDER BY name.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "query"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "query");
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "SELECT * FROM most_wanted WHERE", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add((Object) ScriptRuntime.add("type='", ScriptRuntime.name(cx, scope, "filter_type")), "'"), cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "query"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "ORDER BY name", cx, scope);
        // Opens the app's Most_Wanted database; it stays open until the row loop has read every
        // record.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "db"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Database", cx, scope), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "Most_Wanted", cx, scope), cx, scope, "db");
        // The result set is walked with isValidRow and next, and then closed with the database
        // once the loop ends.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "items"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "db"), "execute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "query"), "join", cx, scope), ScriptRuntime.lastStoredScriptable(cx), " ", cx, scope), cx, scope), cx, scope, "items");
        // The same join is run again only to log the query text.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("query: ", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "query"), "join", cx, scope), ScriptRuntime.lastStoredScriptable(cx), " ", cx, scope)), cx, scope);
        // capitalize is added to String.prototype, so from here on every string in this context
        // has it.
        Object prototype = ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "String"), "prototype", cx, scope);
        main_windows_list capitalizeFunction = new main_windows_list(scope, cx, 1);
        capitalizeFunction.outer = self;
        ScriptRuntime.setObjectProp(prototype, "capitalize", capitalizeFunction, cx);
        // A single Date for now serves both for the current year and as the comparison point in
        // each age check.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "current_year_aux"), ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "Date"), cx, scope, ScriptRuntime.emptyArgs), cx, scope, "current_year_aux");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "current_year"), OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "current_year_aux"), "getFullYear", cx, scope), cx, scope, "current_year");
        // rowData collects one table row per record, and i is both its next index and the stripe
        // counter.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "rowData"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "rowData");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "i"), OptRuntime.zeroObj, cx, scope, "i");
        // Loops while the result set points at a row; next at the bottom of the body is what moves
        // it on, so the loop ends after the last record.
        while(ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "items"), "isValidRow", cx, scope))) 
        {
            // Each field is copied into a script-level name, so values from the previous record
            // persist until overwritten.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "id"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "items"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "id", cx, scope), cx, scope, "id");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "name"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "items"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, scope), cx, scope, "name");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "photo_1"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "items"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "photo_1", cx, scope), cx, scope, "photo_1");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "photo_2"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "items"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "photo_2", cx, scope), cx, scope, "photo_2");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "photo_3"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "items"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "photo_3", cx, scope), cx, scope, "photo_3");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "birth_date"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "items"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "birth_date", cx, scope), cx, scope, "birth_date");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "birth_place"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "items"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "birth_place", cx, scope), cx, scope, "birth_place");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "description"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "items"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "description", cx, scope), cx, scope, "description");
            // getString returns the stored property string, and any non-empty value is truthy and
            // switches to bundled images; a missing property leaves photo_1 as the database value.
            if(ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "get_images_from_local", cx, scope)))
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "photo_1"), OptRuntime.callName(new Object[] {
                    ScriptRuntime.name(cx, scope, "photo_1")
                }, "getLocalImage", cx, scope), cx, scope, "photo_1");
            // Parses birth_date with the Date constructor.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "age_aux"), ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "Date"), cx, scope, new Object[] {
                ScriptRuntime.name(cx, scope, "birth_date")
            }), cx, scope, "age_aux");
            // Age is the difference of calendar years, less one while this year's birthday is
            // still to come. A birth_date that Date cannot parse gives NaN.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "age"), OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "current_year")) - ScriptRuntime.toNumber(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "age_aux"), "getFullYear", cx, scope))
                - (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "current_year_aux"), ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "Date"), cx, scope, new Object[] {
                    ScriptRuntime.name(cx, scope, "current_year"), OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "age_aux"), "getMonth", cx, scope), OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "age_aux"), "getDate", cx, scope)
                })) ? 1 : 0)), cx, scope, "age");
            // Stripes rows by index: i % 2 equal to 0 picks "#ddd", any other value "#eee", so row
            // 0 is "#ddd" and row 1 "#eee". On Android the colour is replaced by black further
            // down.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "bgcolor"), ScriptRuntime.toBoolean(!ScriptRuntime.eq(OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "i")) % ScriptRuntime.toNumber(main_windows_list.TWO)), OptRuntime.zeroObj) ? Boolean.FALSE : Boolean.TRUE) ? "#ddd" : "#eee", cx, scope, "bgcolor");
            // Row height is the photo height plus 2: 82 by default, about 106 at high density.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "row"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableViewRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "height", "backgroundColor"
            }, new Object[] {
                ScriptRuntime.add(ScriptRuntime.name(cx, scope, "image_height"), main_windows_list.TWO, cx), ScriptRuntime.name(cx, scope, "bgcolor")
            }, new int[] {
                0, 0
            }, cx, scope), cx, scope), cx, scope, "row");
            // The text column is a vertical stack that starts at dataLeftPos, with 2 units above
            // and below and 5 on the right.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "item_view"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "height", "layout", "left", "top", "bottom", "right"
            }, new Object[] {
                "auto", "vertical", ScriptRuntime.name(cx, scope, "dataLeftPos"), main_windows_list.TWO, main_windows_list.TWO, main_windows_list.FIVE
            }, new int[] {
                0, 0, 0, 0, 0, 0
            }, cx, scope), cx, scope), cx, scope, "item_view");
            // Off Android the photo sits at border / 2 = 2 / 2 = 1 from the top and left; on
            // Android it sits at 0. defaultImage is what the view shows until or unless photo_1
            // loads.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "image"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "image", "defaultImage", "top", "left", "height", "width", "backgroundColor"
            }, new Object[] {
                ScriptRuntime.name(cx, scope, "photo_1"), "../images/default_image.png", ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")) ? OptRuntime.zeroObj : OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "border")) / ScriptRuntime.toNumber(main_windows_list.TWO)), ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")) ? OptRuntime.zeroObj : OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "border")) / ScriptRuntime.toNumber(main_windows_list.TWO)), ScriptRuntime.name(cx, scope, "image_height"), ScriptRuntime.name(cx, scope, "image_width"), "#fff"
            }, new int[] {
                0, 0, 0, 0, 0, 0, 0
            }, cx, scope), cx, scope), cx, scope, "image");
            // The photo is added to the row before item_view, and item_view comes last of all.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "image"), cx, scope);
            // The name label uses bold Arial at the possibly scaled fontSize and sizes itself to
            // its text.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "item_label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "font", "left", "textAlign", "width", "height", "text"
            }, new Object[] {
                ScriptRuntime.newObjectLiteral(new Object[] {
                    "fontSize", "fontWeight", "fontFamily"
                }, new Object[] {
                    ScriptRuntime.name(cx, scope, "fontSize"), "bold", "Arial"
                }, new int[] {
                    0, 0, 0
                }, cx, scope), OptRuntime.zeroObj, "left", "auto", "auto", ScriptRuntime.name(cx, scope, "name")
            }, new int[] {
                0, 0, 0, 0, 0, 0
            }, cx, scope), cx, scope), cx, scope, "item_label");
            // Android uses a black row with white text in place of the grey stripes.
            if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
            {
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "backgroundColor", "#000", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "item_label"), "color", "#fff", cx);
            }
            // Labels are added in order, name then age then place, so the vertical layout stacks
            // them top to bottom.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item_view"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "item_label"), cx, scope);
            // Only null and undefined skip the age label; any other value, including one that Date
            // cannot parse, still produces a label.
            Object birthDate = ScriptRuntime.name(cx, scope, "birth_date");
            if(birthDate != null && birthDate != Undefined.instance)
            {
                // The age text comes from the localized "age" template, passed to format with A
                // set to the computed age.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "item_age"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "font", "left", "width", "height", "textAlign", "text"
                }, new Object[] {
                    ScriptRuntime.newObjectLiteral(new Object[] {
                        "fontSize", "fontWeight", "fontFamily"
                    }, new Object[] {
                        ScriptRuntime.name(cx, scope, "fontSize"), "normal", "Arial"
                    }, new int[] {
                        0, 0, 0
                    }, cx, scope), OptRuntime.zeroObj, "auto", "auto", "left", OptRuntime.callName(new Object[] {
                        OptRuntime.callName(new Object[] {
                            "age"
                        }, "_", cx, scope), ScriptRuntime.newObjectLiteral(new Object[] {
                            "A"
                        }, new Object[] {
                            ScriptRuntime.name(cx, scope, "age")
                        }, new int[] {
                            0
                        }, cx, scope)
                    }, "format", cx, scope)
                }, new int[] {
                    0, 0, 0, 0, 0, 0
                }, cx, scope), cx, scope), cx, scope, "item_age");
                // Android text is white to stand out on the black row.
                if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "item_age"), "color", "#fff", cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item_view"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "item_age"), cx, scope);
            }
            // Only null and undefined skip the place label; an empty string still shows the
            // localized prefix and ": ".
            Object birthPlace = ScriptRuntime.name(cx, scope, "birth_place");
            if(birthPlace != null && birthPlace != Undefined.instance)
            {
                // Text is the localized "birth_place" caption, then ": ", then the raw value.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "item_place"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                    "font", "left", "width", "height", "textAlign", "text"
                }, new Object[] {
                    ScriptRuntime.newObjectLiteral(new Object[] {
                        "fontSize", "fontWeight", "fontFamily"
                    }, new Object[] {
                        ScriptRuntime.name(cx, scope, "fontSize"), "normal", "Arial"
                    }, new int[] {
                        0, 0, 0
                    }, cx, scope), OptRuntime.zeroObj, "auto", "auto", "left", ScriptRuntime.add(ScriptRuntime.add(OptRuntime.callName(new Object[] {
                        "birth_place"
                    }, "_", cx, scope), ": "), ScriptRuntime.name(cx, scope, "birth_place"), cx)
                }, new int[] {
                    0, 0, 0, 0, 0, 0
                }, cx, scope), cx, scope), cx, scope, "item_place");
                if(ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
                    ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "item_place"), "color", "#fff", cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item_view"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "item_place"), cx, scope);
            }
            // Every row shares the className "item", which Titanium uses to reuse rows of the same
            // layout, and hasChild shows the disclosure marker.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "className", "item", cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "hasChild", Boolean.TRUE, cx);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "row"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "item_view"), cx, scope);
            // item_id is what the click handler reads through e.rowData to choose the record to
            // show.
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "row"), "item_id", ScriptRuntime.name(cx, scope, "id"), cx);
            // Stores the row at index i, and only then is i advanced, so the rows fill 0, 1, 2 and
            // so on in query order.
            ScriptRuntime.setObjectElem(ScriptRuntime.name(cx, scope, "rowData"), ScriptRuntime.name(cx, scope, "i"), ScriptRuntime.name(cx, scope, "row"), cx);
            ScriptRuntime.nameIncrDecr(scope, "i", cx, Node.POST_FLAG);
            // Without next the same row would stay valid and the loop would never end.
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "items"), "next", cx, scope);
        }
        // The result set is closed before the database that produced it.
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "items"), "close", cx, scope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "db"), "close", cx, scope);
        // Off Android the table gets a fixed height of 368, sits at the top and uses the plain
        // style; on Android it only gets a black background.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "data", "height", "top", "style"
            }, new Object[] {
                ScriptRuntime.name(cx, scope, "rowData"), ScriptRuntime.name(cx, scope, "availableHeight"), OptRuntime.zeroObj, ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "iPhone", cx, scope), "TableViewStyle", cx, scope), "PLAIN", cx, scope)
            }, new int[] {
                0, 0, 0, 0
            }, cx, scope), cx, scope), cx, scope, "tableView");
        else
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "data", "backgroundColor"
            }, new Object[] {
                ScriptRuntime.name(cx, scope, "rowData"), "#000"
            }, new int[] {
                0, 0
            }, cx, scope), cx, scope), cx, scope, "tableView");
        // The lookup and lastStoredScriptable are taken as a pair so that tableView is the "this"
        // for addEventListener.
        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableView"), "addEventListener", cx, scope);
        Scriptable tableView = ScriptRuntime.lastStoredScriptable(cx);
        // One handler instance with id 3 serves every click on the table.
        main_windows_list onClick = new main_windows_list(scope, cx, 3);
        onClick.outer = self;
        OptRuntime.call2(addEventListener, tableView, "click", onClick, cx, scope);
        // The table is added to the window last, once every row is in rowData.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableView"), cx, scope);
    }

    /**
     * Every instance comes in here: id 1, 2 or 3 runs its nested function, and any other id runs
     * the whole script.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Rhino needs a top-level call context; doTopCall sets it up and calls back in, so the
        // body below always runs under one.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch(functionId)
        {
        case 2:
            return getLocalImage(this, cx, thisObj, scope, args);

        case 3:
            return onClick(this, cx, thisObj, scope, args);

        case 1:
            return capitalize(this, cx, thisObj, scope, args);
        }
        return runScript(this, cx, thisObj, scope, args);
    }

    /**
     * Runs the script with the given scope as both scope and this, and no arguments.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * Only getLocalImage has a name, because it is a named function statement; capitalize, the
     * click handler and the script report an empty name.
     */
    @Override
    public String getFunctionName()
    {
        switch(functionId)
        {
        case 2:
            return "getLocalImage";

        case 3:
            return "";

        case 1:
            return "";
        }
        return "";
    }

    /**
     * 0 is Context's default language version value.
     */
    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * Counts the parameters and variables that getParamOrVarName can name: none for capitalize, e
     * and titleLabel for the handler, image for getLocalImage, and 37 script-level names, win at
     * index 0 and then 1 to 36.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        case 1:
            return 0;

        case 3:
            return 2;

        case 2:
            return 1;
        }
        return 37;
    }

    /**
     * Only the handler (e) and getLocalImage (image) take a declared parameter.
     */
    @Override
    public int getParamCount()
    {
        switch(functionId)
        {
        case 1:
            return 0;

        case 3:
            return 1;

        case 2:
            return 1;
        }
        return 0;
    }

    /**
     * No parameter or variable in any of the four bodies is declared const, so every index answers
     * false.
     */
    @Override
    public boolean getParamOrVarConst(int i)
    {
        switch(functionId)
        {
        case 1:
        case 2:
            return false;

        case 3:
            switch(i)
            {
            default:
                return false;
            }
        }
        switch(i)
        {
        default:
            return false;
        }
    }

    /**
     * Maps an index to its declared name for each body. The handler has e at 0 and titleLabel at
     * 1; getLocalImage answers image for any index; capitalize has none.
     */
    @Override
    public String getParamOrVarName(int i)
    {
        switch(functionId)
        {
        case 1:
            return null;

        case 3:
            switch(i)
            {
            case 1:
                return "titleLabel";
            }
            return "e";

        case 2:
            return "image";
        }
        // Script-level names in declaration order; index 0, the default case, is win.
        switch(i)
        {
        case 1:
            return "item_type";

        case 2:
            return "android";

        case 3:
            return "fontSize";

        case 4:
            return "image_width";

        case 5:
            return "image_height";

        case 6:
            return "dataLeftPos";

        case 7:
            return "border";

        case 8:
            return "navBar_barColor";

        case 9:
            return "availableHeight";

        case 10:
            return "filter_type";

        case 11:
            return "query";

        case 12:
            return "db";

        case 13:
            return "items";

        case 14:
            // Index 14 is the getLocalImage function statement, which is bound in scope like a
            // variable.
            return "getLocalImage";

        case 15:
            return "current_year_aux";

        case 16:
            return "current_year";

        case 17:
            return "rowData";

        case 18:
            return "i";

        case 19:
            return "id";

        case 20:
            return "name";

        case 21:
            return "photo_1";

        case 22:
            return "photo_2";

        case 23:
            return "photo_3";

        case 24:
            return "birth_date";

        case 25:
            return "birth_place";

        case 26:
            return "description";

        case 27:
            return "age_aux";

        case 28:
            return "age";

        case 29:
            return "bgcolor";

        case 30:
            return "row";

        case 31:
            return "item_view";

        case 32:
            return "image";

        case 33:
            return "item_label";

        case 34:
            return "item_age";

        case 35:
            return "item_place";

        case 36:
            return "tableView";
        }
        return "win";
    }

    /**
     * Set once both shared patterns have been compiled, and read only inside the synchronized
     * initRegex.
     */
    private static boolean regexInitDone;
    /**
     * Link from each nested function to the script instance that created it; runScript sets it on
     * each instance it creates.
     */
    private main_windows_list outer;
    /**
     * Per-instance RegExp wrappers, filled only for getLocalImage: index 0 is the comma pattern
     * and index 1 the space pattern.
     */
    private Object regexes[];
    /**
     * Chooses which body call runs and which metadata the getters report: 0 for the script, 1
     * capitalize, 2 getLocalImage, 3 the click handler.
     */
    private int functionId;
    /**
     * Compiled patterns shared across all instances and filled by initRegex; they stay null until
     * the first getLocalImage instance is built.
     */
    private static Object COMMA_REGEX;
    private static Object SPACE_REGEX;
    /**
     * Base font size, photo width and photo height before Android density scaling.
     */
    private static Integer FONT_SIZE = new Integer(14);
    private static Integer IMAGE_WIDTH = new Integer(60);
    private static Integer IMAGE_HEIGHT = new Integer(80);
    /**
     * Density factors applied to the photo and font sizes on Android high, medium and low
     * displays; other densities use 1.
     */
    private static Double HIGH_DENSITY_MULTIPLIER = OptRuntime.wrapDouble(1.3D);
    private static Double MEDIUM_DENSITY_MULTIPLIER = OptRuntime.wrapDouble(0.9D);
    private static Double LOW_DENSITY_MULTIPLIER = OptRuntime.wrapDouble(0.75D);
    /**
     * TEN is both the gap between photo and text and the detail window's font size; TWO is the
     * border, the row padding and the stripe modulus.
     */
    private static Integer TEN = new Integer(10);
    private static Integer TWO = new Integer(2);
    /**
     * Fixed height given to the table off Android only.
     */
    private static Integer AVAILABLE_HEIGHT = new Integer(368);
    private static Integer FIVE = new Integer(5);
    /**
     * Width and font size of the detail window's title label.
     */
    private static Integer TITLE_WIDTH = new Integer(250);
    private static Integer TITLE_FONT_SIZE = new Integer(15);

}

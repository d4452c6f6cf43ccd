/*
 * Builds the detail screen for one record of the Most_Wanted database in a Titanium app, as a
 * Rhino NativeFunction that is also a runnable Script. One class plays six roles chosen by
 * functionId: ids 1 to 5 are the getLocalImage and formatDate helpers and three click handlers,
 * and any other id runs the top-level body in runScript. runScript reads the row picked by the
 * window's item_id into scope variables, stacks labels and link buttons in one table row, and adds
 * that table and some bottom controls to the current window. The helpers and handlers resolve
 * every name through the scope they were built with, so a handler reads the link values that scope
 * holds at the moment of the click.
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
 * The no-argument constructor leaves functionId at 0, which call treats as the top-level script;
 * the id constructor makes the helper and handler objects that runScript creates. The metadata
 * methods below answer per functionId so the Rhino runtime declares the right parameters and
 * variables for whichever body an instance stands for.
 */
public class main_windows_item extends NativeFunction
                                implements Script
{
    /**
     * Compiled once for the whole class by initRegExps and shared. Each instance wraps them again
     * for its own scope in initGetLocalImage.
     */
    private static Object commaPattern;
    private static Object spacePattern;
    /**
     * Set only after both patterns are compiled, inside the synchronized initRegExps, so instances
     * built later reuse the compiled objects instead of compiling again.
     */
    private static boolean regExpsReady;
    /**
     * Base sizes in Titanium layout units, assigned in the static block. runScript copies them
     * into scope variables and, on Android only, rescales several of them.
     */
    private static Integer FONT_SIZE;
    private static Integer IMAGE_WIDTH;
    private static Integer IMAGE_HEIGHT;
    private static Integer BUTTON_HEIGHT;
    private static Integer BUTTON_WIDTH;
    private static Integer BUTTONS_VERT_SPACING;
    private static Integer TOP_POSITION_TABLE_VIEW;
    /**
     * Picked by the reported display density on Android: high 1.3, medium 0.9, low 0.75, and any
     * other value falls back to 1. Only font size and image size are scaled by this factor.
     */
    private static Double MULTIPLIER_HIGH;
    private static Double MULTIPLIER_MEDIUM;
    private static Double MULTIPLIER_LOW;
    /**
     * Fixed 1.2 factor applied on Android to button height, button width and button spacing
     * whatever the density, so 40 becomes 48, 250 becomes 300 and 5 becomes 6.
     */
    private static Double SCALE;
    /**
     * The value 10, reused as top offsets, spacer height, the scroll view's top and bottom, and
     * the gap added to imageWidth for dataLeftPos.
     */
    private static Integer TEN;
    private static Integer BORDER;
    private static Integer AVAILABLE_HEIGHT;
    private static Integer THREE;
    /**
     * The value 50, used for the final spacer label and for the height of both Android bottom
     * buttons.
     */
    private static Integer SPACER_HEIGHT;
    private static Integer SIDE_BUTTON_WIDTH;
    private static Integer TITLE_FONT_SIZE;
    private main_windows_item parentScript;
    /**
     * Filled only by initGetLocalImage, so only instances built with id 1 or an unknown id hold
     * wrapped regexps. getLocalImageBody reads index 0 (%2C) and index 1 (%20).
     */
    private Object[] regexps;
    /**
     * Selects the body that call runs and the metadata that getParamCount, getParamAndVarCount,
     * getParamOrVarName and getFunctionName report. Ids 1 to 5 map to the helper and handler
     * bodies; 0 and any other id map to runScript.
     */
    private int functionId;

    /**
     * Top-level body, reached when call runs with functionId 0 or an unknown id. It returns the
     * value of its last window add call, which differs between Android and other platforms. It
     * works entirely through named scope variables, so every later read of a name sees whatever
     * the most recent setName stored there.
     */
    private static Object runScript(main_windows_item script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Passing false for evalScript makes initScript declare, as undefined, each name reported
        // by getParamOrVarName that the scope does not already hold. That is why reads such as
        // birth_date below yield undefined rather than throwing when the query returns no row.
        ScriptRuntime.initScript(script, thisObj, cx, scope, false);
        {
            // The getLocalImage helper gets id 1, which also wraps the two regexps it needs;
            // formatDate gets id 2. Both are built with the same scope, which becomes their parent
            // scope for name lookups at call time.
            main_windows_item getLocalImageFn = new main_windows_item(scope, cx, 1);
            getLocalImageFn.parentScript = script;
            // As function statements, initFunction binds each helper in scope under its
            // getFunctionName value, getLocalImage and formatDate. Later callName lookups rely on
            // this binding, so it must happen before the row loop calls getLocalImage.
            OptRuntime.initFunction(getLocalImageFn, FunctionNode.FUNCTION_STATEMENT, scope, cx);
            main_windows_item formatDateFn = new main_windows_item(scope, cx, 2);
            formatDateFn.parentScript = script;
            OptRuntime.initFunction(formatDateFn, FunctionNode.FUNCTION_STATEMENT, scope, cx);
            // Each assignment pairs bind, which finds the scope object holding the name, with
            // setName, which writes the value there, so values land on the variables initScript
            // declared. win is the window this script runs in and is the target of the final add
            // calls.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), cx, scope, "win");
            // The two includes run before any call to _ or format. Those names are resolved by
            // callName only when called, so they must be bound in scope by then or the lookup
            // fails.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../functions/l10n.js", cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "../functions/l10n_format.js", cx, scope);
            // item_id is read from a property of the current window and later appended to the SQL
            // text; whatever type it holds is converted to a string by the + operation.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "item_id"), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "item_id", cx, scope), cx, scope, "item_id");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "navBar_barColor"), "#14226A", cx, scope, "navBar_barColor");
            // Uses loose equality on Ti.Platform.name and stores a real boolean, so the later
            // toBoolean checks see exactly true or false.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "android"), (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "name", cx, scope), "android")) ? Boolean.FALSE : Boolean.TRUE, cx, scope, "android");
            // Unscaled defaults from the static fields. On non-Android platforms these stay as is,
            // for example fontSize 16 and imageWidth 320.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "fontSize"), FONT_SIZE, cx, scope, "fontSize");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageWidth"), IMAGE_WIDTH, cx, scope, "imageWidth");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageHeight"), IMAGE_HEIGHT, cx, scope, "imageHeight");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "buttonHeight"), BUTTON_HEIGHT, cx, scope, "buttonHeight");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "buttonWidth"), BUTTON_WIDTH, cx, scope, "buttonWidth");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "buttonsVertSpacing"), BUTTONS_VERT_SPACING, cx, scope, "buttonsVertSpacing");
            // Android-only setup: black UI background, a table top position, and density-based
            // scaling of fonts and images plus fixed scaling of buttons.
            if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android"))) 
            {
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "setBackgroundColor", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "#000", cx, scope);
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "topPositionTableView"), TOP_POSITION_TABLE_VIEW, cx, scope, "topPositionTableView");
                // The density string is compared with shallowEq, which is strict equality, so only
                // the exact lowercase strings high, medium and low select a factor.
                Object density = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "displayCaps", cx, scope), "density", cx, scope);
                if (ScriptRuntime.shallowEq("high", density)) 
                {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "multiplier"), MULTIPLIER_HIGH, cx, scope, "multiplier");
                }
                else if (ScriptRuntime.shallowEq("medium", density)) 
                {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "multiplier"), MULTIPLIER_MEDIUM, cx, scope, "multiplier");
                }
                else if (ScriptRuntime.shallowEq("low", density)) 
                {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "multiplier"), MULTIPLIER_LOW, cx, scope, "multiplier");
                }
                else
                {
                    // Any other density, including undefined, uses a factor of 1 and leaves sizes
                    // unchanged.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "multiplier"), OptRuntime.oneObj, cx, scope, "multiplier");
                }
                // Each scaled value is read back from scope, multiplied and stored again. With
                // high density, fontSize 16 becomes 20.8, imageWidth 320 becomes 416 and
                // imageHeight 480 becomes 624.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "fontSize"), OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "fontSize")) * ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "multiplier")))), cx, scope, "fontSize");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageWidth"), OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "imageWidth")) * ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "multiplier")))), cx, scope, "imageWidth");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageHeight"), OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "imageHeight")) * ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "multiplier")))), cx, scope, "imageHeight");
                // Button dimensions use SCALE rather than the density factor, so 40 by 250 with
                // spacing 5 always becomes 48 by 300 with spacing 6 on Android.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "buttonHeight"), OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "buttonHeight")) * ScriptRuntime.toNumber(SCALE))), cx, scope, "buttonHeight");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "buttonWidth"), OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "buttonWidth")) * ScriptRuntime.toNumber(SCALE))), cx, scope, "buttonWidth");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "buttonsVertSpacing"), OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "buttonsVertSpacing")) * ScriptRuntime.toNumber(SCALE))), cx, scope, "buttonsVertSpacing");
            }
            // Numeric addition, since both operands are numbers: 320 plus 10 gives 330 by default,
            // or 426 on a high-density Android device.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "dataLeftPos"), ScriptRuntime.add(ScriptRuntime.name(cx, scope, "imageWidth"), TEN, cx), cx, scope, "dataLeftPos");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "border"), BORDER, cx, scope, "border");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "navBar_barColor"), "#14226A", cx, scope, "navBar_barColor");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "availableHeight"), AVAILABLE_HEIGHT, cx, scope, "availableHeight");
            // The id is joined into the query text, for example item_id 7 gives SELECT * FROM
            // most_wanted WHERE id=7, and the same text is logged through Ti.API.info before it
            // runs.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "query"), ScriptRuntime.add("SELECT * FROM most_wanted WHERE id=", ScriptRuntime.name(cx, scope, "item_id")), cx, scope, "query");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "query"), cx, scope);
            // Opens the database by name and runs the query; item is the result set that the loop
            // below walks with isValidRow and next.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "db"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Database", cx, scope), "open", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "Most_Wanted", cx, scope), cx, scope, "db");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "item"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "db"), "execute", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "query"), cx, scope), cx, scope, "item");
            // The current date is taken once before the loop, so every row's age is measured
            // against the same moment.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "current_year_aux"), ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "Date"), cx, scope, ScriptRuntime.emptyArgs), cx, scope, "current_year_aux");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "current_year"), OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "current_year_aux"), "getFullYear", cx, scope), cx, scope, "current_year");
            // Each pass overwrites the same scope variables, so with several matching rows the
            // values of the last row are the ones the layout below uses. With no rows the loop
            // body never runs and the variables keep their earlier or undefined values.
            while (ScriptRuntime.toBoolean(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "item"), "isValidRow", cx, scope))) 
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "id"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "id", cx, scope), cx, scope, "id");
                // type_aux holds the raw category code and type the translated title for it.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "type_aux"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "type", cx, scope), cx, scope, "type_aux");
                Object typeAux = ScriptRuntime.name(cx, scope, "type_aux");
                // Strict, case-sensitive comparison against four codes, each mapped to a
                // translation key through _. A code matching none of them leaves type as it was
                // before this row.
                if (ScriptRuntime.shallowEq("eta", typeAux)) 
                {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "type"), OptRuntime.callName(new Object[] { "title_terrorism" }, "_", cx, scope), cx, scope, "type");
                }
                else if (ScriptRuntime.shallowEq("yihad", typeAux)) 
                {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "type"), OptRuntime.callName(new Object[] { "title_fundamentalism" }, "_", cx, scope), cx, scope, "type");
                }
                else if (ScriptRuntime.shallowEq("nacional", typeAux)) 
                {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "type"), OptRuntime.callName(new Object[] { "title_general" }, "_", cx, scope), cx, scope, "type");
                }
                else if (ScriptRuntime.shallowEq("desaparecido", typeAux)) 
                {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "type"), OptRuntime.callName(new Object[] { "title_disappeared" }, "_", cx, scope), cx, scope, "type");
                }
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "name"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "name", cx, scope), cx, scope, "name");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "photo_1"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "photo_1", cx, scope), cx, scope, "photo_1");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "photo_2"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "photo_2", cx, scope), cx, scope, "photo_2");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "photo_3"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "photo_3", cx, scope), cx, scope, "photo_3");
                // getString returns a string or null; JavaScript truthiness then applies, so any
                // non-empty string, including the text false, routes the photo through
                // getLocalImage.
                if (ScriptRuntime.toBoolean(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "get_images_from_local", cx, scope))) 
                {
                    // Only photo_1 is rewritten to a local path, and itemImage below takes its
                    // value after this step.
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "photo_1"), OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, scope, "photo_1") }, "getLocalImage", cx, scope), cx, scope, "photo_1");
                }
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "link_police"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "link_police", cx, scope), cx, scope, "link_police");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "link_civil_guard"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "link_civil_guard", cx, scope), cx, scope, "link_civil_guard");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "link_ertzaintza"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "link_ertzaintza", cx, scope), cx, scope, "link_ertzaintza");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "birth_date"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "birth_date", cx, scope), cx, scope, "birth_date");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "birth_place"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "birth_place", cx, scope), cx, scope, "birth_place");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "description"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "item"), "fieldByName", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "description", cx, scope), cx, scope, "description");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "itemImage"), ScriptRuntime.name(cx, scope, "photo_1"), cx, scope, "itemImage");
                // age_aux is a Date built from the stored birth_date; it feeds both the age
                // arithmetic and, later, formatDate for the birth date label.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "age_aux"), ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "Date"), cx, scope, new Object[] { ScriptRuntime.name(cx, scope, "birth_date") }), cx, scope, "age_aux");
                // The difference of calendar years, less one while this year's birthday is still
                // to come. A missing birth_date gives NaN or an epoch-based year here, but the age
                // label is shown only when birth_date is neither null nor undefined.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "age"), OptRuntime.wrapDouble((ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "current_year")) - ScriptRuntime.toNumber(OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "age_aux"), "getFullYear", cx, scope))
                    - (ScriptRuntime.cmp_LT(ScriptRuntime.name(cx, scope, "current_year_aux"), ScriptRuntime.newObject(ScriptRuntime.name(cx, scope, "Date"), cx, scope, new Object[] { ScriptRuntime.name(cx, scope, "current_year"), OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "age_aux"), "getMonth", cx, scope), OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "age_aux"), "getDate", cx, scope) })) ? 1 : 0))), cx, scope, "age");
                // Advances the cursor; without this the isValidRow condition would stay true on
                // the same row.
                OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "item"), "next", cx, scope);
            }
            // The result set and then the database are closed once the loop has read every row.
            // The values copied into scope variables stay usable afterwards.
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "item"), "close", cx, scope);
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "db"), "close", cx, scope);
            // data collects the rows for the table view; only itemRow is pushed into it.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "data"), OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, scope), cx, scope, "data");
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "scrollView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createScrollView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"contentWidth", "contentHeight", "top", "bottom", "backgroundColor", "showVerticalScrollIndicator", "showHorizontalScrollIndicator", "maxZoomScale", "minZoomScale"}, new Object[] {"auto", "auto", TEN, TEN, "white", Boolean.TRUE, Boolean.TRUE, THREE, OptRuntime.oneObj}, new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "scrollView");
            // Vertical layout stacks children top to bottom in the order they are added, so the
            // order of the add calls below sets the on-screen order of image, name, dates, buttons
            // and description.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "itemRow"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableViewRow", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"height", "className", "layout", "selectionStyle"}, new Object[] {"auto", "itemRow", "vertical", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "iPhone", cx, scope), "TableViewCellSelectionStyle", cx, scope), "NONE", cx, scope)}, new int[] {0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "itemRow");
            // The image fills the row width with zero insets; its source is whatever itemImage
            // holds after the loop, local path or remote URL.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imageView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createImageView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"image", "top", "left", "right"}, new Object[] {ScriptRuntime.name(cx, scope, "itemImage"), OptRuntime.zeroObj, OptRuntime.zeroObj, OptRuntime.zeroObj}, new int[] {0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "imageView");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "itemRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "imageView"), cx, scope);
            // The name font is fontSize plus 5: 21 by default, 25.8 with high density on Android.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "nameLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "font", "top", "color", "width", "height", "textAlign"}, new Object[] {ScriptRuntime.name(cx, scope, "name"), ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight", "fontFamily"}, new Object[] {ScriptRuntime.add(ScriptRuntime.name(cx, scope, "fontSize"), BUTTONS_VERT_SPACING, cx), "bold", "Arial"}, new int[] {0, 0, 0}, cx, scope), TEN, "#fff", "auto", "auto", "center"}, new int[] {0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "nameLabel");
            if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android"))) 
            {
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "nameLabel"), "color", "#fff", cx);
            }
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "itemRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "nameLabel"), cx, scope);
            // The birth date and age labels appear only when birth_date is neither null nor
            // undefined, which also covers the no-row case.
            Object birthDate = ScriptRuntime.name(cx, scope, "birth_date");
            if ((birthDate != null) && (birthDate != Undefined.instance)) 
            {
                // formatDate receives the Date object already built in age_aux rather than the raw
                // field.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "birth_date_aux"), OptRuntime.callName(new Object[] { ScriptRuntime.name(cx, scope, "age_aux") }, "formatDate", cx, scope), cx, scope, "birth_date_aux");
                // The translated birth_date template and an object with key B holding the
                // formatted date are handed to format, which is looked up by name in scope.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "birthDateLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "font", "top", "left", "width", "height", "textAlign"}, new Object[] {OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { "birth_date" }, "_", cx, scope), ScriptRuntime.newObjectLiteral(new Object[] {"B"}, new Object[] {ScriptRuntime.name(cx, scope, "birth_date_aux")}, new int[] {0}, cx, scope) }, "format", cx, scope), ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight", "fontFamily"}, new Object[] {ScriptRuntime.name(cx, scope, "fontSize"), "bold", "Arial"}, new int[] {0, 0, 0}, cx, scope), TEN, OptRuntime.zeroObj, "auto", "auto", "left"}, new int[] {0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "birthDateLabel");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "itemRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "birthDateLabel"), cx, scope);
                // Same pattern with key A and the numeric age computed in the loop.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ageLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"text", "font", "left", "width", "height", "textAlign"}, new Object[] {OptRuntime.callName(new Object[] { OptRuntime.callName(new Object[] { "age" }, "_", cx, scope), ScriptRuntime.newObjectLiteral(new Object[] {"A"}, new Object[] {ScriptRuntime.name(cx, scope, "age")}, new int[] {0}, cx, scope) }, "format", cx, scope), ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight", "fontFamily"}, new Object[] {ScriptRuntime.name(cx, scope, "fontSize"), "bold", "Arial"}, new int[] {0, 0, 0}, cx, scope), OptRuntime.zeroObj, "auto", "auto", "left"}, new int[] {0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "ageLabel");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "itemRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "ageLabel"), cx, scope);
            }
            Object birthPlace = ScriptRuntime.name(cx, scope, "birth_place");
            if ((birthPlace != null) && (birthPlace != Undefined.instance)) 
            {
                // Text is the translated birth_place caption, a colon and space, then the stored
                // value.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "birthPlaceLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"font", "left", "width", "height", "text", "textAlign"}, new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight", "fontFamily"}, new Object[] {ScriptRuntime.name(cx, scope, "fontSize"), "normal", "Arial"}, new int[] {0, 0, 0}, cx, scope), OptRuntime.zeroObj, "auto", "auto", ScriptRuntime.add(ScriptRuntime.add(OptRuntime.callName(new Object[] { "birth_place" }, "_", cx, scope), ": "), ScriptRuntime.name(cx, scope, "birth_place"), cx), "left"}, new int[] {0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "birthPlaceLabel");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "itemRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "birthPlaceLabel"), cx, scope);
            }
            // A 10-high empty label used as vertical gap. The same object is added several times
            // below while the variable still holds it.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "spacerLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"height"}, new Object[] {TEN}, new int[] {0}, cx, scope), cx, scope), cx, scope, "spacerLabel");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "itemRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "spacerLabel"), cx, scope);
            // Each of the three link buttons appears only when its link field is neither null nor
            // undefined.
            Object linkPolice = ScriptRuntime.name(cx, scope, "link_police");
            if ((linkPolice != null) && (linkPolice != Undefined.instance)) 
            {
                // Button size comes from the possibly scaled buttonWidth and buttonHeight
                // variables, and the title font is fontSize plus 3, e.g. 19 by default.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "button_police"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"width", "height", "backgroundImage", "title", "font", "color", "shadowColor", "shadowOffset"}, new Object[] {ScriptRuntime.name(cx, scope, "buttonWidth"), ScriptRuntime.name(cx, scope, "buttonHeight"), "../images/butt_gry_on_2.png", ScriptRuntime.add("Web ", OptRuntime.callName(new Object[] { "police" }, "_", cx, scope)), ScriptRuntime.newObjectLiteral(new Object[] {"fontWeight", "fontSize"}, new Object[] {"bold", ScriptRuntime.add(ScriptRuntime.name(cx, scope, "fontSize"), THREE, cx)}, new int[] {0, 0}, cx, scope), "black", "#ffffff", ScriptRuntime.newObjectLiteral(new Object[] {"x", "y"}, new Object[] {OptRuntime.zeroObj, OptRuntime.oneObj}, new int[] {0, 0}, cx, scope)}, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "button_police");
                Object policeButton = ScriptRuntime.name(cx, scope, "button_police");
                Callable policeAddListener = ScriptRuntime.getPropFunctionAndThis(policeButton, "addEventListener", cx, scope);
                Scriptable policeListenerThis = ScriptRuntime.lastStoredScriptable(cx);
                // The handler with id 3 is not bound by name; it is passed straight to
                // addEventListener. Its parent scope is this script's scope, so it reads
                // link_police when clicked.
                main_windows_item policeClickHandler = new main_windows_item(scope, cx, 3);
                policeClickHandler.parentScript = script;
                // call2 invokes addEventListener on the button, whose this was captured by
                // lastStoredScriptable right after the function lookup; the lookup and the capture
                // must stay adjacent for that this to be the button.
                OptRuntime.call2(policeAddListener, policeListenerThis, "click", policeClickHandler, cx, scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "itemRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "button_police"), cx, scope);
                // Re-adds the 10-high spacer after the button to separate it from what follows.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "itemRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "spacerLabel"), cx, scope);
            }
            Object linkCivilGuard = ScriptRuntime.name(cx, scope, "link_civil_guard");
            if ((linkCivilGuard != null) && (linkCivilGuard != Undefined.instance)) 
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "button_civil_guard"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"width", "height", "backgroundImage", "title", "font", "color", "shadowColor", "shadowOffset"}, new Object[] {ScriptRuntime.name(cx, scope, "buttonWidth"), ScriptRuntime.name(cx, scope, "buttonHeight"), "../images/butt_gry_on_2.png", ScriptRuntime.add("Web ", OptRuntime.callName(new Object[] { "civil_guard" }, "_", cx, scope)), ScriptRuntime.newObjectLiteral(new Object[] {"fontWeight", "fontSize"}, new Object[] {"bold", ScriptRuntime.add(ScriptRuntime.name(cx, scope, "fontSize"), THREE, cx)}, new int[] {0, 0}, cx, scope), "black", "#ffffff", ScriptRuntime.newObjectLiteral(new Object[] {"x", "y"}, new Object[] {OptRuntime.zeroObj, OptRuntime.oneObj}, new int[] {0, 0}, cx, scope)}, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "button_civil_guard");
                Object civilGuardButton = ScriptRuntime.name(cx, scope, "button_civil_guard");
                Callable civilGuardAddListener = ScriptRuntime.getPropFunctionAndThis(civilGuardButton, "addEventListener", cx, scope);
                Scriptable civilGuardListenerThis = ScriptRuntime.lastStoredScriptable(cx);
                main_windows_item civilGuardClickHandler = new main_windows_item(scope, cx, 4);
                civilGuardClickHandler.parentScript = script;
                OptRuntime.call2(civilGuardAddListener, civilGuardListenerThis, "click", civilGuardClickHandler, cx, scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "itemRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "button_civil_guard"), cx, scope);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "itemRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "spacerLabel"), cx, scope);
            }
            Object linkErtzaintza = ScriptRuntime.name(cx, scope, "link_ertzaintza");
            if ((linkErtzaintza != null) && (linkErtzaintza != Undefined.instance)) 
            {
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "button_ertzaintza"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"width", "height", "backgroundImage", "title", "font", "color", "shadowColor", "shadowOffset"}, new Object[] {ScriptRuntime.name(cx, scope, "buttonWidth"), ScriptRuntime.name(cx, scope, "buttonHeight"), "../images/butt_gry_on_2.png", ScriptRuntime.add("Web ", OptRuntime.callName(new Object[] { "ertzaintza" }, "_", cx, scope)), ScriptRuntime.newObjectLiteral(new Object[] {"fontWeight", "fontSize"}, new Object[] {"bold", ScriptRuntime.add(ScriptRuntime.name(cx, scope, "fontSize"), THREE, cx)}, new int[] {0, 0}, cx, scope), "black", "#ffffff", ScriptRuntime.newObjectLiteral(new Object[] {"x", "y"}, new Object[] {OptRuntime.zeroObj, OptRuntime.oneObj}, new int[] {0, 0}, cx, scope)}, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "button_ertzaintza");
                Object ertzaintzaButton = ScriptRuntime.name(cx, scope, "button_ertzaintza");
                Callable ertzaintzaAddListener = ScriptRuntime.getPropFunctionAndThis(ertzaintzaButton, "addEventListener", cx, scope);
                Scriptable ertzaintzaListenerThis = ScriptRuntime.lastStoredScriptable(cx);
                main_windows_item ertzaintzaClickHandler = new main_windows_item(scope, cx, 5);
                ertzaintzaClickHandler.parentScript = script;
                OptRuntime.call2(ertzaintzaAddListener, ertzaintzaListenerThis, "click", ertzaintzaClickHandler, cx, scope);
                // The Ertzaintza button is added without a trailing spacer.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "itemRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "button_ertzaintza"), cx, scope);
            }
            Object description = ScriptRuntime.name(cx, scope, "description");
            if ((description != null) && (description != Undefined.instance)) 
            {
                // Long description text, with automatic width and height so it grows with its
                // content.
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "descriptionLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"font", "top", "left", "width", "height", "text", "textAlign"}, new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight", "fontFamily"}, new Object[] {ScriptRuntime.name(cx, scope, "fontSize"), "normal", "Arial"}, new int[] {0, 0, 0}, cx, scope), TEN, OptRuntime.zeroObj, "auto", "auto", ScriptRuntime.name(cx, scope, "description"), "left"}, new int[] {0, 0, 0, 0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "descriptionLabel");
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "itemRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "descriptionLabel"), cx, scope);
            }
            // Rebinds spacerLabel to a new 50-high label. The earlier adds keep the 10-high
            // instance; only this new one goes at the bottom of the row.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "spacerLabel"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"height"}, new Object[] {SPACER_HEIGHT}, new int[] {0}, cx, scope), cx, scope), cx, scope, "spacerLabel");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "itemRow"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "spacerLabel"), cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "data"), "push", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "itemRow"), cx, scope);
            // One-row table built from data; top and bottom 0 pin it to the window edges.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableView"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"data", "top", "bottom", "height"}, new Object[] {ScriptRuntime.name(cx, scope, "data"), OptRuntime.zeroObj, OptRuntime.zeroObj, "auto"}, new int[] {0, 0, 0, 0}, cx, scope), cx, scope), cx, scope, "tableView");
            // The separator style constant lives under the iPhone namespace, so it is set only
            // when not on Android.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android"))) 
            {
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "tableView"), "separatorStyle", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "iPhone", cx, scope), "TableViewSeparatorStyle", cx, scope), "NONE", cx, scope), cx);
            }
            // After seen.js runs, toolbar1, buttonSeen and buttonShare are read by name, so they
            // must be bound in scope by then for the lines below to work.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "seen.js", cx, scope);
            // The table is added to the window before the platform-specific controls, so those
            // controls are layered above it.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableView"), cx, scope);
            Object result;
            // Non-Android adds toolbar1 to the current window; Android instead styles and places
            // two buttons at the bottom of win.
            if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android"))) 
            {
                result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "toolbar1"), cx, scope);
            }
            else
            {
                // Red images for normal and pressed states, placed bottom left, 150 wide and 50
                // high.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "buttonSeen"), "backgroundImage", "../images/BUTT_red_off.png", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "buttonSeen"), "backgroundSelectedImage", "../images/BUTT_red_on.png", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "buttonSeen"), "color", "#fff", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "buttonSeen"), "left", OptRuntime.zeroObj, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "buttonSeen"), "bottom", OptRuntime.zeroObj, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "buttonSeen"), "width", SIDE_BUTTON_WIDTH, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "buttonSeen"), "height", SPACER_HEIGHT, cx);
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "buttonSeen"), cx, scope);
                // Green images, placed bottom right with the same 150 by 50 size, so the two
                // buttons together span 300 units.
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "buttonShare"), "backgroundImage", "../images/BUTT_grn_off.png", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "buttonShare"), "backgroundSelectedImage", "../images/BUTT_grn_on.png", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "buttonShare"), "color", "#fff", cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "buttonShare"), "right", OptRuntime.zeroObj, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "buttonShare"), "bottom", OptRuntime.zeroObj, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "buttonShare"), "width", SIDE_BUTTON_WIDTH, cx);
                ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "buttonShare"), "height", SPACER_HEIGHT, cx);
                result = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "win"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "buttonShare"), cx, scope);
            }
            // The script's completion value is the result of the last add call made in whichever
            // branch ran.
            return result;
        }
    }

    // Maps a photo URL to the bundled image with the same file name, decoding %2C and %20.
    private static Object getLocalImageBody(main_windows_item script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Names resolve through the scope given at construction, not the scope of the caller.
        Scriptable parentScope = script.getParentScope();
        // Trace: a/b/x%2Cy%20z.jpg splits on slashes, pop takes x%2Cy%20z.jpg, the global
        // case-insensitive patterns turn every %2C into a comma and every %20 into a space, giving
        // ../images/wanted/x,y z.jpg. Called with no argument, the padded undefined has no split
        // method and the call throws a TypeError.
        return ScriptRuntime.add("../images/wanted/", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis((args.length < 1) ? ScriptRuntime.padArguments(args, 1)[0] : args[0], "split", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "/", cx, parentScope), "pop", cx, parentScope), "replace", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), script.regexps[0], ",", cx, parentScope), "replace", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), script.regexps[1], " ", cx, parentScope));
    }

    /**
     * Returns day, translated month name and year separated by single spaces. The twelve
     * translations are looked up through _ on every call, so a language change takes effect on the
     * next call.
     */
    private static Object formatDateBody(main_windows_item script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = script.getParentScope();
        // Pads a missing argument to undefined, which new Date turns into the current date.
        Object[] paddedArgs = (args.length < 1) ? ScriptRuntime.padArguments(args, 1) : args;
        Object date = paddedArgs[0];
        // Month names are pushed in calendar order because getMonth is zero-based: index 0 picks
        // the month_january translation and index 11 the month_december one.
        Scriptable monthNames = OptRuntime.newArrayLiteral(ScriptRuntime.emptyArgs, null, 0, cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(monthNames, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[] { "month_january" }, "_", cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(monthNames, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[] { "month_february" }, "_", cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(monthNames, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[] { "month_march" }, "_", cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(monthNames, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[] { "month_april" }, "_", cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(monthNames, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[] { "month_may" }, "_", cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(monthNames, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[] { "month_june" }, "_", cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(monthNames, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[] { "month_july" }, "_", cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(monthNames, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[] { "month_august" }, "_", cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(monthNames, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[] { "month_september" }, "_", cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(monthNames, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[] { "month_october" }, "_", cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(monthNames, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[] { "month_november" }, "_", cx, parentScope), cx, parentScope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(monthNames, "push", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.callName(new Object[] { "month_december" }, "_", cx, parentScope), cx, parentScope);
        // Building a new Date from the argument copies a Date object or parses a string or number,
        // so the caller's object is left untouched.
        Scriptable dateObj = ScriptRuntime.newObject(ScriptRuntime.name(cx, parentScope, "Date"), cx, parentScope, new Object[] { date });
        Object day = OptRuntime.callProp0(dateObj, "getDate", cx, parentScope);
        Object month = OptRuntime.callProp0(dateObj, "getMonth", cx, parentScope);
        Object year = OptRuntime.callProp0(dateObj, "getFullYear", cx, parentScope);
        // The first addition with a space already yields a string, so the rest is string
        // concatenation and the year is not added numerically. The day is not zero-padded, so the
        // 5th prints as 5. An invalid date gives NaN indices and yields NaN undefined NaN.
        return ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(ScriptRuntime.add(day, " ", cx), ScriptRuntime.getObjectElem(monthNames, month, cx, parentScope), cx), " ", cx), year, cx);
    }

    /**
     * Click handler for id 3; its arguments, including the event, are ignored. It opens a new tab
     * window holding a web view on link_police, read from scope at click time.
     */
    private static Object openPoliceWindow(main_windows_item script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = script.getParentScope();
        // navBar_barColor is read from scope at click time; the window keeps the tab bar hidden
        // and the nav bar visible with Volver as back button text.
        Object webWindow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"fullscreen", "barColor", "tabBarHidden", "navBarHidden", "backButtonTitle"}, new Object[] {Boolean.FALSE, ScriptRuntime.name(cx, parentScope, "navBar_barColor"), Boolean.TRUE, Boolean.FALSE, "Volver"}, new int[] {0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
        // Allows all four orientations for the web window.
        ScriptRuntime.setObjectProp(webWindow, "orientationModes", OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "PORTRAIT", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "UPSIDE_PORTRAIT", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "LANDSCAPE_LEFT", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "LANDSCAPE_RIGHT", cx, parentScope) }, null, 0, cx, parentScope), cx);
        // The title label uses the unscaled constants BUTTON_WIDTH 250 and TITLE_FONT_SIZE 14, not
        // the scaled scope variables, and reads Web followed by the translated police caption.
        ScriptRuntime.setObjectProp(webWindow, "titleControl", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"color", "height", "width", "shadowColor", "shadowOffset", "text", "font", "textAlign"}, new Object[] {"white", "auto", BUTTON_WIDTH, "#000000", ScriptRuntime.newObjectLiteral(new Object[] {"x", "y"}, new Object[] {OptRuntime.zeroObj, OptRuntime.minusOneObj}, new int[] {0, 0}, cx, parentScope), ScriptRuntime.add("Web ", OptRuntime.callName(new Object[] { "police" }, "_", cx, parentScope)), ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight"}, new Object[] {TITLE_FONT_SIZE, "bold"}, new int[] {0, 0}, cx, parentScope), "center"}, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope), cx);
        Object webView = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createWebView", cx, parentScope);
        // The URL is whatever link_police holds in scope when clicked, which after runScript is
        // the value from the last row read.
        ScriptRuntime.setObjectProp(webView, "url", ScriptRuntime.name(cx, parentScope, "link_police"), cx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(webWindow, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), webView, cx, parentScope);
        // Opens the window on the current tab with animation, so the back button returns to the
        // item screen.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "currentTab", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), webWindow, ScriptRuntime.newObjectLiteral(new Object[] {"animated"}, new Object[] {Boolean.TRUE}, new int[] {0}, cx, parentScope), cx, parentScope);
        // Returns undefined to the event dispatcher.
        return Undefined.instance;
    }

    /**
     * Click handler for id 4, laid out like the police one but pointing at link_civil_guard.
     */
    private static Object openCivilGuardWindow(main_windows_item script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = script.getParentScope();
        Object webWindow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"fullscreen", "barColor", "tabBarHidden", "navBarHidden", "backButtonTitle"}, new Object[] {Boolean.FALSE, ScriptRuntime.name(cx, parentScope, "navBar_barColor"), Boolean.TRUE, Boolean.FALSE, "Volver"}, new int[] {0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
        ScriptRuntime.setObjectProp(webWindow, "orientationModes", OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "PORTRAIT", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "UPSIDE_PORTRAIT", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "LANDSCAPE_LEFT", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "LANDSCAPE_RIGHT", cx, parentScope) }, null, 0, cx, parentScope), cx);
        // The title text is the translated civil_guard caption alone, without the Web prefix that
        // the button title carries.
        ScriptRuntime.setObjectProp(webWindow, "titleControl", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"color", "height", "width", "shadowColor", "shadowOffset", "text", "font", "textAlign"}, new Object[] {"white", "auto", BUTTON_WIDTH, "#000000", ScriptRuntime.newObjectLiteral(new Object[] {"x", "y"}, new Object[] {OptRuntime.zeroObj, OptRuntime.minusOneObj}, new int[] {0, 0}, cx, parentScope), OptRuntime.callName(new Object[] { "civil_guard" }, "_", cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight"}, new Object[] {TITLE_FONT_SIZE, "bold"}, new int[] {0, 0}, cx, parentScope), "center"}, new int[] {0, 0, 0, 0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope), cx);
        Object webView = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createWebView", cx, parentScope);
        ScriptRuntime.setObjectProp(webView, "url", ScriptRuntime.name(cx, parentScope, "link_civil_guard"), cx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(webWindow, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), webView, cx, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "currentTab", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), webWindow, ScriptRuntime.newObjectLiteral(new Object[] {"animated"}, new Object[] {Boolean.TRUE}, new int[] {0}, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Click handler for id 5, pointing at link_ertzaintza.
     */
    private static Object openErtzaintzaWindow(main_windows_item script, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        Scriptable parentScope = script.getParentScope();
        Object webWindow = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createWindow", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"fullscreen", "barColor", "tabBarHidden", "navBarHidden", "backButtonTitle"}, new Object[] {Boolean.FALSE, ScriptRuntime.name(cx, parentScope, "navBar_barColor"), Boolean.TRUE, Boolean.FALSE, "Volver"}, new int[] {0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope);
        ScriptRuntime.setObjectProp(webWindow, "orientationModes", OptRuntime.newArrayLiteral(new Object[] { ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "PORTRAIT", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "UPSIDE_PORTRAIT", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "LANDSCAPE_LEFT", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "LANDSCAPE_RIGHT", cx, parentScope) }, null, 0, cx, parentScope), cx);
        // The title font size here is the scope variable fontSize, 16 or its Android-scaled value,
        // rather than TITLE_FONT_SIZE.
        ScriptRuntime.setObjectProp(webWindow, "titleControl", OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createLabel", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {"color", "height", "width", "shadowColor", "shadowOffset", "text", "font", "textAlign", "title"}, new Object[] {"white", "auto", BUTTON_WIDTH, "#000000", ScriptRuntime.newObjectLiteral(new Object[] {"x", "y"}, new Object[] {OptRuntime.zeroObj, OptRuntime.minusOneObj}, new int[] {0, 0}, cx, parentScope), OptRuntime.callName(new Object[] { "ertzaintza" }, "_", cx, parentScope), ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight"}, new Object[] {ScriptRuntime.name(cx, parentScope, "fontSize"), "bold"}, new int[] {0, 0}, cx, parentScope), "center", "hola"}, new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, parentScope), cx, parentScope), cx);
        Object webView = OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Ti"), "UI", cx, parentScope), "createWebView", cx, parentScope);
        ScriptRuntime.setObjectProp(webView, "url", ScriptRuntime.name(cx, parentScope, "link_ertzaintza"), cx);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(webWindow, "add", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), webView, cx, parentScope);
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "currentTab", cx, parentScope), "open", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), webWindow, ScriptRuntime.newObjectLiteral(new Object[] {"animated"}, new Object[] {Boolean.TRUE}, new int[] {0}, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Leaves functionId at 0 and regexps unset; call runs this instance as the top-level script.
     */
    public main_windows_item() { super(); }
    /**
     * The id becomes functionId. Ids 1 and any unknown value go through initGetLocalImage, which also
     * wraps the shared regexps; ids 2 to 5 set up only the function object.
     */
    public main_windows_item(Scriptable scope, Context cx, int id)
  {
    super();
    this.functionId = id;
    switch(id)
    {
      case 1:
        this.initGetLocalImage(cx, scope);
        break;
      case 2:
        this.initFormatDate(cx, scope);
        break;
      case 3:
        this.initOpenPolice(cx, scope);
        break;
      case 4:
        this.initOpenCivilGuard(cx, scope);
        break;
      case 5:
        this.initOpenErtzaintza(cx, scope);
        break;
      default:
        this.initGetLocalImage(cx, scope);
    }
  }

  /**
   * Besides the function setup, compiles the shared patterns on first use and wraps them for this
   * instance's scope in the order getLocalImageBody reads them.
   */
  private final void initGetLocalImage(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
    Object[] re = new Object[2];
    // Fetches the RegExp support of the current context; it is needed both to compile and to wrap.
    RegExpProxy rep = ScriptRuntime.checkRegExpProxy(cx);
    initRegExps(rep, cx);
    // Wrapping yields JavaScript RegExp objects tied to this scope, so the compiled patterns are
    // shared while each instance holds its own wrappers.
    re[ 0 ] = rep.wrapRegExp(cx, scope, commaPattern);
    re[ 1 ] = rep.wrapRegExp(cx, scope, spacePattern);
    this.regexps = re;
  }

  /**
   * The four remaining ids only need the function setup: parent scope and prototype for their
   * scope.
   */
  private final void initFormatDate(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

  private final void initOpenPolice(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

  private final void initOpenCivilGuard(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

  private final void initOpenErtzaintza(Context cx, Scriptable scope)
  {
    initScriptFunction(cx, scope);
  }

    /**
     * Class-wide lock around a one-time initialisation; a thread entering after the flag is set
     * returns without compiling.
     */
    private static synchronized void initRegExps(RegExpProxy rep, Context cx)
    {
        if (regExpsReady)
            return;

        // Both patterns use g and i flags, so replace swaps every match and also matches lowercase
        // forms such as %2c.
        commaPattern = rep.compileRegExp(cx, "%2C", "gi");
        spacePattern = rep.compileRegExp(cx, "%20", "gi");
        regExpsReady = true;
    }

    /**
     * Runs the script through the Titanium runner with a default-constructed instance, whose
     * functionId 0 makes call dispatch to runScript.
     */
    public static void main(String[] args)
    {
        TiScriptRunner.main(new main_windows_item(), args);
    }
    
    /**
     * Single entry point for every role; the switch on functionId picks the body.
     */
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Without an active top-level call, doTopCall sets one up and re-enters this method, so
        // the switch below always runs inside a top call.
        if (!ScriptRuntime.hasTopCall(cx)) {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Ids 1 to 5 run the helper and handler bodies; 0 and any other id run the whole script.
        switch (functionId) {
          case 1:
              return getLocalImageBody(this, cx, scope, thisObj, args);
          case 2:
              return formatDateBody(this, cx, scope, thisObj, args);
          case 3:
              return openPoliceWindow(this, cx, scope, thisObj, args);
          case 4:
              return openCivilGuardWindow(this, cx, scope, thisObj, args);
          case 5:
              return openErtzaintzaWindow(this, cx, scope, thisObj, args);
          default:
              return runScript(this, cx, scope, thisObj, args);
        }
    }

    /**
     * Running as a Script uses the scope as this and passes null args, which runScript does not
     * read.
     */
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * 0 is Rhino's default language version.
     */
    public int getLanguageVersion()
    {
        return 0;
    }
    /**
     * Declared parameter counts: one for getLocalImage and formatDate, none for the click handlers
     * and the script.
     */
    public int getParamCount()
    {
        switch (functionId) {
          case 1:
              return 1;
          case 2:
              return 1;
          case 3:
              return 0;
          case 4:
              return 0;
          case 5:
              return 0;
          default:
              return 0;
        }
    }

    /**
     * Parameters plus local variables per body; getParamOrVarName must answer for every index
     * below this count. The script reports 50, indices 0 to 49.
     */
    public int getParamAndVarCount()
    {
        switch (functionId) {
          case 1:
              return 1;
          case 2:
              return 7;
          case 3:
              return 3;
          case 4:
              return 3;
          case 5:
              return 3;
          default:
              return 50;
        }
    }

    /**
     * Maps each index to a name for the current body; initScript uses these to declare the
     * script's variables. Each default branch covers index 0 and any index outside the listed
     * cases.
     */
    public String getParamOrVarName(int i)
    {
        switch (functionId) {
          case 1:
              switch (i) {
              // getLocalImage has a single slot, so every index answers image.
              default: return "image";
              }
          case 2:
              switch (i) {
              case 1: return "separator";
              case 2: return "m_names";
              case 3: return "d";
              case 4: return "curr_date";
              case 5: return "curr_month";
              case 6: return "curr_year";
              default: return "date";
              }
          case 3:
              switch (i) {
              case 1: return "titleLabel";
              case 2: return "webview";
              default: return "win_webview";
              }
          case 4:
              switch (i) {
              case 1: return "titleLabel";
              case 2: return "webview";
              default: return "win_webview";
              }
          case 5:
              switch (i) {
              case 1: return "titleLabel";
              case 2: return "webview";
              default: return "win_webview";
              }
          default:
              // Index 0 is win; the listed cases give indices 1 to 49. getLocalImage at 18 and
              // formatDate at 39 are declared here too, and initFunction then stores the helper
              // objects under those names.
              switch (i) {
              case 1: return "item_id";
              case 2: return "navBar_barColor";
              case 3: return "android";
              case 4: return "fontSize";
              case 5: return "imageWidth";
              case 6: return "imageHeight";
              case 7: return "buttonHeight";
              case 8: return "buttonWidth";
              case 9: return "buttonsVertSpacing";
              case 10: return "dataLeftPos";
              case 11: return "border";
              case 12: return "availableHeight";
              case 13: return "query";
              case 14: return "db";
              case 15: return "item";
              case 16: return "current_year_aux";
              case 17: return "current_year";
              case 18: return "getLocalImage";
              case 19: return "id";
              case 20: return "type_aux";
              case 21: return "name";
              case 22: return "photo_1";
              case 23: return "photo_2";
              case 24: return "photo_3";
              case 25: return "link_police";
              case 26: return "link_civil_guard";
              case 27: return "link_ertzaintza";
              case 28: return "birth_date";
              case 29: return "birth_place";
              case 30: return "description";
              case 31: return "itemImage";
              case 32: return "age_aux";
              case 33: return "age";
              case 34: return "data";
              case 35: return "scrollView";
              case 36: return "itemRow";
              case 37: return "imageView";
              case 38: return "nameLabel";
              case 39: return "formatDate";
              case 40: return "birth_date_aux";
              case 41: return "birthDateLabel";
              case 42: return "ageLabel";
              case 43: return "birthPlaceLabel";
              case 44: return "spacerLabel";
              case 45: return "button_police";
              case 46: return "button_civil_guard";
              case 47: return "button_ertzaintza";
              case 48: return "descriptionLabel";
              case 49: return "tableView";
              default: return "win";
              }
        }
    }

    /**
     * No variable of any body is declared constant, so every index answers false.
     */
    public boolean getParamOrVarConst(int i)
    {
        switch (functionId) {
          default:
              switch (i) {
              }
              break;
        }
        return false;
    }

    /**
     * Only ids 1 and 2 have names, which initFunction uses to bind them in scope; the handlers and
     * the script answer an empty name.
     */
    public String getFunctionName()
    {
        switch (functionId) {
          case 1:
              return "getLocalImage";
          case 2:
              return "formatDate";
          case 3:
              return "";
          case 4:
              return "";
          case 5:
              return "";
          default:
              return "";
        }
    }

    /**
     * Fills the shared size constants once when the class loads, before any instance runs.
     */
    static
    {
        FONT_SIZE = new Integer(16);
        IMAGE_WIDTH = new Integer(320);
        IMAGE_HEIGHT = new Integer(480);
        BUTTON_HEIGHT = new Integer(40);
        BUTTON_WIDTH = new Integer(250);
        BUTTONS_VERT_SPACING = new Integer(5);
        TOP_POSITION_TABLE_VIEW = new Integer(260);
        MULTIPLIER_HIGH = OptRuntime.wrapDouble(1.3);
        MULTIPLIER_MEDIUM = OptRuntime.wrapDouble(0.9);
        MULTIPLIER_LOW = OptRuntime.wrapDouble(0.75);
        SCALE = OptRuntime.wrapDouble(1.2);
        TEN = new Integer(10);
        BORDER = new Integer(2);
        AVAILABLE_HEIGHT = new Integer(368);
        THREE = new Integer(3);
        SPACER_HEIGHT = new Integer(50);
        SIDE_BUTTON_WIDTH = new Integer(150);
        TITLE_FONT_SIZE = new Integer(14);
    }
}

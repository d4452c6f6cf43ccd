/*
 * Builds an information window in Titanium by running script logic against the Rhino runtime: a
 * label, then a table of action rows, both added to the current window. A click listener on the
 * table routes each tapped row by its tipo value. The language row opens a language dialog. The
 * recommend row includes another script. The suggestions and contact rows open a prefilled email
 * dialog. One class serves as the window body and as each handler, with functionId choosing which
 * static method call() runs. The handlers share state with the body only through script variables
 * bound in the scope that ScriptRuntime.initScript prepares from the getParamOrVarName table.
 */
package es.dravanex.buscados.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Each instance is both a callable JavaScript function (through NativeFunction) and a runnable
 * script (through Script.exec). The body and the handlers share this class and differ only in
 * functionId. Handler instances get their parent scope when constructed, so variable lookups
 * inside them reach the body's scope.
 */
public class main_windows_info
    extends NativeFunction
    implements Script
{
    /**
     * Boxed numbers handed straight to the script runtime as JavaScript values. The first two seed
     * fontSize (14) and topPositionTableView (150), which the density branch in buildWindow may
     * then rescale.
     */
    private static Integer DEFAULT_FONT_SIZE = new Integer(14);
    private static Integer DEFAULT_TOP_POSITION = new Integer(150);
    /**
     * TWO has two uses: it doubles fontSize on high density, and it is added to fontSize for every
     * row title's font, so the default 14 gives row text of 16.
     */
    private static Integer TWO = new Integer(2);
    /**
     * SCALE_HIGH scales only the table's top offset on high density (150 * 2.2 = 330). SCALE_LOW
     * scales both font size and top offset on low density (14 * 0.75 = 10.5, 150 * 0.75 = 112.5).
     */
    private static Double SCALE_HIGH = OptRuntime.wrapDouble(2.2);
    private static Double SCALE_LOW = OptRuntime.wrapDouble(0.75);
    /**
     * LABEL_WIDTH is the label's width outside Android; the Android branch replaces it with
     * "auto". LABEL_MARGIN is reused for the label's top, right and left.
     */
    private static Integer LABEL_WIDTH = new Integer(310);
    private static Integer LABEL_MARGIN = new Integer(10);
    /**
     * Stored into the script variable font_size; buildWindow reads no other use of it.
     */
    private static Integer FONT_SIZE_FOOTER = new Integer(20);
    /**
     * Left offset and width shared by the three fixed rows. The language row keeps ROW_LEFT but
     * sets its width to "auto".
     */
    private static Integer ROW_LEFT = new Integer(5);
    private static Integer ROW_WIDTH = new Integer(250);
    private main_windows_info owner;
    /**
     * Chooses what call() runs: 1 runs onRowClick, 2 runs onLanguageRowClick, and any other value
     * runs buildWindow. It is 0 for the no-argument constructor.
     */
    private int functionId;


    /**
     * Runs the window script from top to bottom. It reads platform and density, binds sizes,
     * creates the view, label and table, attaches a click handler, and adds the view and then the
     * table to Titanium.UI.currentWindow. Every script variable is written with bind plus setName,
     * so the values live in the scope and the handlers can later read them by name. The value
     * returned is the result of the final add call; args are never read.
     */
    private static Object buildWindow(main_windows_info self, Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // Declares every name listed by getParamOrVarName for functionId 0 in the scope before any
        // statement runs. Without it, the bind calls below could find no holder for names such as
        // win or fontSize.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        // bind returns the scope object that already owns the name, which initScript guarantees,
        // and setName assigns there. Every later variable write in this file follows the same
        // pattern.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "win"),
                ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope),
                cx, scope, "win");
        // Both includes run before the first call of _ or format further down, since those names
        // are resolved by lookup in scope at call time. getPropFunctionAndThis stores Ti as the
        // pending this value, and lastStoredScriptable must read it back before another
        // property-function lookup overwrites it.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), "../functions/l10n.js", cx, scope);
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), "../functions/l10n_format.js", cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "item_type"),
                ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "win"), "type", cx, scope),
                cx, scope, "item_type");
        // Uses loose equality (==) on Ti.Platform.name, so android is TRUE only when the name
        // equals "android" and FALSE for anything else, including undefined.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "android"),
                !ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "Platform", cx, scope), "name", cx, scope), "android")
                        ? Boolean.FALSE : Boolean.TRUE,
                cx, scope, "android");
        // Unscaled defaults. On platforms other than Android they are never rescaled, so they stay
        // 14 and 150.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "fontSize"), DEFAULT_FONT_SIZE, cx, scope, "fontSize");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "topPositionTableView"), DEFAULT_TOP_POSITION, cx, scope, "topPositionTableView");
        // Only Android sets the global background to black and rescales by density. Other
        // platforms skip straight to the shared setup.
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "setBackgroundColor", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx), "#000", cx, scope);
            // Sizes are scaled according to the screen density
            Object density = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "Platform", cx, scope), "displayCaps", cx, scope), "density", cx, scope);
            // Uses strict equality, so density must be exactly one of the strings "high", "medium"
            // or "low". Any other value, such as undefined, falls to the unchanged branch after
            // the low test.
            if (!ScriptRuntime.shallowEq("high", density))
            {
                if (!ScriptRuntime.shallowEq("medium", density))
                {
                    if (ScriptRuntime.shallowEq("low", density))
                    {
                        // Low density multiplies both values by 0.75. Starting from the defaults,
                        // fontSize becomes 10.5 and the top offset becomes 112.5.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "fontSize"),
                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "fontSize")) * ScriptRuntime.toNumber(SCALE_LOW)),
                                cx, scope, "fontSize");
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "topPositionTableView"),
                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "topPositionTableView")) * ScriptRuntime.toNumber(SCALE_LOW)),
                                cx, scope, "topPositionTableView");
                    }
                    else
                    {
                        // An unrecognised density keeps both numbers and only re-wraps them as
                        // doubles, so 14 becomes 14.0. The medium branch below does the same.
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "fontSize"),
                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "fontSize"))),
                                cx, scope, "fontSize");
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "topPositionTableView"),
                                OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "topPositionTableView"))),
                                cx, scope, "topPositionTableView");
                    }
                }
                else
                {
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "fontSize"),
                            OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "fontSize"))),
                            cx, scope, "fontSize");
                    ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "topPositionTableView"),
                            OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "topPositionTableView"))),
                            cx, scope, "topPositionTableView");
                }
            }
            else
            {
                // High density scales the two values by different factors: fontSize doubles (14 to
                // 28), while the top offset uses 2.2 (150 to 330).
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "fontSize"),
                        OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "fontSize")) * ScriptRuntime.toNumber(TWO)),
                        cx, scope, "fontSize");
                ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "topPositionTableView"),
                        OptRuntime.wrapDouble(ScriptRuntime.toNumber(ScriptRuntime.name(cx, scope, "topPositionTableView")) * ScriptRuntime.toNumber(SCALE_HIGH)),
                        cx, scope, "topPositionTableView");
            }
        }
        // Bar colour reused by both email dialogs in onRowClick, which read it by name from the
        // shared scope.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "navBar_barColor"), "#14226A", cx, scope, "navBar_barColor");
        // Both device and store names are read once from app properties at build time. The email
        // code in onRowClick reads nombre_dispositivo again from properties rather than using this
        // variable.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "nombre_dispositivo"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx), "nombre_dispositivo", cx, scope),
                cx, scope, "nombre_dispositivo");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "nombre_tienda"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx), "nombre_tienda", cx, scope),
                cx, scope, "nombre_tienda");
        // Single recipient address used by both email dialogs.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "app_mail"), "contact@mobile-app.example", cx, scope, "app_mail");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "informationView"),
                OptRuntime.callProp0(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope),
                cx, scope, "informationView");
        if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "informationView"), "backgroundImage", "../images/background_stripped.png", cx);
        }
        // Label font size is the possibly density-scaled fontSize, not fontSize + 2 as the rows
        // use. The text is the translated text_info string from _.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "informationLabel"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "UI", cx, scope), "createLabel", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[]{"font", "width", "height", "top", "right", "left", "text"},
                                new Object[]{ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight", "fontFamily"},
                                        new Object[]{ScriptRuntime.name(cx, scope, "fontSize"), "bold", "Arial"}, new int[]{0, 0, 0}, cx, scope),
                                        LABEL_WIDTH, "auto", LABEL_MARGIN, LABEL_MARGIN, LABEL_MARGIN,
                                        OptRuntime.callName(new Object[]{"text_info"}, "_", cx, scope)},
                                new int[]{0, 0, 0, 0, 0, 0, 0}, cx, scope),
                        cx, scope),
                cx, scope, "informationLabel");
        // On Android the view and label go black, and the label width switches from 310 to "auto",
        // replacing the value just set in the literal.
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "informationView"), "backgroundColor", "#000", cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "informationLabel"), "backgroundColor", "#000", cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "informationLabel"), "width", "auto", cx);
        }
        // The label must be in informationView before the view is added to the window at the end
        // of buildWindow.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "informationView"), "add", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "informationLabel"), cx, scope);
        // The selection style always comes from
        // Titanium.UI.iPhone.TableViewCellSelectionStyle.NONE, whatever the platform.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "informationRow"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableViewRow", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[]{"height", "className", "selectionStyle"},
                                new Object[]{"auto", "etiquetatextoRow",
                                        ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "iPhone", cx, scope), "TableViewCellSelectionStyle", cx, scope), "NONE", cx, scope)},
                                new int[]{0, 0, 0}, cx, scope),
                        cx, scope),
                cx, scope, "informationRow");
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "font_size"), FONT_SIZE_FOOTER, cx, scope, "font_size");
        // zeroObj is a boxed 0. The language row carries it as its action, and onLanguageRowClick
        // compares rowData.action against it.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "ACTION_LANGUAGE"), OptRuntime.zeroObj, cx, scope, "ACTION_LANGUAGE");
        // Empty by default, so images resolve to names such as ../images/left_recommend.png. On
        // Android the prefix turns that into ../images/left_android_recommend.png.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imagePrefix"), "", cx, scope, "imagePrefix");
        if (ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
        {
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "imagePrefix"), "android_", cx, scope, "imagePrefix");
        }
        // Three rows, built in order recommend, suggestions, contact, each tagged with a tipo that
        // onRowClick switches on. Titles come from _. Font size is fontSize + 2, computed with
        // JavaScript addition: on high density 28 + 2 = 30, on low 10.5 + 2 = 12.5. Text colour is
        // white on Android and black elsewhere. Only the first row has an empty header.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "data"),
                OptRuntime.newArrayLiteral(new Object[]{
                        ScriptRuntime.newObjectLiteral(new Object[]{"title", "leftImage", "hasChild", "header", "tipo", "color", "font", "left", "width"},
                                new Object[]{OptRuntime.callName(new Object[]{"button_recommend_app"}, "_", cx, scope),
                                        ScriptRuntime.add((Object) ScriptRuntime.add("../images/left_", ScriptRuntime.name(cx, scope, "imagePrefix")), "recommend.png"),
                                        Boolean.TRUE, "", "recommend",
                                        ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")) ? "#fff" : "#000",
                                        ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight", "fontFamily"},
                                                new Object[]{ScriptRuntime.add(ScriptRuntime.name(cx, scope, "fontSize"), TWO, cx), "normal", "Arial"}, new int[]{0, 0, 0}, cx, scope),
                                        ROW_LEFT, ROW_WIDTH},
                                new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope),
                        ScriptRuntime.newObjectLiteral(new Object[]{"title", "leftImage", "hasChild", "tipo", "color", "font", "left", "width"},
                                new Object[]{OptRuntime.callName(new Object[]{"button_suggestions"}, "_", cx, scope),
                                        ScriptRuntime.add((Object) ScriptRuntime.add("../images/left_", ScriptRuntime.name(cx, scope, "imagePrefix")), "suggestions.png"),
                                        Boolean.TRUE, "suggestions",
                                        ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")) ? "#fff" : "#000",
                                        ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight", "fontFamily"},
                                                new Object[]{ScriptRuntime.add(ScriptRuntime.name(cx, scope, "fontSize"), TWO, cx), "normal", "Arial"}, new int[]{0, 0, 0}, cx, scope),
                                        ROW_LEFT, ROW_WIDTH},
                                new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, scope),
                        ScriptRuntime.newObjectLiteral(new Object[]{"title", "leftImage", "hasChild", "tipo", "color", "font", "left", "width"},
                                new Object[]{OptRuntime.callName(new Object[]{"button_contact"}, "_", cx, scope),
                                        ScriptRuntime.add((Object) ScriptRuntime.add("../images/left_", ScriptRuntime.name(cx, scope, "imagePrefix")), "contact.png"),
                                        Boolean.TRUE, "contact",
                                        ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")) ? "#fff" : "#000",
                                        ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight", "fontFamily"},
                                                new Object[]{ScriptRuntime.add(ScriptRuntime.name(cx, scope, "fontSize"), TWO, cx), "normal", "Arial"}, new int[]{0, 0, 0}, cx, scope),
                                        ROW_LEFT, ROW_WIDTH},
                                new int[]{0, 0, 0, 0, 0, 0, 0, 0}, cx, scope)},
                        null, 0, cx, scope),
                cx, scope, "data");
        // The language row is only offered outside Android
        if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
        {
            // unshift puts the language row first, so the order becomes language, recommend,
            // suggestions, contact. This branch runs only when android is false, so its colour
            // test always yields "#000". Its title is the fixed "Language", not a translated
            // string, and it alone carries action = ACTION_LANGUAGE.
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "data"), "unshift", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx),
                    ScriptRuntime.newObjectLiteral(new Object[]{"title", "leftImage", "hasChild", "action", "header", "tipo", "color", "font", "left", "width", "height"},
                            new Object[]{"Language",
                                    ScriptRuntime.add((Object) ScriptRuntime.add("../images/left_", ScriptRuntime.name(cx, scope, "imagePrefix")), "flag.png"),
                                    Boolean.TRUE,
                                    ScriptRuntime.name(cx, scope, "ACTION_LANGUAGE"), "", "language",
                                    ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")) ? "#fff" : "#000",
                                    ScriptRuntime.newObjectLiteral(new Object[]{"fontSize", "fontWeight", "fontFamily"},
                                            new Object[]{ScriptRuntime.add(ScriptRuntime.name(cx, scope, "fontSize"), TWO, cx), "normal", "Arial"}, new int[]{0, 0, 0}, cx, scope),
                                    ROW_LEFT, "auto", "auto"},
                            new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, cx, scope),
                    cx, scope);
        }
        // The table starts at topPositionTableView, which is 150 unless the Android density branch
        // rescaled it.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "tableview"),
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createTableView", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx),
                        ScriptRuntime.newObjectLiteral(new Object[]{"data", "top"},
                                new Object[]{ScriptRuntime.name(cx, scope, "data"), ScriptRuntime.name(cx, scope, "topPositionTableView")},
                                new int[]{0, 0}, cx, scope),
                        cx, scope),
                cx, scope, "tableview");
        // Grouped style and scrolling are set only outside Android; Android only gets a black
        // background.
        if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "tableview"), "style",
                    ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "iPhone", cx, scope), "TableViewStyle", cx, scope), "GROUPED", cx, scope),
                    cx);
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "tableview"), "scrollable", Boolean.TRUE, cx);
        }
        else
        {
            ScriptRuntime.setObjectProp(ScriptRuntime.name(cx, scope, "tableview"), "backgroundColor", "#000", cx);
        }
        // The listener lookup and its this value are split into two locals so tableview is
        // captured before the new handler object is built.
        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "tableview"), "addEventListener", cx, scope);
        Scriptable tableview = ScriptRuntime.lastStoredScriptable(cx);
        // Passing id 1 makes call() on this object run onRowClick. The constructor gives it scope
        // as parent scope, which the handler uses for every name lookup.
        main_windows_info clickListener = new main_windows_info(scope, cx, 1);
        clickListener.owner = self;
        OptRuntime.call2(addEventListener, tableview, "click", clickListener, cx, scope);
        // The view is added before the table, so the label view goes in first and the table,
        // placed at its top offset, is added after it.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "informationView"), cx, scope);
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "currentWindow", cx, scope), "add", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "tableview"), cx, scope);
    }

    /**
     * Handles a table click. It logs rowData.tipo, then branches on strict equality: "language"
     * shows the language dialog and records a statistics event, "recommend" includes
     * recomendar.js, "suggestions" and "contact" open an email dialog, and any other tipo does
     * nothing. It always returns undefined.
     */
    private static Object onRowClick(main_windows_info self, Context cx, Scriptable callerScope, Scriptable thisObj, Object[] args)
    {
        // Names are looked up from the scope attached at construction, not the caller's scope, so
        // android, navBar_barColor and app_mail resolve to the values buildWindow bound.
        Scriptable scope = self.getParentScope();

        Object e;
        // padArguments fills missing slots with undefined, so a call with no arguments still
        // reaches args[0]. Reading rowData from an undefined e then throws a runtime TypeError.
        if(args.length < 1) args = ScriptRuntime.padArguments(args, 1);
        e = args[0];

        // Logs the tipo through Ti.API.info. String concatenation turns a missing tipo into the
        // text undefined.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Ti"), "API", cx, scope), "info", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx),
                ScriptRuntime.add("e.rowData.tipo = ", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, scope), "tipo", cx, scope)),
                cx, scope);
        // tipo is read a second time for the branch below; it is the same value that was just
        // logged.
        Object tipo = ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, scope), "tipo", cx, scope);
        if (!ScriptRuntime.shallowEq("language", tipo))
        {
            if (!ScriptRuntime.shallowEq("recommend", tipo))
            {
                if (!ScriptRuntime.shallowEq("suggestions", tipo))
                {
                    if (ScriptRuntime.shallowEq("contact", tipo))
                    {
                        // The dialog is created with only the bar colour; subject, recipients,
                        // html mode and body are set afterwards, and open is called last.
                        Object emailDialog = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createEmailDialog", cx, scope),
                                ScriptRuntime.lastStoredScriptable(cx),
                                ScriptRuntime.newObjectLiteral(new Object[]{"barColor"}, new Object[]{ScriptRuntime.name(cx, scope, "navBar_barColor")}, new int[]{0}, cx, scope),
                                cx, scope);
                        // Body text depends on platform: outside Android it is the HTML template,
                        // on Android the plain one. Each is passed to format with an object whose
                        // P field is the device name read from app properties.
                        if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
                        {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "email_message"),
                                    OptRuntime.callName(new Object[]{OptRuntime.callName(new Object[]{"email_contact_message_html"}, "_", cx, scope),
                                            ScriptRuntime.newObjectLiteral(new Object[]{"P"},
                                                    new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope),
                                                            ScriptRuntime.lastStoredScriptable(cx), "nombre_dispositivo", cx, scope)},
                                                    new int[]{0}, cx, scope)},
                                            "format", cx, scope),
                                    cx, scope, "email_message");
                        }
                        else
                        {
                            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "email_message"),
                                    OptRuntime.callName(new Object[]{OptRuntime.callName(new Object[]{"email_contact_message_plain"}, "_", cx, scope),
                                            ScriptRuntime.newObjectLiteral(new Object[]{"P"},
                                                    new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope),
                                                            ScriptRuntime.lastStoredScriptable(cx), "nombre_dispositivo", cx, scope)},
                                                    new int[]{0}, cx, scope)},
                                            "format", cx, scope),
                                    cx, scope, "email_message");
                        }
                        // The subject uses the contact-specific template, filled with the same P
                        // value as the body.
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(emailDialog, "setSubject", cx, scope),
                                ScriptRuntime.lastStoredScriptable(cx),
                                OptRuntime.callName(new Object[]{OptRuntime.callName(new Object[]{"email_contact_subject"}, "_", cx, scope),
                                        ScriptRuntime.newObjectLiteral(new Object[]{"P"},
                                                new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope),
                                                        ScriptRuntime.lastStoredScriptable(cx), "nombre_dispositivo", cx, scope)},
                                                new int[]{0}, cx, scope)},
                                        "format", cx, scope),
                                cx, scope);
                        // Recipients are a one-element array holding app_mail.
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(emailDialog, "setToRecipients", cx, scope),
                                ScriptRuntime.lastStoredScriptable(cx),
                                OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.name(cx, scope, "app_mail")}, null, 0, cx, scope),
                                cx, scope);
                        // HTML mode is the negation of android, so it matches the choice of HTML
                        // or plain body above.
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(emailDialog, "setHtml", cx, scope),
                                ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.wrapBoolean(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android"))), cx, scope);
                        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(emailDialog, "setMessageBody", cx, scope),
                                ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "email_message"), cx, scope);
                        // Opening comes after every setter, so the dialog is shown fully
                        // populated.
                        OptRuntime.callProp0(emailDialog, "open", cx, scope);
                    }
                }
                else
                {
                    // Same sequence as the contact branch; this branch differs in its subject
                    // template.
                    Object emailDialog = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createEmailDialog", cx, scope),
                            ScriptRuntime.lastStoredScriptable(cx),
                            ScriptRuntime.newObjectLiteral(new Object[]{"barColor"}, new Object[]{ScriptRuntime.name(cx, scope, "navBar_barColor")}, new int[]{0}, cx, scope),
                            cx, scope);
                    if (!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
                    {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "email_message"),
                                OptRuntime.callName(new Object[]{OptRuntime.callName(new Object[]{"email_contact_message_html"}, "_", cx, scope),
                                        ScriptRuntime.newObjectLiteral(new Object[]{"P"},
                                                new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope),
                                                        ScriptRuntime.lastStoredScriptable(cx), "nombre_dispositivo", cx, scope)},
                                                new int[]{0}, cx, scope)},
                                        "format", cx, scope),
                                cx, scope, "email_message");
                    }
                    else
                    {
                        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "email_message"),
                                OptRuntime.callName(new Object[]{OptRuntime.callName(new Object[]{"email_contact_message_plain"}, "_", cx, scope),
                                        ScriptRuntime.newObjectLiteral(new Object[]{"P"},
                                                new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope),
                                                        ScriptRuntime.lastStoredScriptable(cx), "nombre_dispositivo", cx, scope)},
                                                new int[]{0}, cx, scope)},
                                        "format", cx, scope),
                                cx, scope, "email_message");
                    }
                    // Subject uses the suggestions template, filled with P set to the device name.
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(emailDialog, "setSubject", cx, scope),
                            ScriptRuntime.lastStoredScriptable(cx),
                            OptRuntime.callName(new Object[]{OptRuntime.callName(new Object[]{"email_suggestions_subject"}, "_", cx, scope),
                                    ScriptRuntime.newObjectLiteral(new Object[]{"P"},
                                            new Object[]{OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope),
                                                    ScriptRuntime.lastStoredScriptable(cx), "nombre_dispositivo", cx, scope)},
                                            new int[]{0}, cx, scope)},
                                    "format", cx, scope),
                            cx, scope);
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(emailDialog, "setToRecipients", cx, scope),
                            ScriptRuntime.lastStoredScriptable(cx),
                            OptRuntime.newArrayLiteral(new Object[]{ScriptRuntime.name(cx, scope, "app_mail")}, null, 0, cx, scope),
                            cx, scope);
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(emailDialog, "setHtml", cx, scope),
                            ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.wrapBoolean(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android"))), cx, scope);
                    OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(emailDialog, "setMessageBody", cx, scope),
                            ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "email_message"), cx, scope);
                    OptRuntime.callProp0(emailDialog, "open", cx, scope);
                }
            }
            else
            {
                // The recommend row only includes another script relative to the current one; this
                // handler does nothing further.
                OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
                        ScriptRuntime.lastStoredScriptable(cx), "recomendar.js", cx, scope);
            }
        }
        else
        {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx), "../functions/l10n_dialog.js", cx, scope);
            // Builds a statistics record with act_type "language" and null destination id and
            // subtype. It binds it into the shared scope as statistics, replacing any earlier
            // value.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "statistics"),
                    ScriptRuntime.newObjectLiteral(new Object[]{"dest_type", "dest_id", "act_type", "act_subtype"},
                            new Object[]{"quieropilotar", null, "language", null}, new int[]{0, 0, 0, 0}, cx, scope),
                    cx, scope, "statistics");
            // Fires the app-level sendActivity event with the record before the dialog is shown.
            OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "fireEvent", cx, scope),
                    ScriptRuntime.lastStoredScriptable(cx), "sendActivity", ScriptRuntime.name(cx, scope, "statistics"), cx, scope);
            OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "L10N"), "showLanguageSelectionDialog", cx, scope);
        }
        // Every branch, including an unmatched tipo, ends here with undefined.
        return Undefined.instance;
    }

    /**
     * Handles a click by the row's action instead of its tipo. It does the statistics event and
     * language dialog only when rowData.action == ACTION_LANGUAGE, and otherwise returns undefined
     * at once.
     */
    private static Object onLanguageRowClick(main_windows_info self, Context cx, Scriptable callerScope, Scriptable thisObj, Object[] args)
    {
        // Name lookups go through the parent scope given at construction, as in onRowClick.
        Scriptable scope = self.getParentScope();

        Object e;
        if(args.length < 1) args = ScriptRuntime.padArguments(args, 1);
        e = args[0];

        // Loose equality against the boxed 0. Rows without an action give undefined, which is not
        // == 0, so they return early; only the language row passes.
        if (!ScriptRuntime.eq(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(e, "rowData", cx, scope), "action", cx, scope),
                ScriptRuntime.name(cx, scope, "ACTION_LANGUAGE")))
        {
            return Undefined.instance;
        }
        // Unlike onRowClick, this path does not include l10n_dialog.js before calling L10N.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "statistics"),
                ScriptRuntime.newObjectLiteral(new Object[]{"dest_type", "dest_id", "act_type", "act_subtype"},
                        new Object[]{"quieropilotar", null, "language", null}, new int[]{0, 0, 0, 0}, cx, scope),
                cx, scope, "statistics");
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "fireEvent", cx, scope),
                ScriptRuntime.lastStoredScriptable(cx), "sendActivity", ScriptRuntime.name(cx, scope, "statistics"), cx, scope);
        OptRuntime.callProp0(ScriptRuntime.name(cx, scope, "L10N"), "showLanguageSelectionDialog", cx, scope);
        return Undefined.instance;
    }

    /**
     * Builds the body function (functionId 0) with no parent scope. It is used by main, and the
     * scope arrives later through exec or call.
     */
    public main_windows_info()
    {
        super();
        functionId = 0;
    }

    /**
     * Any id except 2 takes the default init. Both paths only attach the function to scope as its
     * parent scope.
     */
    public main_windows_info(Scriptable scope, Context cx, int id)
    {
        super();
        functionId = id;
        // id 2 goes to initLanguage and every other id to initDefault. Both methods run the same
        // single call.
        switch(id)
        {
            default:
            {
                initDefault(cx, scope);
                break;
            }
            case 2:
            {
                initLanguage(cx, scope);
                break;
            }
        }
    }

    private final void initDefault(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initLanguage(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    /**
     * Hands a fresh body instance and the command-line arguments to TiScriptRunner.main.
     */
    public static void main(String args[])
    {
        TiScriptRunner.main(new main_windows_info(), args);
    }

    /**
     * Entry point for both script execution and function calls. It dispatches on functionId to one
     * of the three static bodies and returns that body's result.
     */
    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
    {
        // With no top-level call active, doTopCall sets one up and calls back into this method.
        // The second pass then skips this branch and reaches the switch.
        if (!ScriptRuntime.hasTopCall(cx))
        {
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        }
        // Each switch arm assigns ret, so the null default is never returned.
        Object ret = null;

        // functionId selects the script body or one of its nested functions
        switch(functionId)
        {
            default:
            {
                ret = buildWindow(this, cx, scope, thisObj, args);
                break;
            }
            case 1:
            {
                ret = onRowClick(this, cx, scope, thisObj, args);
                break;
            }

            case 2:
            {
                ret = onLanguageRowClick(this, cx, scope, thisObj, args);
        	    break;
            }
        }
        return ret;
    }

    /**
     * Runs the body with the scope serving as both scope and this value and with null args.
     * buildWindow never reads args, so that is tolerated.
     */
    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        return call(cx, scope, scope, null);
    }

    /**
     * Every id reports an empty name, so none of the three functions has a name.
     */
    @Override
    public String getFunctionName()
    {
        String ret = "";
        switch(functionId)
        {
            case 0:
            {
                ret = "";
                break;
            }
            case 1:
            {
                ret = "";
                break;
            }
            case 2:
            {
                ret = "";
        	break;
            }
        }
        return ret;
    }

    /**
     * The body takes no parameters; both handlers take one, the event e.
     */
    @Override
    public int getParamCount() {
        int ret = 0;
        switch(functionId)
        {
            case 0:
            {
                ret = 0;
                break;
            }
            case 1:
            {
                ret = 1;
                break;
            }
            case 2:
            {
                ret = 1;
        	break;
            }
        }
        return ret;
    }

    /**
     * Counts parameters plus variables. The body's 21 matches indices 0 to 20 in
     * getParamOrVarName. onRowClick's 3 covers e, rowdata and emailDialog; onLanguageRowClick's 2
     * covers e and rowdata.
     */
    @Override
    public int getParamAndVarCount() {
        int ret = 0;
        switch(functionId)
        {
            default:
            {
                ret = 21;
                break;
            }
            case 1:
            {
                ret = 3;
                break;
            }
            case 2:
            {
                ret = 2;
        	break;
            }
        }
        return ret;
    }

    /**
     * Returns 0, which Rhino's Context treats as the default language version.
     */
    @Override
    public int getLanguageVersion() {
        return 0;
    }

    /**
     * Every index of every function reports false, so initScript declares all of these names as
     * ordinary writable variables.
     */
    @Override
    public boolean getParamOrVarConst(int index) {
        boolean ret = false;
        switch(functionId)
        {
            case 0:
            {
                switch(index)
                {
                    default:
                        ret = false ;
                }
                break;
            }
            case 1:
            {
                switch(index)
                {
                    default:
                        ret = false ;
                }
                break;
            }
            case 2:
            {
                switch(index)
                {
                    default:
                        ret = false ;
                }
        	break;
            }
        }
    return ret;
    }

    /**
     * Maps a slot index to its variable name for the current functionId. Index 0 and any index
     * outside the listed cases fall to the default arm, so for the body any out-of-range index
     * yields "win".
     */
    @Override
    public String getParamOrVarName(int index) {
        String ret = "";
        switch(functionId)
        {
            // For the body, indices 1 to 20 name the script variables and index 0 is win.
            // initScript declares these 21 names in the scope before buildWindow runs.
            default:
            {
                switch(index)
                {
                    case 1:
                        ret = "item_type";
                        break;
                    case 2:
                        ret = "android";
                        break;
                    case 3:
                        ret = "fontSize";
                        break;
                    case 4:
                        ret = "topPositionTableView";
                        break;
                    case 5:
                        ret = "navBar_barColor";
                        break;
                    case 6:
                        ret = "nombre_dispositivo";
                        break;
                    case 7:
                        ret = "nombre_tienda";
                        break;
                    case 8:
                        ret = "app_mail";
                        break;
                    case 9:
                        ret = "informationView";
                        break;
                    case 10:
                        ret = "informationLabel";
                        break;
                    case 11:
                        ret = "informationRow";
                        break;
                    case 12:
                        ret = "font_size";
                        break;
                    case 13:
                        ret = "ACTION_LANGUAGE";
                        break;
                    case 14:
                        ret = "imagePrefix";
                        break;
                    case 15:
                        ret = "data";
                        break;
                    case 16:
                        ret = "tableview";
                        break;
                    case 17:
                        ret = "data_aux";
                        break;
                    case 18:
                        ret = "row_aux";
                        break;
                    case 19:
                        ret = "label2_aux";
                        break;
                    case 20:
                        ret = "tableview_aux";
                        break;
                    default:
                        ret = "win";
                }
                break;
            }
            // Index 0 is the event parameter e; for onRowClick, indices 1 and 2 are rowdata and
            // emailDialog.
            case 1:
            {
                switch(index)
                {
                    case 1:
                        ret = "rowdata";
                        break;
                    case 2:
                        ret = "emailDialog";
                        break;
                    default:
                        ret = "e";
                }
                break;
            }
            // onLanguageRowClick names only e at index 0 and rowdata at index 1.
            case 2:
            {
                switch(index)
                {
                    case 1:
                        ret = "rowdata";
                        break;
                    default:
                        ret = "e";
                }
        	break;
            }
        }
    return ret;
    }

}

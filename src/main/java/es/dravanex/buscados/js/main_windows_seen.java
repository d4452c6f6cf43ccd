/*
 * Adds the Seen and Share buttons of a detail window and the actions behind them. The script body
 * reads four phone numbers from app properties into phones, creates both buttons with localized
 * titles, hangs one click listener on each, groups the buttons in toolbar1 off Android and then
 * includes facebook.js. Each listener is a new instance of this class with its own functionId and
 * with the script instance in outer. Seen opens an option dialog whose click listener dials the
 * picked number, and Share fires an app event. The listeners read phones, name and description
 * from the scope they were made in, so that scope must keep those names.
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
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Script included by item.js into the detail window's scope, where it defines buttonSeen,
 * buttonShare and, off Android, toolbar1 holding both. functionId picks the body: 1 the Seen
 * click, 2 the click on an entry of its phone dialog, 3 the Share click, and any other value the
 * script itself.
 */
public class main_windows_seen extends NativeFunction
    implements Script
{

    public main_windows_seen()
    {
        // functionId 0 makes call run the script body.
        functionId = 0;
    }

    /**
     * Only id 2 wraps the pattern that keeps the digits of a phone entry.
     */
    public main_windows_seen(Scriptable scope, Context cx, int id)
    {
        functionId = id;
        switch(id)
        {
        case 2:
            initPhonePicked(cx, scope);
            break;

        default:
            initFunction(cx, scope);
            break;
        }
    }

    private final void initFunction(Context cx, Scriptable scope)
    {
        initScriptFunction(cx, scope);
    }

    private final void initPhonePicked(Context cx, Scriptable scope)
    {
        // The phone-pick function wraps the shared non-digit pattern into a RegExp of its own,
        // stored at regexes[0].
        initScriptFunction(cx, scope);
        RegExpProxy regExpProxy = ScriptRuntime.checkRegExpProxy(cx);
        initRegex(regExpProxy, cx);
        regexes = new Object[] {
            regExpProxy.wrapRegExp(cx, scope, main_windows_seen.NON_DIGIT_REGEX)
        };
    }

    private static synchronized void initRegex(RegExpProxy regExpProxy, Context cx)
    {
        // The pattern is compiled for the first phone-pick function made and reused by every later
        // one.
        if(!regexInitDone)
        {
            // The g flag makes replace strip every non-digit, not just the first; without it only
            // the first letter or space of an entry would be removed.
            main_windows_seen.NON_DIGIT_REGEX = regExpProxy.compileRegExp(cx, "\\D", "g");
            regexInitDone = true;
        }
    }

    private static Object runScript(main_windows_seen self, Context cx, Scriptable thisObj, Scriptable scope, Object args[])
    {
        // initScript declares phones, buttonSeen, buttonShare and toolbar1 in scope before they
        // are set.
        ScriptRuntime.initScript(self, thisObj, cx, scope, false);
        // The four numbers that app.js stored, each a name, a space and the number.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "phones"), OptRuntime.newArrayLiteral(new Object[] {
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "phones_policia_nacional", cx, scope),
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "phones_guardia_civil", cx, scope),
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "phones_ertzaintza", cx, scope),
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "App", cx, scope), "Properties", cx, scope), "getString", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "phones_general", cx, scope)
        }, null, 0, cx, scope), cx, scope, "phones");
        // Button titles come from _, so they show the loaded language's text, or the key itself if
        // that language has none.
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "buttonSeen"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "title"
        }, new Object[] {
            OptRuntime.callName(new Object[] {
                "button_seen"
            }, "_", cx, scope)
        }, new int[] {
            0
        }, cx, scope), cx, scope), cx, scope, "buttonSeen");
        // getPropFunctionAndThis stores the button as the call's this, which lastStoredScriptable
        // reads back on the next line, so the two reads must stay adjacent.
        Callable seenAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "buttonSeen"), "addEventListener", cx, scope);
        Scriptable seenButton = ScriptRuntime.lastStoredScriptable(cx);
        // Each listener is a new function object of this class, told apart by functionId and given
        // the script scope as its parent scope.
        main_windows_seen onSeenClick = new main_windows_seen(scope, cx, 1);
        onSeenClick.outer = self;
        OptRuntime.call2(seenAddListener, seenButton, "click", onSeenClick, cx, scope);
        ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "buttonShare"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createButton", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "title"
        }, new Object[] {
            OptRuntime.callName(new Object[] {
                "button_share"
            }, "_", cx, scope)
        }, new int[] {
            0
        }, cx, scope), cx, scope), cx, scope, "buttonShare");
        Callable shareAddListener = ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "buttonShare"), "addEventListener", cx, scope);
        Scriptable shareButton = ScriptRuntime.lastStoredScriptable(cx);
        main_windows_seen onShareClick = new main_windows_seen(scope, cx, 3);
        onShareClick.outer = self;
        OptRuntime.call2(shareAddListener, shareButton, "click", onShareClick, cx, scope);
        // item.js places the two buttons itself on Android, and toolbar1 elsewhere.
        if(!ScriptRuntime.toBoolean(ScriptRuntime.name(cx, scope, "android")))
        {
            // toolbar1 sits at the bottom of its parent, TOOLBAR_HEIGHT high, and holds both
            // buttons.
            ScriptRuntime.setName(ScriptRuntime.bind(cx, scope, "toolbar1"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, scope, "Titanium"), "UI", cx, scope), "createView", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
                "bottom", "height"
            }, new Object[] {
                OptRuntime.zeroObj, main_windows_seen.TOOLBAR_HEIGHT
            }, new int[] {
                0, 0
            }, cx, scope), cx, scope), cx, scope, "toolbar1");
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "toolbar1"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "buttonSeen"), cx, scope);
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "toolbar1"), "add", cx, scope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.name(cx, scope, "buttonShare"), cx, scope);
        }
        // The window's scope listens for shareFacebookApp through facebook.js.
        return OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, scope, "Ti"), "include", cx, scope), ScriptRuntime.lastStoredScriptable(cx), "facebook.js", cx, scope);
    }

    /**
     * Seen click: a dialog offers the four numbers and a cancel entry after them.
     */
    private static Object onSeenClick(main_windows_seen self, Context cx, Scriptable thisObj, Scriptable scope, Object args[])
    {
        // Globals such as phones and Titanium are read from the parent scope, the window scope
        // this listener was made in.
        Scriptable parentScope = self.getParentScope();
        // options is phones plus a localized cancel entry, and cancel is phones.length, which is 4
        // with four numbers, the index of that last entry.
        Object dialog = OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "UI", cx, parentScope), "createOptionDialog", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.newObjectLiteral(new Object[] {
            "title", "options", "cancel"
        }, new Object[] {
            OptRuntime.callName(new Object[] {
                "seen_title"
            }, "_", cx, parentScope), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx, parentScope, "phones"), "concat", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), OptRuntime.newArrayLiteral(new Object[] {
                OptRuntime.callName(new Object[] {
                    "cancel"
                }, "_", cx, parentScope)
            }, null, 0, cx, parentScope), cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "phones"), "length", cx, parentScope)
        }, new int[] {
            0, 0, 0
        }, cx, parentScope), cx, parentScope);
        Callable addEventListener = ScriptRuntime.getPropFunctionAndThis(dialog, "addEventListener", cx, parentScope);
        Scriptable dialogThis = ScriptRuntime.lastStoredScriptable(cx);
        // Every Seen click makes a new dialog and a new phone-pick listener, and the listener
        // receives the script instance as outer, not this click listener.
        main_windows_seen onPhonePicked = new main_windows_seen(parentScope, cx, 2);
        onPhonePicked.outer = self.outer;
        OptRuntime.call2(addEventListener, dialogThis, "click", onPhonePicked, cx, parentScope);
        // The listener is attached before show, so every click on the shown dialog reaches it.
        OptRuntime.callProp0(dialog, "show", cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Dials the picked number: "Guardia Civil 900 100 062" opens "tel:900100062". The cancel
     * entry, at index phones.length, dials nothing.
     */
    private static Object onPhonePicked(main_windows_seen self, Context cx, Scriptable thisObj, Scriptable scope, Object args[])
    {
        Scriptable parentScope = self.getParentScope();
        // padArguments fills a missing event argument with undefined, so args[0] always exists.
        if(args.length < 1)
            args = ScriptRuntime.padArguments(args, 1);
        Object e = args[0];
        // The test is a JavaScript less-than on e.index, so with four numbers only indices 0 to 3
        // dial.
        if(ScriptRuntime.cmp_LT(ScriptRuntime.getObjectProp(e, "index", cx, parentScope), ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "phones"), "length", cx, parentScope)))
            OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "Platform", cx, parentScope), "openURL", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), ScriptRuntime.add("tel:", OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectElem(ScriptRuntime.name(cx, parentScope, "phones"), ScriptRuntime.getObjectProp(e, "index", cx, parentScope), cx, parentScope), "replace", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), self.regexes[0], "", cx, parentScope), cx), cx, parentScope);
        return Undefined.instance;
    }

    /**
     * Share click: fires shareFacebookApp with the Graph post of the person shown, which
     * facebook.js sends to the wall.
     */
    private static Object onShareClick(main_windows_seen self, Context cx, Scriptable thisObj, Scriptable scope, Object args[])
    {
        Scriptable parentScope = self.getParentScope();
        // name and description are whatever those names hold in the listener's parent scope at
        // click time, and link is the download_link app property.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "fireEvent", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "shareFacebookApp", ScriptRuntime.newObjectLiteral(new Object[] {
            "name", "description", "link"
        }, new Object[] {
            ScriptRuntime.name(cx, parentScope, "name"), ScriptRuntime.name(cx, parentScope, "description"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx, parentScope, "Titanium"), "App", cx, parentScope), "Properties", cx, parentScope), "getString", cx, parentScope), ScriptRuntime.lastStoredScriptable(cx), "download_link", cx, parentScope)
        }, new int[] {
            0, 0, 0
        }, cx, parentScope), cx, parentScope);
        return Undefined.instance;
    }

    public static void main(String args[])
    {
        TiScriptRunner.main(new main_windows_seen(), args);
    }

    @Override
    public final Object call(Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // doTopCall opens a top-level call on the context when none is active and re-enters call.
        if(!ScriptRuntime.hasTopCall(cx))
            return ScriptRuntime.doTopCall(this, cx, scope, thisObj, args);
        switch(functionId)
        {
        case 1:
            // The helpers take thisObj before scope, the reverse of the order call uses.
            return onSeenClick(this, cx, thisObj, scope, args);

        case 2:
            return onPhonePicked(this, cx, thisObj, scope, args);

        case 3:
            return onShareClick(this, cx, thisObj, scope, args);
        }
        return runScript(this, cx, thisObj, scope, args);
    }

    @Override
    public final Object exec(Context cx, Scriptable scope)
    {
        // Runs the script body with scope as both scope and this, and with no arguments.
        return call(cx, scope, scope, null);
    }

    @Override
    public String getFunctionName()
    {
        return "";
    }

    @Override
    public int getLanguageVersion()
    {
        return 0;
    }

    /**
     * The script has phones, buttonSeen, buttonShare and toolbar1; the Seen click has dialog;
     * the phone pick has e.
     */
    @Override
    public int getParamAndVarCount()
    {
        switch(functionId)
        {
        case 1:
            return 1;

        case 2:
            return 1;

        case 3:
            return 0;
        }
        return 4;
    }

    @Override
    public int getParamCount()
    {
        // Only the phone pick takes a parameter, the event e.
        switch(functionId)
        {
        case 2:
            return 1;
        }
        return 0;
    }

    @Override
    public boolean getParamOrVarConst(int i)
    {
        return false;
    }

    @Override
    public String getParamOrVarName(int i)
    {
        // Each listener has at most one slot, so its name ignores i; the Share click has no slots
        // and gives null.
        switch(functionId)
        {
        case 1:
            return "dialog";

        case 2:
            return "e";

        case 3:
            return null;
        }
        // Script-body slots in order: 0 phones, 1 buttonSeen, 2 buttonShare, 3 toolbar1.
        switch(i)
        {
        case 1:
            return "buttonSeen";

        case 2:
            return "buttonShare";

        case 3:
            return "toolbar1";
        }
        return "phones";
    }

    /**
     * Set once NON_DIGIT_REGEX is compiled; only initRegex reads and writes it, under the class
     * lock.
     */
    private static boolean regexInitDone;
    /**
     * The script instance whose body made this listener; the phone-pick listener takes it over
     * from the Seen listener.
     */
    private main_windows_seen outer;
    /**
     * Wrapped RegExp objects of this function; only id 2 has one.
     */
    private Object regexes[];
    private int functionId;
    private static Object NON_DIGIT_REGEX;
    /**
     * Height of toolbar1, passed to createView.
     */
    private static Integer TOOLBAR_HEIGHT = new Integer(50);

}

/*
 * Implements, as a Rhino script function for a Titanium mobile app, a window that posts shared
 * content to the signed-in user's Facebook feed. Running the script declares showRequestResult,
 * sets a bar colour and registers createWindow as the listener for the app-level shareFacebookApp
 * event. createWindow receives that event object as shareOptions, builds the window, wires login,
 * logout and click handlers, and opens the window in the current tab. The click handler posts
 * shareOptions to me/feed with showRequestResult as the callback. That callback shows an alert
 * and, on success, hides it after a timeout. Each nested function finds its variables through the
 * scope it was constructed with.
 */
package es.dravanex.buscados.js;

import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeFunction;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.ast.FunctionNode;
import org.mozilla.javascript.optimizer.OptRuntime;

/**
 * Serves both as a Script, for the top-level run through exec, and as a NativeFunction, for the
 * nested handlers. Instances made with the no-arg constructor keep functionId 0 and so run the
 * top-level body.
 */
public class main_windows_facebook extends NativeFunction implements Script
{
    /**
     * Boxed so it can be passed straight as a JavaScript number argument; 1000 is the delay in
     * milliseconds given to setTimeout before the success alert is hidden.
     */
    private static Integer TIMEOUT_MS = new Integer(1000);
    private static Integer TITLE_FONT_SIZE = new Integer(15);
    /**
     * Layout for the status label in createWindow: top offset 30 and width 300, with the height
     * left as "auto".
     */
    private static Integer LABEL_TOP = new Integer(30);			
		private static Integer LABEL_WIDTH = new Integer(300);	
		private static Integer LOGIN_BUTTON_BOTTOM = new Integer(60);
    /**
     * Publish button: font size 16, 240 by 100, placed 140 from the bottom so it sits above the
     * login button at 60.
     */
    private static Integer PUBLISH_FONT_SIZE = new Integer(16);
		private static Integer PUBLISH_WIDTH = new Integer(240);
		private static Integer PUBLISH_HEIGHT = new Integer(100);
		private static Integer PUBLISH_BOTTOM = new Integer(140);
		/**
		 * Opacity given to the publish button while logged out; the logged-in state uses
		 * OptRuntime.oneObj, i.e. 1, instead.
		 */
		private static Double DISABLED_OPACITY = OptRuntime.wrapDouble(0.3);			    
    /**
     * Set on each nested function to the top-level script instance: runScript passes itself, and
     * deeper functions copy their creator's value.
     */
    private main_windows_facebook outerScript;
    /**
     * 0 from the no-arg constructor, 1 to 6 from the three-argument one; call, getFunctionName and
     * the parameter getters all switch on it.
     */
    private int functionId;

    /**
     * Callback given to requestWithGraphPath. It takes the response object as its single parameter
     * r and declares alert_facebook as its local variable.
     */
    private static Object showRequestResult (main_windows_facebook self, Context cx, Scriptable callerScope, Scriptable thisObj, Object args[])
    {
      // Builds an activation whose parent is the script scope and binds args[0] to r. The finally
      // block pops it with exitActivationFunction even when an alert call throws.
      Scriptable scope = ScriptRuntime.createFunctionActivation(self,self.getParentScope(),args);
      ScriptRuntime.enterActivationFunction(cx,scope);
      try {
        // There are three outcomes: r.success truthy shows the sent message; otherwise r.cancel
        // truthy shows the cancelled message; otherwise the error text is shown. The NoWarn getter
        // yields undefined for a missing property, which counts as false.
        if (!(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx,scope,"r"),"success",cx)))) {
          if (!(ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.name(cx,scope,"r"),"cancel",cx)))) {
            // The message uses JavaScript string concatenation, so a response with no error
            // property yields "Error: undefined". getPropFunctionAndThis stores Ti.UI as the
            // receiver, and lastStoredScriptable reads it back as the very next argument, before
            // any other lookup can overwrite it.
            OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Ti"),"UI",cx,scope),"createAlertDialog",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[] {"title", "message"}, new Object[] {"Facebook", ScriptRuntime.add("Error: ",ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"r"),"error",cx,scope))},new int[] {0, 0},cx,scope),cx,scope),"show",cx,scope);
          }
          else {
            OptRuntime.callProp0(OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Ti"),"UI",cx,scope),"createAlertDialog",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[] {"title", "message"}, new Object[] {"Facebook", OptRuntime.callName(new Object[] {"facebook_recommendation_cancelled"},"_",cx,scope)},new int[] {0, 0},cx,scope),cx,scope),"show",cx,scope);
          }
        }
        else {
          // Only the success dialog is kept in a variable, bound in this activation, because the
          // delayed hide function must find it later.
          ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"alert_facebook"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Ti"),"UI",cx,scope),"createAlertDialog",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[] {"title", "message"}, new Object[] {"Facebook", OptRuntime.callName(new Object[] {"facebook_recommendation_sent"},"_",cx,scope)},new int[] {0, 0},cx,scope),cx,scope),cx,scope, "alert_facebook");
          OptRuntime.callProp0(ScriptRuntime.name(cx,scope,"alert_facebook"),"show",cx,scope);
            // Created with this activation as its parent scope, so the name lookup of
            // alert_facebook in hideAlertFacebook reaches this call's dialog.
            main_windows_facebook hideAlertFunction = new main_windows_facebook(scope,cx,2);
            hideAlertFunction.outerScript = self.outerScript;
          // Calls the script-global setTimeout with the hide function and 1000 ms. This method
          // returns at once, and the alert stays visible until the timer fires.
          OptRuntime.callName(new Object[] {hideAlertFunction, TIMEOUT_MS},"setTimeout",cx,scope);
        }
        return Undefined.instance;
      }
      finally {
        ScriptRuntime.exitActivationFunction(cx);
      }
    }


    /**
     * Timer callback from showRequestResult. It builds no activation of its own (zero params and
     * vars) and works directly in the scope it was created with.
     */
    private static Object hideAlertFacebook (main_windows_facebook self, Context cx, Scriptable callerScope, Scriptable thisObj, Object args[])
    {
      Scriptable scope = self.getParentScope();
      // Relies on showRequestResult having bound alert_facebook in that scope before it scheduled
      // this call.
      OptRuntime.callProp0(ScriptRuntime.name(cx,scope,"alert_facebook"),"hide",cx,scope);
      return Undefined.instance;
    }


    /**
     * Top-level body, reached through exec or main with functionId 0.
     */
    private static Object runScript (main_windows_facebook self, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
      // initScript declares the top-level variables listed by getParamOrVarName, showRequestResult
      // and navBar_barColor, in the scope before either is assigned.
      ScriptRuntime.initScript(self,thisObj,cx,scope,false);
        main_windows_facebook showRequestResultFunction = new main_windows_facebook(scope,cx,1);
        showRequestResultFunction.outerScript = self;
      // Defines showRequestResult by name in the script scope as a function statement, which is
      // how onPublishClick later finds it as the callback.
      OptRuntime.initFunction(showRequestResultFunction,FunctionNode.FUNCTION_STATEMENT,scope,cx);
      // Script-level colour that createWindow reads for the window's barColor, so it must be set
      // before any shareFacebookApp event arrives.
      ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"navBar_barColor"), "#14226A",cx,scope,"navBar_barColor");
        // Id 3 is createWindow. Nothing builds the window until the app fires shareFacebookApp,
        // whose event object becomes createWindow's shareOptions parameter.
        main_windows_facebook shareHandler = new main_windows_facebook(scope,cx,3);
        shareHandler.outerScript = self;
      // The value returned by addEventListener is what exec returns.
      return OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"App",cx,scope),"addEventListener",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"shareFacebookApp",shareHandler,cx,scope);
    }


    /**
     * Handler for shareFacebookApp. Its activation holds shareOptions plus win_facebook, label and
     * publish_button. It is also the parent scope of the login, logout and click handlers, which
     * read those names from it.
     */
    private static Object createWindow (main_windows_facebook self, Context cx, Scriptable callerScope, Scriptable thisObj, Object args[])
    {
      Scriptable scope = ScriptRuntime.createFunctionActivation(self,self.getParentScope(),args);
      ScriptRuntime.enterActivationFunction(cx,scope);
      try {
        // Window titled "Facebook" with the tab bar hidden and the nav bar shown; barColor comes
        // from navBar_barColor.
        ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"win_facebook"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"UI",cx,scope),"createWindow",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[] {"fullscreen", "tabBarHidden", "title", "backgroundColor", "barColor", "navBarHidden"}, new Object[] {Boolean.FALSE, Boolean.TRUE, "Facebook", "white", ScriptRuntime.name(cx,scope,"navBar_barColor"), Boolean.FALSE},new int[] {0, 0, 0, 0, 0, 0},cx,scope),cx,scope),cx,scope, "win_facebook");
  			ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"label"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Ti"),"UI",cx,scope),"createLabel",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[] {"font", "height", "top", "width", "textAlign"}, new Object[] {ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight"}, new Object[] {TITLE_FONT_SIZE, "bold"},new int[] {0, 0},cx,scope), "auto", LABEL_TOP, LABEL_WIDTH, "center"},new int[] {0, 0, 0, 0, 0},cx,scope),cx,scope),cx,scope, "label");
  			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope,"win_facebook"),"add",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx,scope,"label"), cx,scope);
  
  			// Sets the Facebook module's app id and requested permissions before the listeners and
  			// the login button are created from it.
  			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Facebook",cx,scope),"appid", "YOUR_FACEBOOK_APP_ID",cx);
  			ScriptRuntime.setObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Facebook",cx,scope),"permissions",
  				OptRuntime.newArrayLiteral(new Object[] { "publish_stream", "read_stream" }, null, 0, cx, scope),cx);
  
  			// The handlers get this activation as their parent, so each opening of the window
  			// gives them the label and button of that window.
  			main_windows_facebook loginHandler = new main_windows_facebook(scope,cx,4);
  			loginHandler.outerScript = self.outerScript;
  			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Facebook",cx,scope),"addEventListener",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"login",loginHandler,cx,scope);
  			main_windows_facebook logoutHandler = new main_windows_facebook(scope,cx,5);
  			logoutHandler.outerScript = self.outerScript;
  			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Facebook",cx,scope),"addEventListener",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"logout",logoutHandler,cx,scope);
  
        // The receiver for win_facebook.add is read by lastStoredScriptable before the inner
        // createLoginButton lookup runs, because Java evaluates arguments left to right;
        // reordering them would pass the wrong receiver. The login button itself is not kept in a
        // variable.
        OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope,"win_facebook"),"add",cx,scope),ScriptRuntime.lastStoredScriptable(cx),OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Facebook",cx,scope),"createLoginButton",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[] {"style", "bottom"}, new Object[] {"wide", LOGIN_BUTTON_BOTTOM},new int[] {0, 0},cx,scope),cx,scope),cx,scope);

  			// The title comes from the script-global `_` called with a key. The selection style
  			// starts as GRAY and is overwritten below according to the login state.
  			ScriptRuntime.setName(ScriptRuntime.bind(cx,scope,"publish_button"), OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Ti"),"UI",cx,scope),"createButton",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.newObjectLiteral(new Object[] {"title", "font", "selectionStyle", "width", "height", "bottom"}, new Object[] {OptRuntime.callName(new Object[] {"facebook_publish_wall"},"_",cx,scope), ScriptRuntime.newObjectLiteral(new Object[] {"fontSize", "fontWeight"}, new Object[] {PUBLISH_FONT_SIZE, "bold"},new int[] {0, 0},cx,scope), ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"UI",cx,scope),"iPhone",cx,scope),"TableViewCellSelectionStyle",cx,scope),"GRAY",cx,scope), PUBLISH_WIDTH, PUBLISH_HEIGHT, PUBLISH_BOTTOM},new int[] {0, 0, 0, 0, 0, 0},cx,scope),cx,scope),cx,scope, "publish_button");
  			OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope,"win_facebook"),"add",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx,scope,"publish_button"),cx,scope);
  			main_windows_facebook clickHandler = new main_windows_facebook(scope,cx,6);
  			clickHandler.outerScript = self.outerScript;
  			OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.name(cx,scope,"publish_button"),"addEventListener",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"click",clickHandler,cx,scope);

  			// Sets the initial state to match the current session. onLogin and onLogout apply the
  			// same two states later, so a change to one branch must be mirrored there.
  			if (!ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Facebook",cx,scope),"loggedIn",cx)))
  			{
  				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope,"label"),"text", OptRuntime.callName(new Object[] {"facebook_not_logged"},"_",cx,scope),cx);          
  				// Dimmed to 0.3 with no selection highlight; the click handler still runs but does
  				// nothing while logged out.
  				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope,"publish_button"),"opacity", DISABLED_OPACITY ,cx);          
  				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope,"publish_button"),"selectionStyle", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"UI",cx,scope),"iPhone",cx,scope),"TableViewCellSelectionStyle",cx,scope),"NONE",cx,scope),cx);
  			}
  			else
  			{
  				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope,"label"),"text", OptRuntime.callName(new Object[] {"facebook_logged"},"_",cx,scope),cx);        
  				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope,"publish_button"),"opacity", OptRuntime.oneObj ,cx);          
  				ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope,"publish_button"),"selectionStyle", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"UI",cx,scope),"iPhone",cx,scope),"TableViewCellSelectionStyle",cx,scope),"GRAY",cx,scope),cx);
  			}
  
        // Opens the window, animated, in the currently active tab.
        OptRuntime.call2(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"UI",cx,scope),"currentTab",cx,scope),"open",cx,scope),ScriptRuntime.lastStoredScriptable(cx),ScriptRuntime.name(cx,scope,"win_facebook"),ScriptRuntime.newObjectLiteral(new Object[] {"animated"}, new Object[] {Boolean.TRUE},new int[] {0},cx,scope),cx,scope);
        return Undefined.instance;
      }
      finally {
        ScriptRuntime.exitActivationFunction(cx);
      }
    }


    /**
     * Listener for the Facebook login event. It enables the publish button (opacity 1, GRAY
     * selection), updates the label and logs an info message. No activation is made, so names
     * resolve in the createWindow activation.
     */
    private static Object onLogin (main_windows_facebook self, Context cx, Scriptable callerScope, Scriptable thisObj, Object args[])
    {
      Scriptable scope = self.getParentScope();
  		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope,"label"),"text", OptRuntime.callName(new Object[] {"facebook_logged"},"_",cx,scope),cx);        
  		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope,"publish_button"),"opacity", OptRuntime.oneObj ,cx);          
  		ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope,"publish_button"),"selectionStyle", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"UI",cx,scope),"iPhone",cx,scope),"TableViewCellSelectionStyle",cx,scope),"GRAY",cx,scope),cx);
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Ti"),"API",cx,scope),"info",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"Facebook: login",cx,scope);
      return Undefined.instance;
    }


    /**
     * Mirror of onLogin for logout: it dims the button to 0.3 and sets the selection style to
     * NONE.
     */
    private static Object onLogout (main_windows_facebook self, Context cx, Scriptable callerScope, Scriptable thisObj, Object args[])
    {
      Scriptable scope = self.getParentScope();
      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope,"label"),"text", OptRuntime.callName(new Object[] {"facebook_not_logged"},"_",cx,scope),cx);          
      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope,"publish_button"),"opacity", DISABLED_OPACITY ,cx);          
      ScriptRuntime.setObjectProp(ScriptRuntime.name(cx,scope,"publish_button"),"selectionStyle", ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"UI",cx,scope),"iPhone",cx,scope),"TableViewCellSelectionStyle",cx,scope),"NONE",cx,scope),cx);
      OptRuntime.call1(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Ti"),"API",cx,scope),"info",cx,scope),ScriptRuntime.lastStoredScriptable(cx),"Facebook: logout",cx,scope);
      return Undefined.instance;
    }


    /**
     * Click handler for the publish button; when loggedIn is falsy it returns undefined without
     * sending any request.
     */
    private static Object onPublishClick (main_windows_facebook self, Context cx, Scriptable callerScope, Scriptable thisObj, Object args[])
    {
        Scriptable scope = self.getParentScope();
          if (ScriptRuntime.toBoolean(ScriptRuntime.getObjectPropNoWarn(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Facebook",cx,scope),"loggedIn",cx))) {
              // shareOptions is createWindow's parameter, the shareFacebookApp event object, used
              // unchanged as the post parameters.
              Object options = ScriptRuntime.name(cx,scope,"shareOptions");
                // Graph request with four arguments: the path, the params, the method POST and the
                // showRequestResult callback, which receives the response later.
                OptRuntime.callN(ScriptRuntime.getPropFunctionAndThis(ScriptRuntime.getObjectProp(ScriptRuntime.name(cx,scope,"Titanium"),"Facebook",cx,scope),"requestWithGraphPath",cx,scope)
                                  ,ScriptRuntime.lastStoredScriptable(cx)
                                  ,new Object[] {
                                    "me/feed",
                                    options,
                                    "POST",
                                    ScriptRuntime.name(cx,scope,"showRequestResult")
                                  }
                                  ,cx,scope);

            // The window closes right after the request is issued, without waiting for it; the
            // result alert comes from the callback.
            OptRuntime.callProp0(ScriptRuntime.name(cx,scope,"win_facebook"),"close",cx,scope);
          }
          return Undefined.instance;
    }

    /**
     * Used for the top-level script through main; it leaves functionId at 0 and sets no scope.
     */
    public main_windows_facebook ()
    {
    }


    /**
     * Ids 2 to 6 choose the matching init. Any other id, including 1, goes through
     * initShowRequestResult.
     * Every init does the same work.
     */
    public main_windows_facebook (Scriptable scope, Context cx,int i)
    {
        // Set first, because every later dispatch in call and every metadata getter depends on it.
        functionId = i;
      switch (i){

      case 2: 
        initHideAlertFacebook(cx,scope);
        break;
      case 3: 
        initCreateWindow(cx,scope);
        break;
      case 4: 
        initOnLogin(cx,scope);
        break;
      case 5: 
        initOnLogout(cx,scope);
        break;
      case 6: 
        initOnPublishClick(cx,scope);
        break;
      default: 
        initShowRequestResult(cx,scope);
        break;
      }
    }

    /**
     * initScriptFunction sets the parent scope and prototype; the bodies later read that parent
     * scope with getParentScope.
     */
    private final void initShowRequestResult(Context cx, Scriptable scope){


      initScriptFunction(cx,scope);
    }

    private final void initHideAlertFacebook(Context cx, Scriptable scope){


      initScriptFunction(cx,scope);
    }

    private final void initCreateWindow(Context cx, Scriptable scope){


      initScriptFunction(cx,scope);
    }

    private final void initOnLogin(Context cx, Scriptable scope){


      initScriptFunction(cx,scope);
    }

    private final void initOnLogout(Context cx, Scriptable scope){


      initScriptFunction(cx,scope);
    }

    private final void initOnPublishClick(Context cx, Scriptable scope){


      initScriptFunction(cx,scope);
    }

    /**
     * Runs the top-level script through TiScriptRunner with a fresh instance, whose functionId 0
     * selects runScript.
     */
    public static void main (String args[])
    {
      TiScriptRunner.main(new main_windows_facebook(),args);
    }

    /**
     * Script entry point; it uses the scope as both the scope and the receiver, with null args.
     */
    public final Object exec (Context cx, Scriptable scope)
    {
      return call(cx,scope,scope,null);
    }

    // Each instance stands for one function of the script, selected by functionId.
    public final Object call (Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
      Object result = null;
      // Without an active top call, doTopCall first sets one up and then calls back into this
      // method, which then takes the switch.
      if (!ScriptRuntime.hasTopCall(cx)) {
        result = ScriptRuntime.doTopCall(this,cx,scope,thisObj,args);
      }
      else {
        switch (functionId)
        {
          case 1 :
            result = showRequestResult(this,cx,scope,thisObj,args); 
            break;

          case 2 :
            result = hideAlertFacebook(this,cx,scope,thisObj,args); 
            break;

          case 3 :
            result = createWindow(this,cx,scope,thisObj,args); 
            break;

          case 4 :
            result = onLogin(this,cx,scope,thisObj,args); 
            break;

          case 5 :
            result = onLogout(this,cx,scope,thisObj,args); 
            break;

          case 6 :
            result = onPublishClick(this,cx,scope,thisObj,args); 
            break;

          // Id 0, and any id outside 1 to 6, runs the top-level body.
          default :
            result = runScript(this,cx,scope,thisObj,args); 
            break;

        }
      }
      return result;
    }

    /**
     * Only id 1 has a name; the handlers are anonymous and are reported as the empty string.
     */
    public String getFunctionName()
    {
          String result = null;
        switch (functionId)
        {
          case 1 :
            result = "showRequestResult"; 
            break;

          case 2 :
            result = ""; 
            break;

          case 3 :
            result = ""; 
            break;

          case 4 :
            result = ""; 
            break;

          case 5 :
            result = ""; 
            break;

          case 6 :
            result = ""; 
            break;

          default :
            result = ""; 
            break;

        }
        return result;
    }

    /**
     * Number of leading names from getParamOrVarName that createFunctionActivation binds to
     * arguments; for id 3 that is shareOptions alone.
     */
    public int getParamCount() 
    {
          int result = 0;
        switch (functionId)
        {
          case 1 :
            result = 1; 
            break;

          case 2 :
            result = 0; 
            break;

          case 3 :
            result = 1; 
            break;

          case 4 :
            result = 0; 
            break;

          case 5 :
            result = 0; 
            break;

          case 6 :
            result = 0; 
            break;

          default :
            result = 0; 
            break;

        }
        return result;
    }

    /**
     * Parameters plus local variables. Id 1 has r and alert_facebook; id 3 has shareOptions,
     * win_facebook, label and publish_button; the top-level script has showRequestResult and
     * navBar_barColor.
     */
    public int getParamAndVarCount() 
    {
          int result = 0;
        switch (functionId)
        {
          case 1 :
            result = 2; 
            break;

          case 2 :
            result = 0; 
            break;

          case 3 :
            result = 4; 
            break;

          case 4 :
            result = 0; 
            break;

          case 5 :
            result = 0; 
            break;

          case 6 :
            result = 1; 
            break;

          default :
            result = 2; 
            break;

        }
        return result;
    }

    /**
     * Index 0 always falls to the inner default, so the first name is the parameter. For example,
     * id 3 maps 0 to shareOptions, 1 to win_facebook, 2 to label and 3 to publish_button. Ids 2, 4
     * and 5 return null.
     */
    public String getParamOrVarName(int index) 
    {
          String result = null;
        switch (functionId)
        {
          case 1 :
            switch (index)
            {
            case 1 :
              result = "alert_facebook";break;
            default:
              result = "r";break;
            }
            break;

          case 2 :
            break;

          case 3 :
            switch (index)
            {
            case 1 :
              result = "win_facebook";break;
            case 2 :
              result = "label";break;
            case 3 :
              result = "publish_button";break;
            default:
              result = "shareOptions";break;
            }
            break;

          case 4 :
            break;

          case 5 :
            break;

          case 6 :
            result = "data"; 
            break;

          default :
            switch (index)
            {
            case 1 :
              result = "showRequestResult";break;
            default:
              result = "navBar_barColor";break;
            }
            break;

        }
        return result;
    }

    /**
     * No name is declared const in any function, so every id and index returns false.
     */
    public boolean getParamOrVarConst(int index) 
    {
          boolean result = false;
        switch (functionId)
        {
          case 1 :
            switch (index)
            {
            default:
              result = false;break;
            }
            break;

          case 2 :
            break;

          case 3 :
            switch (index)
            {
            default:
              result = false;break;
            }
            break;

          case 4 :
            break;

          case 5 :
            break;

          case 6 :
            break;

          default :
            switch (index)
            {
            default:
              result = false;break;
            }
            break;

        }
        return result;
    }

    /**
     * 0 is Context.VERSION_DEFAULT.
     */
    public int getLanguageVersion () { return 0; }

}

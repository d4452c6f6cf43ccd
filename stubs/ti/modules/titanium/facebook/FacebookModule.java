// Stand-in for the Titanium Mobile host: Titanium.Facebook. Sign-in and the Graph API are not
// rebuilt: the login button only switches a signed-in flag, and a Graph request is printed and
// answered as sent.
package ti.modules.titanium.facebook;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import ti.modules.titanium.ui.TiUIProxy;

public class FacebookModule extends TiModule
{
	/** One session for the whole app, as on a device. */
	private static boolean loggedIn;

	public FacebookModule(TiContext tiContext)
	{
		super(tiContext, "Facebook");
		fn("createLoginButton", (cx, scope, thisObj, args) -> {
			TiUIProxy button = new TiUIProxy(tiContext, "LoginButton", args.length > 0 ? args[0] : null);
			button.addEventListener("click", new TiProxy.JavaFunction(tiContext.scope, (c, s, t, a) -> {
				loggedIn = !loggedIn;
				System.out.println("[Facebook] " + (loggedIn ? "logged in" : "logged out"));
				fireEvent(loggedIn ? "login" : "logout", null);
				return Undefined.instance;
			}));
			return button;
		});
		fn("requestWithGraphPath", (cx, scope, thisObj, args) -> {
			StringBuilder request = new StringBuilder("[Facebook] " + ScriptRuntime.toString(args[2]) + " " + ScriptRuntime.toString(args[0]));
			Scriptable params = (Scriptable) args[1];
			for (Object id : params.getIds())
				request.append("\n  ").append(id).append(": ").append(ScriptRuntime.toString(getProperty(params, id.toString())));
			System.out.println(request);
			Function callback = (Function) args[3];
			TiScriptRunner.setTimeout(new TiProxy.JavaFunction(tiContext.scope, (c, s, t, a) -> {
				Scriptable result = c.newObject(tiContext.scope);
				result.put("success", result, true);
				return callback.call(c, tiContext.scope, this, new Object[] {result});
			}), 0);
			return Undefined.instance;
		});
	}

	@Override
	public Object get(String name, Scriptable start)
	{
		return name.equals("loggedIn") ? (Object) loggedIn : super.get(name, start);
	}
}

// Stand-in for the Titanium Mobile host: Titanium.Platform of an Android phone. openURL prints the
// URL that the device would open (a dialer for tel: URLs).
package ti.modules.titanium.platform;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class PlatformModule extends TiModule
{
	public PlatformModule(TiContext tiContext)
	{
		super(tiContext, "Platform");
		put("name", this, "android");
		put("osname", this, "android");
		Scriptable displayCaps = Context.getCurrentContext().newObject(tiContext.scope);
		displayCaps.put("density", displayCaps, "high");
		put("displayCaps", this, displayCaps);
		fn("openURL", (cx, scope, thisObj, args) -> {
			System.out.println("[openURL] " + ScriptRuntime.toString(args[0]));
			return Undefined.instance;
		});
	}
}

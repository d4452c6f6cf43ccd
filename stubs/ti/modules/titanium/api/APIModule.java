// Stand-in for the Titanium Mobile host: Titanium.API, the log, written to standard error.
package ti.modules.titanium.api;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Undefined;

public class APIModule extends TiModule
{
	public APIModule(TiContext tiContext)
	{
		super(tiContext, "API");
		for (String level : new String[] {"info", "debug", "warn"}) {
			fn(level, (cx, scope, thisObj, args) -> {
				System.err.println("[" + level.toUpperCase() + "] " + ScriptRuntime.toString(args[0]));
				return Undefined.instance;
			});
		}
	}
}

// Stand-in for the Titanium Mobile host: Titanium.App. Properties are kept in the data folder;
// app events reach the listeners of every context until the window of that context closes.
package ti.modules.titanium.app;

import java.util.ArrayList;
import java.util.List;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.appcelerator.titanium.TiProperties;
import org.appcelerator.titanium.TiProxy;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class AppModule extends TiModule
{
	/** Each entry: the listener's context, the event type, the listener. */
	private static final List<Object[]> appListeners = new ArrayList<>();

	public AppModule(TiContext tiContext)
	{
		super(tiContext, "App");
		TiProperties store = new TiProperties("app");
		TiProxy properties = new TiProxy(tiContext, "Properties");
		properties.put("getString", properties, new TiProxy.JavaFunction(tiContext.scope, (cx, scope, thisObj, args) -> {
			return store.getString(ScriptRuntime.toString(args[0]));
		}));
		properties.put("setString", properties, new TiProxy.JavaFunction(tiContext.scope, (cx, scope, thisObj, args) -> {
			store.setString(ScriptRuntime.toString(args[0]), ScriptRuntime.toString(args[1]));
			return Undefined.instance;
		}));
		put("Properties", this, properties);
	}

	@Override
	public void addEventListener(String type, Callable listener)
	{
		appListeners.add(new Object[] {ctx, type, listener});
	}

	@Override
	public void fireEvent(String type, Object data)
	{
		Scriptable event = event(type, data);
		for (Object[] entry : new ArrayList<>(appListeners)) {
			if (entry[1].equals(type))
				((Callable) entry[2]).call(Context.getCurrentContext(), ((TiContext) entry[0]).scope, this, new Object[] {event});
		}
	}

	/** The listeners of a context go when its window closes. */
	public static void closed(TiContext context)
	{
		appListeners.removeIf(entry -> entry[0] == context);
	}
}

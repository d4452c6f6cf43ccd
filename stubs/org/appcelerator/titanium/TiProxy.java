// Stand-in for the Titanium Mobile host: a proxy object as the scripts see it. It keeps any
// property set on it or given at creation, accepts setX(v) for property x, and has
// addEventListener and fireEvent.
package org.appcelerator.titanium;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TiProxy extends ScriptableObject
{
	public final TiContext ctx;
	public final String kind;
	private final Map<String, List<Callable>> listeners = new HashMap<>();

	public TiProxy(TiContext ctx, String kind)
	{
		this.ctx = ctx;
		this.kind = kind;
		setParentScope(ctx.scope);
		setPrototype(getObjectPrototype(ctx.scope));
		fn("addEventListener", (cx, scope, thisObj, args) -> {
			addEventListener(ScriptRuntime.toString(args[0]), (Callable) args[1]);
			return Undefined.instance;
		});
		fn("fireEvent", (cx, scope, thisObj, args) -> {
			fireEvent(ScriptRuntime.toString(args[0]), args.length > 1 ? args[1] : null);
			return Undefined.instance;
		});
	}

	@Override
	public String getClassName()
	{
		return kind;
	}

	/** Defines a method of this proxy. */
	protected void fn(String name, Callable body)
	{
		defineProperty(name, new JavaFunction(ctx.scope, body), DONTENUM);
	}

	/** setX(v) sets property x when no member of that name exists. */
	@Override
	public Object get(String name, Scriptable start)
	{
		Object value = super.get(name, start);
		if (value == NOT_FOUND && name.length() > 3 && name.startsWith("set") && Character.isUpperCase(name.charAt(3))) {
			String property = Character.toLowerCase(name.charAt(3)) + name.substring(4);
			return new JavaFunction(ctx.scope, (cx, scope, thisObj, args) -> {
				put(property, this, args.length > 0 ? args[0] : Undefined.instance);
				return Undefined.instance;
			});
		}
		return value;
	}

	/** A property as text, "" when it is not set. */
	public String text(String name)
	{
		Object value = getProperty(this, name);
		return value == NOT_FOUND || value == null || value == Undefined.instance ? "" : ScriptRuntime.toString(value);
	}

	public void addEventListener(String type, Callable listener)
	{
		listeners.computeIfAbsent(type, k -> new ArrayList<>()).add(listener);
	}

	public void fireEvent(String type, Object data)
	{
		Scriptable event = event(type, data);
		for (Callable listener : new ArrayList<>(listeners.getOrDefault(type, List.of())))
			listener.call(Context.getCurrentContext(), ctx.scope, this, new Object[] {event});
	}

	/** Fires an event from outside the scripts, as the device does when a person acts. */
	public void fire(String type, Map<String, ?> data)
	{
		TiScriptRunner.enter(() -> fireEvent(type, data));
	}

	/** The event object: the data's properties, with type and source not enumerated. */
	public Scriptable event(String type, Object data)
	{
		Scriptable event = Context.getCurrentContext().newObject(ctx.scope);
		if (data instanceof Scriptable) {
			for (Object id : ((Scriptable) data).getIds())
				event.put(id.toString(), event, getProperty((Scriptable) data, id.toString()));
		} else if (data instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet())
				event.put(entry.getKey().toString(), event, entry.getValue());
		}
		((ScriptableObject) event).defineProperty("type", type, DONTENUM);
		((ScriptableObject) event).defineProperty("source", this, DONTENUM);
		return event;
	}

	/** A script function whose body is Java. */
	public static class JavaFunction extends BaseFunction
	{
		private final Callable body;

		public JavaFunction(Scriptable scope, Callable body)
		{
			super(scope, getFunctionPrototype(scope));
			this.body = body;
		}

		@Override
		public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
		{
			return body.call(cx, scope, thisObj, args);
		}
	}
}

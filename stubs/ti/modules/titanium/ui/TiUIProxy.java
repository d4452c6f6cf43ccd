// Stand-in for the Titanium Mobile host: a window, tab, view or dialog. Nothing is drawn: a window
// prints an outline of what it holds when it opens, and a dialog prints what it shows.
package ti.modules.titanium.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import ti.modules.titanium.app.AppModule;

/**
 * Titanium.UI views as script proxies that record instead of display: add and addTab collect
 * children, a TableView's data becomes its rows, and opening a window with a url runs that script
 * in a new context before the window's outline is printed. Each kind gets only the methods its
 * switch case defines.
 */
public class TiUIProxy extends TiProxy
{
	/** The open windows, in the order they opened. */
	public static final List<TiUIProxy> windows = new ArrayList<>();
	/** The dialog shown last, which a person answers. */
	public static TiUIProxy dialog;
	public final List<Object> children = new ArrayList<>();
	/** A table's rows: row views, or the plain objects given as its data. */
	public final List<Object> rows = new ArrayList<>();
	public TiUIProxy tab;
	private TiContext ownContext;

	public TiUIProxy(TiContext ctx, String kind, Object properties)
	{
		super(ctx, kind);
		fn("add", (cx, scope, thisObj, args) -> {
			children.add(args[0]);
			return Undefined.instance;
		});
		fn("show", (cx, scope, thisObj, args) -> {
			show();
			return Undefined.instance;
		});
		fn("hide", (cx, scope, thisObj, args) -> {
			if (kind.equals("AlertDialog"))
				System.out.println("[Alert hidden] " + text("title"));
			return Undefined.instance;
		});
		switch (kind) {
		case "Window":
			fn("open", (cx, scope, thisObj, args) -> {
				open(null, null);
				return Undefined.instance;
			});
			fn("close", (cx, scope, thisObj, args) -> {
				close();
				return Undefined.instance;
			});
			break;
		case "Tab":
			fn("open", (cx, scope, thisObj, args) -> {
				((TiUIProxy) args[0]).open(this, null);
				return Undefined.instance;
			});
			break;
		case "TabGroup":
			fn("addTab", (cx, scope, thisObj, args) -> children.add(args[0]));
			fn("open", (cx, scope, thisObj, args) -> {
				openTabs();
				return Undefined.instance;
			});
			break;
		case "TableView":
			fn("deleteRow", (cx, scope, thisObj, args) -> {
				rows.remove((int) ScriptRuntime.toInteger(args[0]));
				return Undefined.instance;
			});
			break;
		case "EmailDialog":
			fn("open", (cx, scope, thisObj, args) -> {
				System.out.println("[E-mail] to: " + text("toRecipients") + "\n  subject: " + text("subject") + "\n  " + text("messageBody"));
				return Undefined.instance;
			});
			break;
		}
		if (properties instanceof Scriptable) {
			for (Object id : ((Scriptable) properties).getIds())
				put(id.toString(), this, getProperty((Scriptable) properties, id.toString()));
		}
	}

	/** A table takes its data as rows; a switch whose value changes fires change. */
	@Override
	public void put(String name, Scriptable start, Object value)
	{
		Object old = super.get(name, this);
		if (kind.equals("TableView") && name.equals("data")) {
			Scriptable data = (Scriptable) value;
			rows.clear();
			// Each element of data becomes one row, so a TableViewSection given here stays a
			// single row, whereas Titanium would spread its rows into the table.
			for (int i = 0; i < ScriptRuntime.toInteger(getProperty(data, "length")); i++)
				rows.add(getProperty(data, i));
		}
		super.put(name, start, value);
		if (kind.equals("Switch") && name.equals("value") && old != NOT_FOUND && !ScriptRuntime.eq(old, value))
			fireEvent("change", Map.of("value", value));
	}

	private void show()
	{
		if (kind.endsWith("Dialog"))
			dialog = this;
		if (kind.equals("AlertDialog"))
			System.out.println("[Alert] " + text("title") + ": " + text("message"));
		if (kind.equals("OptionDialog")) {
			StringBuilder shown = new StringBuilder("[Options] " + text("title"));
			Scriptable options = (Scriptable) get("options", this);
			for (int i = 0; i < ScriptRuntime.toInteger(getProperty(options, "length")); i++)
				shown.append("\n  ").append(i).append(": ").append(ScriptRuntime.toString(getProperty(options, i)));
			System.out.println(shown);
		}
	}

	/** Opens this window on tab; a url runs in a fresh context (the given instance of its script, if any). */
	public void open(TiUIProxy tab, Script script)
	{
		this.tab = tab;
		windows.add(this);
		Object url = get("url", this);
		if (url instanceof CharSequence) {
			ownContext = new TiContext(ctx, this, tab);
			TiScriptRunner.exec(ownContext, script, TiScriptRunner.resolve(ctx.dir, url.toString()));
		}
		System.out.println(outline());
	}

	private void close()
	{
		windows.remove(this);
		if (ownContext != null)
			AppModule.closed(ownContext);
		System.out.println("[closed] " + title());
	}

	private void openTabs()
	{
		StringBuilder titles = new StringBuilder("== TabGroup:");
		for (Object tab : children)
			titles.append(" [").append(((TiUIProxy) tab).text("title")).append(']');
		System.out.println(titles);
		put("activeTab", this, children.get(0));
		for (Object child : children) {
			TiUIProxy tab = (TiUIProxy) child;
			((TiUIProxy) tab.get("window", tab)).open(tab, null);
		}
	}

	/** A tap on row index of this table, as the device delivers it. */
	public void click(int index)
	{
		TiScriptRunner.enter(() -> {
			Context cx = Context.getCurrentContext();
			Scriptable section = cx.newObject(ctx.scope);
			// The event's section is a fresh object holding every row of the table, not a section
			// object as Titanium passes.
			section.put("rows", section, cx.newArray(ctx.scope, rows.toArray()));
			Object row = rows.get(index);
			fireEvent("click", Map.of("row", row, "rowData", row, "index", index, "section", section));
		});
	}

	public String title()
	{
		Object control = get("titleControl", this);
		return text("title").isEmpty() && control instanceof TiProxy ? ((TiProxy) control).text("text") : text("title");
	}

	public String outline()
	{
		StringBuilder outline = new StringBuilder("== Window \"" + title() + "\"");
		if (tab != null && !tab.text("title").isEmpty())
			outline.append(" on tab \"").append(tab.text("title")).append('"');
		line(outline, get("rightNavButton", this), 1);
		for (Object child : children)
			line(outline, child, 1);
		return outline.toString();
	}

	/** One line a view with its title, text, image or url; views that only hold others give none. */
	private static void line(StringBuilder outline, Object node, int depth)
	{
		if (!(node instanceof Scriptable))
			return;
		Scriptable view = (Scriptable) node;
		String kind = node instanceof TiUIProxy ? ((TiUIProxy) node).kind : "Row";
		String shown = "";
		for (String name : new String[] {"title", "text", "image", "url"}) {
			Object value = getProperty(view, name);
			if (shown.isEmpty() && (value instanceof CharSequence || value instanceof Number))
				shown = value.toString();
		}
		if (!List.of("View", "ScrollView", "TableView").contains(kind) && !(kind.equals("Label") && shown.isEmpty())) {
			outline.append('\n').append("  ".repeat(depth)).append(kind.equals("TableViewRow") ? "Row" : kind);
			if (!shown.isEmpty())
				outline.append(" \"").append(shown).append('"');
			if (Boolean.TRUE.equals(getProperty(view, "hasCheck")))
				outline.append(" [checked]");
			if (kind.equals("Switch"))
				outline.append(Boolean.TRUE.equals(getProperty(view, "value")) ? " [on]" : " [off]");
			if (getProperty(view, "opacity") instanceof Number && ((Number) getProperty(view, "opacity")).doubleValue() < 1)
				outline.append(" [dimmed]");
			depth++;
		}
		if (node instanceof TiUIProxy) {
			for (Object row : ((TiUIProxy) node).rows)
				line(outline, row, depth);
			for (Object child : ((TiUIProxy) node).children)
				line(outline, child, depth);
		}
	}
}

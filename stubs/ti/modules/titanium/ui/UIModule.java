// Stand-in for the Titanium Mobile host: Titanium.UI. The create functions make TiUIProxy views;
// currentWindow and currentTab are the window and tab of this context. The iPhone names exist on
// every platform, since the scripts read them everywhere.
package ti.modules.titanium.ui;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class UIModule extends TiModule
{
	private static final String[] KINDS = {"Window", "Tab", "TabGroup", "TableView", "TableViewRow", "View",
		"ScrollView", "Label", "ImageView", "Button", "WebView", "EmailDialog", "AlertDialog", "OptionDialog",
		"ActivityIndicator", "Switch"};

	public UIModule(TiContext tiContext)
	{
		super(tiContext, "UI");
		for (String kind : KINDS)
			fn("create" + kind, (cx, scope, thisObj, args) -> new TiUIProxy(tiContext, kind, args.length > 0 ? args[0] : null));
		put("currentWindow", this, tiContext.window);
		put("currentTab", this, tiContext.tab);
		String[] orientations = {"PORTRAIT", "UPSIDE_PORTRAIT", "LANDSCAPE_LEFT", "LANDSCAPE_RIGHT"};
		for (int i = 0; i < orientations.length; i++)
			put(orientations[i], this, i + 1);
		Context cx = Context.getCurrentContext();
		Scriptable iPhone = cx.newObject(tiContext.scope);
		for (String name : new String[] {"StatusBar", "TableViewStyle", "TableViewCellSelectionStyle",
			"TableViewSeparatorStyle", "ActivityIndicatorStyle", "SystemButtonStyle"})
			iPhone.put(name, iPhone, cx.newObject(tiContext.scope));
		put("iPhone", this, iPhone);
	}
}

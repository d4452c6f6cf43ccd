// Stand-in for the Titanium Mobile host: Titanium.JSON, booted with the app; no script calls it.
package ti.modules.titanium.json;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class JSONModule extends TiModule
{
	public JSONModule(TiContext tiContext)
	{
		super(tiContext, "JSON");
	}
}

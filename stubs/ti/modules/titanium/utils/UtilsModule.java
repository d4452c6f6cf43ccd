// Stand-in for the Titanium Mobile host: Titanium.Utils, booted with the app; no script calls it.
package ti.modules.titanium.utils;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class UtilsModule extends TiModule
{
	public UtilsModule(TiContext tiContext)
	{
		super(tiContext, "Utils");
	}
}

// Stand-in for the Titanium Mobile host: Titanium.Analytics, booted with the app; no script calls it.
package ti.modules.titanium.analytics;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class AnalyticsModule extends TiModule
{
	public AnalyticsModule(TiContext tiContext)
	{
		super(tiContext, "Analytics");
	}
}

// Stand-in for the Titanium Mobile host: Titanium.Geolocation, booted with the app; no script calls it.
package ti.modules.titanium.geolocation;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class GeolocationModule extends TiModule
{
	public GeolocationModule(TiContext tiContext)
	{
		super(tiContext, "Geolocation");
	}
}

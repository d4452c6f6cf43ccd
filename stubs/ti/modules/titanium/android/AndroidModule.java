// Stand-in for the Titanium Mobile host: Titanium.Android, booted with the app; no script calls it.
package ti.modules.titanium.android;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class AndroidModule extends TiModule
{
	public AndroidModule(TiContext tiContext)
	{
		super(tiContext, "Android");
	}
}

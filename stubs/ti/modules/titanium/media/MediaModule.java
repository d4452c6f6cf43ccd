// Stand-in for the Titanium Mobile host: Titanium.Media, booted with the app; no script calls it.
package ti.modules.titanium.media;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class MediaModule extends TiModule
{
	public MediaModule(TiContext tiContext)
	{
		super(tiContext, "Media");
	}
}

// Stand-in for the Titanium Mobile host: Titanium.XML, booted with the app; no script calls it.
package ti.modules.titanium.xml;

import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class XMLModule extends TiModule
{
	public XMLModule(TiContext tiContext)
	{
		super(tiContext, "XML");
	}
}

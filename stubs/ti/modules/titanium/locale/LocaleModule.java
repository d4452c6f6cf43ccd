// Stand-in for the Titanium Mobile host: Titanium.Locale. The device language is the setting
// ti.locale, by default the language of the JVM's locale.
package ti.modules.titanium.locale;

import java.util.Locale;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;

public class LocaleModule extends TiModule
{
	public LocaleModule(TiContext tiContext)
	{
		super(tiContext, "Locale");
		put("currentLanguage", this, System.getProperty("ti.locale", Locale.getDefault().getLanguage()));
	}
}

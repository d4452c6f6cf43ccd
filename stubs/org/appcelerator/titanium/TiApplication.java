// Stand-in for the Titanium Mobile host: the Android Application that holds the app's info,
// stylesheet and modules. TiRootActivity asks it to boot the modules of each script context.
package org.appcelerator.titanium;

import android.app.Application;
import java.util.ArrayList;
import java.util.List;

public abstract class TiApplication extends Application
{
	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	protected final List<TiModule> modules = new ArrayList<>();
	private TiProperties systemProperties;

	public TiProperties getSystemProperties()
	{
		if (systemProperties == null)
			systemProperties = new TiProperties("system");
		return systemProperties;
	}

	/** Nothing else depends on the app info in this stand-in. */
	protected void postAppInfo()
	{
	}

	/** Nothing is left to set up in this stand-in. */
	protected void postOnCreate()
	{
	}

	protected abstract void bootModules(TiContext tiContext);
}

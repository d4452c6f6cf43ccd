// Stand-in for the Titanium Mobile host: the launcher activity makes the root script context
// with the modules the application boots, and runs app.js in it.
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

public class TiRootActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication app = (TiApplication) getApplication();
		TiScriptRunner.run(new TiContext(app.appInfo.getId() + ".js", app::bootModules), null, "app.js");
	}
}

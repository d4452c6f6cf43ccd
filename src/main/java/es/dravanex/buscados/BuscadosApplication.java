/*
 * Application entry point for the Titanium runtime: onCreate installs the app metadata and
 * stylesheet defined in this package, and bootModules registers the Titanium modules that scripts
 * can use.
 */
package es.dravanex.buscados;

import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiContext;

public final class BuscadosApplication extends TiApplication
{
	@Override
	public void onCreate()
	{
		super.onCreate();

		// Each field is set just before its matching hook, appInfo before postAppInfo() and the
		// stylesheet before postOnCreate(), so the hooks run with those fields already assigned.
		appInfo = new BuscadosAppInfo(this);
		postAppInfo();
		stylesheet = new ApplicationStylesheet();
		postOnCreate();
	}

	@Override
	protected void bootModules(TiContext tiContext)
	{
		// Sixteen modules are appended to the inherited modules list, one per Titanium API
		// namespace, each built with the same context.
		modules.add(new ti.modules.titanium.geolocation.GeolocationModule(tiContext));
		modules.add(new ti.modules.titanium.locale.LocaleModule(tiContext));
		modules.add(new ti.modules.titanium.app.AppModule(tiContext));
		modules.add(new ti.modules.titanium.analytics.AnalyticsModule(tiContext));
		modules.add(new ti.modules.titanium.api.APIModule(tiContext));
		modules.add(new ti.modules.titanium.xml.XMLModule(tiContext));
		modules.add(new ti.modules.titanium.network.NetworkModule(tiContext));
		modules.add(new ti.modules.titanium.media.MediaModule(tiContext));
		modules.add(new ti.modules.titanium.platform.PlatformModule(tiContext));
		modules.add(new ti.modules.titanium.json.JSONModule(tiContext));
		modules.add(new ti.modules.titanium.android.AndroidModule(tiContext));
		modules.add(new ti.modules.titanium.utils.UtilsModule(tiContext));
		modules.add(new ti.modules.titanium.facebook.FacebookModule(tiContext));
		modules.add(new ti.modules.titanium.database.DatabaseModule(tiContext));
		modules.add(new ti.modules.titanium.ui.UIModule(tiContext));
		modules.add(new ti.modules.titanium.filesystem.FilesystemModule(tiContext));
	}
}

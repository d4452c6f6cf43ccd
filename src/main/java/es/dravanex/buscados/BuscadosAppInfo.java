/*
 * Supplies fixed identity values (id, name, version, description, icon and similar) to the
 * Titanium runtime through ITiAppInfo, and on construction writes two system properties into the
 * application passed in. Every getter returns a constant, so changing app metadata means editing
 * these literals.
 */
package es.dravanex.buscados;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;

/**
 * Application properties and metadata for the Titanium runtime.
 */
public final class BuscadosAppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	public BuscadosAppInfo(TiApplication app)
	{
		// Runs once per construction; BuscadosApplication builds this object in onCreate, so these
		// properties are set from app start-up.
		TiProperties properties = app.getSystemProperties();

		properties.setString("ti.facebook.appid", "YOUR_FACEBOOK_APP_ID");
		properties.setString("ti.deploytype", "production");
	}

	@Override
	public String getId()
	{
		return "es.dravanex.buscados";
	}

	@Override
	public String getName()
	{
		return "Buscados";
	}

	@Override
	public String getVersion()
	{
		return "1.1";
	}

	@Override
	public String getPublisher()
	{
		return "Alex Sample";
	}

	@Override
	public String getUrl()
	{
		return "http://www.mostwanted-app.example/";
	}

	@Override
	public String getCopyright()
	{
		return "2011 by Alex Sample";
	}

	@Override
	public String getDescription()
	{
		return "Los MAS BUSCADOS de la Policia Nacional, Guardia Civil y Ertzaintza - Terroristas y personas desaparecidas";
	}

	@Override
	public String getIcon()
	{
		return "appicon.png";
	}

	@Override
	public boolean isAnalyticsEnabled()
	{
		// Returning true turns on Titanium analytics reporting, which goes with the
		// AnalyticsModule that the application boots.
		return true;
	}

	@Override
	public String getGUID()
	{
		return "YOUR_APP_GUID";
	}

	@Override
	public boolean isFullscreen()
	{
		return false;
	}

	@Override
	public boolean isNavBarHidden()
	{
		return false;
	}
}

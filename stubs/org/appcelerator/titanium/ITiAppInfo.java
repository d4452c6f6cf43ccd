// Stand-in for the Titanium Mobile host (not served by any registry): the app metadata that
// BuscadosAppInfo answers.
package org.appcelerator.titanium;

public interface ITiAppInfo
{
	String getId();
	String getName();
	String getVersion();
	String getPublisher();
	String getUrl();
	String getCopyright();
	String getDescription();
	String getIcon();
	boolean isAnalyticsEnabled();
	String getGUID();
	boolean isFullscreen();
	boolean isNavBarHidden();
}

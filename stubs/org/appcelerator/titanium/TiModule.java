// Stand-in for the Titanium Mobile host: a module binds itself into its context's Titanium
// object under its name when it is created.
package org.appcelerator.titanium;

public class TiModule extends TiProxy
{
	protected TiModule(TiContext tiContext, String name)
	{
		super(tiContext, name);
		tiContext.titanium.put(name, tiContext.titanium, this);
	}
}

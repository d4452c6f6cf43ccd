// Stand-in for the Titanium Mobile host: the app stylesheet, which holds no styles here.
package org.appcelerator.titanium;

public class TiStylesheet
{
}

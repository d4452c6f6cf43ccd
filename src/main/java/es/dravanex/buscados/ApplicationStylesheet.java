/*
 * Titanium stylesheet subclass that adds nothing to its base class.
 */
package es.dravanex.buscados;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet {

}

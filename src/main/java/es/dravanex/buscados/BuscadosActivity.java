/*
 * Root Titanium activity for the app, adding nothing to its base.
 */
package es.dravanex.buscados;

import org.appcelerator.titanium.TiRootActivity;

public final class BuscadosActivity extends TiRootActivity {

}

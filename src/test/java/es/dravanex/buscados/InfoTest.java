/*
 * Checks the Info tab: its text and its three rows. The Sugerencias and Contacto rows open an
 * e-mail to the contact address with a subject that names the device. The recommend row opens an
 * e-mail with no recipient that holds the store name and download link. A row of any other kind
 * prints nothing.
 */
package es.dravanex.buscados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;
import org.appcelerator.titanium.TiContext;
import org.junit.Test;
import ti.modules.titanium.ui.TiUIProxy;

public class InfoTest extends AppTest
{
	/**
	 * The Info window's table, which is child 1 after the label. startOnInfo sets it before any
	 * test reads it.
	 */
	private TiUIProxy table;

	private TiContext startOnInfo()
	{
		TiContext root = start();
		TiUIProxy info = TiUIProxy.windows.stream().filter(window -> window.title().equals("Información")).findFirst().get();
		table = (TiUIProxy) info.children.get(1);
		assertTrue(printed().endsWith("== Window \"Información\" on tab \"Info\"\n"
			+ "  Label \"Buscados muestra las personas más buscadas por la Policía Nacional, la Guardia Civil y la Ertzaintza, "
			+ "y las personas desaparecidas. Si reconoces a alguien, no intervengas: avisa por teléfono con el botón \"Lo he visto\".\"\n"
			+ "  Row \"Recomendar la aplicación\"\n"
			+ "  Row \"Sugerencias\"\n"
			+ "  Row \"Contacto\"\n"));
		return root;
	}

	@Test
	public void suggestionsAndContactMailTheAppWithTheDeviceName()
	{
		startOnInfo();
		table.click(1);
		assertEquals("[E-mail] to: contact@mobile-app.example\n"
			+ "  subject: Sugerencias sobre Buscados para Android\n"
			+ "  Escribe aquí tu mensaje.\n\nEnviado desde Buscados para Android\n", printed());
		table.click(2);
		assertEquals("[E-mail] to: contact@mobile-app.example\n"
			+ "  subject: Contacto desde Buscados para Android\n"
			+ "  Escribe aquí tu mensaje.\n\nEnviado desde Buscados para Android\n", printed());
	}

	@Test
	public void recommendMailsTheStoreAndTheDownloadLink()
	{
		startOnInfo();
		table.click(0);
		assertEquals("[E-mail] to: \n"
			+ "  subject: Te recomiendo Buscados, en Android Market\n"
			+ "  Te recomiendo la aplicación Buscados: muestra las personas más buscadas y desaparecidas. "
			+ "Descárgala en Android Market: http://market.android.com\n", printed());
	}

	@Test
	public void aRowOfAnyOtherKindOnlyLogs()
	{
		TiContext root = startOnInfo();
		// Builds rowData in the app's own context, so the handler receives a real script object
		// whose tipo matches none of the three rows.
		table.fire("click", Map.of("rowData", eval(root, "({tipo: 'other'})")));
		assertEquals("", printed());
	}
}

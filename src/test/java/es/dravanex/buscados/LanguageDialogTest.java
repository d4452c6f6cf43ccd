/*
 * Checks the language dialog opened from the app's root context. Picking a language stores it as
 * the preferred one and turns the automatic switch off, and turning the switch back on clears it.
 * The delete row removes the override files, or warns when none were removed. An override
 * downloaded from a URL is kept only if it has the language file format.
 */
package es.dravanex.buscados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProperties;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.Test;
import ti.modules.titanium.ui.TiUIProxy;

public class LanguageDialogTest extends AppTest
{
	/** Opens the dialog in the app's root context, which includes l10n_dialog.js at start. */
	private static TiUIProxy openDialog()
	{
		eval(start(), "L10N.showLanguageSelectionDialog()");
		return lastWindow();
	}

	@Test
	public void pickingALanguageKeepsItForTheNextStart()
	{
		TiUIProxy dialog = openDialog();
		assertTrue(printed().endsWith("== Window \"Language\"\n"
			+ "  Button \"Close\"\n"
			+ "  Row \"Choose automatically\"\n"
			+ "    Switch [on]\n"
			+ "  Row \"English\"\n"
			+ "  Row \"Español\" [checked]\n"
			+ "  ActivityIndicator\n"));
		TiUIProxy table = (TiUIProxy) dialog.children.get(0);
		// Row 1 is English; the automatic row is at 0.
		table.click(1);
		assertEquals("en", new TiProperties("app").getString("l10n_preferred_language"));
		assertTrue(dialog.outline().endsWith("    Switch [off]\n  Row \"English\" [checked]\n  Row \"Español\"\n  ActivityIndicator"));
		// The close button is the window's rightNavButton property, read through the Rhino get.
		click((TiUIProxy) dialog.get("rightNavButton", dialog));
		assertEquals("[Alert] Language Selected: \"English\" is now a preferred language. "
			+ "Please restart the application for changes to take effect.\n[closed] Language\n", printed());

		// A second start within the same test reads the stored preference, so the tabs come up in
		// English.
		TiUIProxy again = openDialog();
		assertTrue(printed().contains("== TabGroup: [Terrorism] [Jihadism] [General] [Missing] [Info]"));
		// Reaches the automatic switch: the table, its first row, then that row's first child.
		TiUIProxy automatic = (TiUIProxy) ((TiUIProxy) ((TiUIProxy) again.children.get(0)).rows.get(0)).children.get(0);
		// Setting value inside a script context makes the dialog clear the preference to an empty
		// string.
		TiScriptRunner.enter(() -> automatic.put("value", automatic, true));
		assertEquals("", new TiProperties("app").getString("l10n_preferred_language"));
		click((TiUIProxy) again.get("rightNavButton", again));
		assertTrue(printed().startsWith("[Alert] Configuration Changed: Please restart"));
	}

	@Test
	public void theDeleteRowDeletesTheOverrideFilesOrSaysNoneWas() throws Exception
	{
		File override = new File(ownResources(), "lang/es.override.txt");
		Files.writeString(override.toPath(), "{}");
		TiUIProxy table = (TiUIProxy) openDialog().children.get(0);
		// With one override file present, a fourth row shows the count of override files.
		assertTrue(printed().endsWith("  Row \"Delete override files (1)\"\n  ActivityIndicator\n"));
		table.click(3);
		assertFalse(override.exists());
		// A successful delete removes the delete row itself.
		assertEquals(3, table.rows.size());

		Files.writeString(override.toPath(), "{}");
		table = (TiUIProxy) openDialog().children.get(0);
		// The file is removed outside the dialog, so its delete finds nothing, shows an alert and
		// keeps the row.
		Files.delete(override.toPath());
		printed();
		table.click(3);
		assertEquals("[Alert] No Files Deleted: No files were deleted. Something possibly went wrong.\n", printed());
		assertEquals(4, table.rows.size());
	}

	@Test
	public void anOverrideFileIsDownloadedOnlyWhenItHasTheLanguageFileFormat() throws Exception
	{
		File resources = ownResources();
		// A server on a free loopback port: /es.json answers with a language object, and every
		// other path answers with HTML.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = (exchange.getRequestURI().getPath().equals("/es.json") ? "{\"tab_general\": \"Nacional\"}" : "<html>Not here</html>")
				.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String site = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
		try {
			TiContext root = start();
			String save = "var result; L10N.saveOverrideForCurrentLanguageFromUrl('%s', function(ok, message, url) { result = [ok, message, url].join(' | '); })";
			eval(root, String.format(save, site + "/es.json"));
			// The callback receives ok, message and url. The download is saved as the override
			// file of the loaded language, Spanish.
			assertEquals("true | OK | " + site + "/es.json", eval(root, "result"));
			assertEquals("{\"tab_general\": \"Nacional\"}", Files.readString(new File(resources, "lang/es.override.txt").toPath()));

			eval(root, String.format(save, site + "/page.html"));
			assertEquals("false | Downloaded file has the wrong format. Probably you mistyped the URL? | " + site + "/page.html", eval(root, "result"));
			// An HTML body fails the format check and leaves the earlier override file unchanged.
			assertEquals("{\"tab_general\": \"Nacional\"}", Files.readString(new File(resources, "lang/es.override.txt").toPath()));

			// With the server stopped the request itself fails, which gives a different message.
			server.stop(0);
			eval(root, String.format(save, site + "/es.json"));
			assertEquals("false | Unable to load the document. Maybe server is down or you mistyped the URL? | " + site + "/es.json", eval(root, "result"));
		} finally {
			// Stops the server even when an assertion fails first.
			server.stop(0);
		}
	}
}

/*
 * Runs the app's scripts directly through their main methods. The start builds the tab group and
 * each type's list and stores phones, store names and links in the app properties. A list run
 * later on its own must show only its type and still use that stored data. The database script run
 * alone creates the most_wanted table.
 */
package es.dravanex.buscados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.dravanex.buscados.js.app;
import es.dravanex.buscados.js.functions_database;
import es.dravanex.buscados.js.main_windows_list;
import java.sql.Connection;
import java.sql.DriverManager;
import java.time.LocalDate;
import java.time.Period;
import org.appcelerator.titanium.TiProperties;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.Test;
import ti.modules.titanium.ui.TiUIProxy;

public class StartTest extends AppTest
{
	@Test
	public void startShowsTheTabsAndEachTypesPeopleByName()
	{
		// Runs app.js directly, without an activity and without keeping a root context.
		app.main(new String[0]);
		String printed = printed();
		assertTrue(printed.contains("== TabGroup: [Terrorismo] [Yihadismo] [General] [Desaparecidos] [Info]"));
		// Derived from today so the test holds every year: the full years since 14 March 1968.
		int age = Period.between(LocalDate.of(1968, 3, 14), LocalDate.now()).getYears();
		assertTrue(printed.contains("== Window \"Terrorismo\" on tab \"Terrorismo\"\n"
			+ "  Row\n"
			+ "    ImageView \"../images/wanted/Aitor Ejemplo.jpg\"\n"
			+ "    Label \"Aitor Ejemplo Ficticio\"\n"
			+ "    Label \"" + age + " años\"\n"
			+ "    Label \"Lugar de nacimiento: Bilbao\"\n"
			+ "  Row\n"
			+ "    ImageView \"../images/wanted/Miren Inventada.jpg\"\n"
			+ "    Label \"Miren Inventada Prueba\"\n"
			+ "== Window \"Terrorismo yihadista\" on tab \"Yihadismo\"\n"
			+ "  Row\n"
			+ "    ImageView \"../images/wanted/Ficticio, Karim.jpg\"\n"));
		assertTrue(printed.contains("== Window \"Personas desaparecidas\" on tab \"Desaparecidos\""));
		assertTrue(printed.contains("== Window \"Información\" on tab \"Info\""));
		// The rows are black on Android: the name, age and place are all white.
		TiUIProxy table = (TiUIProxy) TiUIProxy.windows.stream().filter(window -> window.title().equals("Terrorismo")).findFirst().get().children.get(0);
		TiUIProxy labels = (TiUIProxy) ((TiUIProxy) table.rows.get(0)).children.get(1);
		assertEquals(3, labels.children.size());
		for (Object label : labels.children)
			assertEquals("#fff", ((TiUIProxy) label).text("color"));
	}

	@Test
	public void aListRunOnItsOwnShowsOnlyItsTypeWithWhatTheAppStored()
	{
		app.main(new String[0]);
		TiProperties properties = new TiProperties("app");
		assertEquals("Guardia Civil 900 100 062", properties.getString("phones_guardia_civil"));
		assertEquals("Android Market", properties.getString("nombre_tienda"));
		assertEquals("Android", properties.getString("nombre_dispositivo"));
		assertEquals("http://market.android.com", properties.getString("download_link"));
		assertEquals("http://www.maker.example/images/Available_Android_Market.png", properties.getString("tienda_logo"));
		printed();
		// Runs after the start so the properties it stored are already there. type=disappeared
		// must print only the missing people.
		main_windows_list.main(new String[] {"type=disappeared"});
		String printed = printed();
		assertTrue(printed.contains("Ana Ficticia Ejemplo"));
		assertTrue(printed.contains("Pedro Inventado Muestra"));
		assertFalse(printed.contains("Aitor"));
		// get_images_from_local, which the start stored, still maps the photos.
		assertTrue(printed.contains("ImageView \"../images/wanted/Ana Ficticia.jpg\""));

		// An unknown type gives a window with an empty title and no rows.
		main_windows_list.main(new String[] {"type=unknown"});
		assertTrue(printed().endsWith("== Window \"\"\n"));
	}

	@Test
	public void theDatabaseScriptCreatesTheTableWhenAbsent() throws Exception
	{
		// Runs the database script on a fresh data folder before any start has created anything in
		// it.
		functions_database.main(new String[0]);
		try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + TiScriptRunner.dataDir() + "/databases/Most_Wanted")) {
			// sqlite_master lists each table in the file, so a row named most_wanted shows that
			// the script created it.
			assertTrue(db.createStatement().executeQuery("SELECT * FROM sqlite_master WHERE name = 'most_wanted'").next());
		}
	}
}

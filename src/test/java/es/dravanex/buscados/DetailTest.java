/*
 * Checks the person window that a tap on a list row opens. It covers the window's outline with
 * birth date, age and web buttons, how the age changes around a birthday, and rows that lack
 * fields. It also covers the dialog that dials a picked number, and the share window that posts
 * only after login and then closes itself.
 */
package es.dravanex.buscados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import es.dravanex.buscados.js.main_windows_list;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.Test;
import ti.modules.titanium.ui.TiUIProxy;

public class DetailTest extends AppTest
{
	/** Taps a row of a list after the start, as a person does. */
	private TiUIProxy openPerson(String tab, int row)
	{
		start();
		TiUIProxy.windows.stream().filter(window -> window.tab.text("title").equals(tab)).findFirst()
			.map(window -> (TiUIProxy) window.children.get(0)).get().click(row);
		// Throws away what the start and the tap printed, so that callers read only what comes
		// after.
		printed();
		return lastWindow();
	}

	@Test
	public void aTapOnARowOpensThePersonWithTheWebLinksAndTheButtons()
	{
		TiUIProxy person = openPerson("Terrorismo", 0);
		// Derived from today so the test holds every year: the full years since 14 March 1968, one
		// fewer until this year's 14 March has passed.
		int age = Period.between(LocalDate.of(1968, 3, 14), LocalDate.now()).getYears();
		assertEquals("== Window \"Terrorismo\" on tab \"Terrorismo\"\n"
			+ "  Row\n"
			+ "    ImageView \"../images/wanted/Aitor Ejemplo.jpg\"\n"
			+ "    Label \"Aitor Ejemplo Ficticio\"\n"
			+ "    Label \"Fecha de nacimiento: 14 marzo 1968\"\n"
			+ "    Label \"" + age + " años\"\n"
			+ "    Label \"Lugar de nacimiento: Bilbao\"\n"
			+ "    Button \"Web Policía Nacional\"\n"
			+ "    Button \"Web Ertzaintza\"\n"
			+ "    Label \"Personaje inventado para probar la aplicación. No existe.\"\n"
			+ "  Button \"Lo he visto\"\n"
			+ "  Button \"Compartir\"", person.outline());

		click(find(person, "Web Ertzaintza"));
		assertTrue(printed().startsWith("== Window \"Ertzaintza\" on tab \"Terrorismo\"\n  WebView \"http://www.ertzaintza.example/buscados/1\""));
	}

	@Test
	public void theAgeGoesUpOnlyOnceThisYearsBirthdayHasCome() throws Exception
	{
		start();
		// Writes straight to the app's SQLite file to set person 1's birth date to tomorrow's date
		// thirty years back, so the thirtieth birthday is still a day away.
		try (Connection db = DriverManager.getConnection("jdbc:sqlite:" + TiScriptRunner.dataDir() + "/databases/Most_Wanted");
			PreparedStatement update = db.prepareStatement("UPDATE most_wanted SET birth_date = ? WHERE id = 1")) {
			// Written as yyyy/MM/dd, the same form as the dates the app turns into ages in the
			// other tests.
			update.setString(1, LocalDate.now().minusYears(30).plusDays(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
			update.executeUpdate();
		}
		printed();
		// Runs the list script again so that it reads the changed row. Both the list and the
		// person window must say 29, not 30.
		main_windows_list.main(new String[] {"type=terrorists"});
		assertTrue(printed().contains("Label \"29 años\""));
		// This filter skips windows with no tab, because the list run on its own opens such a
		// window.
		TiUIProxy.windows.stream().filter(window -> window.tab != null && window.tab.text("title").equals("Terrorismo")).findFirst()
			.map(window -> (TiUIProxy) window.children.get(0)).get().click(0);
		assertTrue(printed().contains("Label \"29 años\""));
	}

	@Test
	public void aPersonWithNoLinksOrBirthDateShowsNoneOfTheirLabelsOrButtons()
	{
		String outline = openPerson("Terrorismo", 1).outline();
		assertTrue(outline.contains("Miren Inventada Prueba"));
		assertFalse(outline.contains("Web"));
		assertFalse(outline.contains("Fecha de nacimiento"));
		assertFalse(outline.contains("años"));
	}

	@Test
	public void seenListsTheNumbersAndDialsThePickedOneButNotCancel()
	{
		click(find(openPerson("General", 0), "Lo he visto"));
		assertEquals("[Options] Avisar por teléfono\n"
			+ "  0: Policía Nacional 900 100 091\n"
			+ "  1: Guardia Civil 900 100 062\n"
			+ "  2: Ertzaintza 900 840 843\n"
			+ "  3: Emergencias 112\n"
			+ "  4: Cancelar\n", printed());
		// Index 1 is the Guardia Civil entry, so its number is dialled with the spaces removed.
		// Index 4, Cancelar, must print nothing.
		TiUIProxy.dialog.fire("click", Map.of("index", 1));
		assertEquals("[openURL] tel:900100062\n", printed());
		TiUIProxy.dialog.fire("click", Map.of("index", 4));
		assertEquals("", printed());
	}

	@Test
	public void shareWaitsForTheLoginThenPostsThePersonAndCloses()
	{
		click(find(openPerson("Desaparecidos", 1), "Compartir"));
		TiUIProxy facebook = lastWindow();
		assertEquals("== Window \"Facebook\" on tab \"Desaparecidos\"\n"
			+ "  Label \"No has iniciado sesión en Facebook. Inicia sesión para publicar.\"\n"
			+ "  LoginButton\n"
			+ "  Button \"Publicar en mi muro\" [dimmed]\n", printed());
		TiUIProxy publish = find(facebook, "Publicar en mi muro");
		// Before login the dimmed publish button must do nothing.
		click(publish);
		assertEquals("", printed());

		// Child 1 is the login button. Tapping it logs in and rewrites the label in child 0.
		click((TiUIProxy) facebook.children.get(1));
		assertEquals("Has iniciado sesión en Facebook.", ((TiUIProxy) facebook.children.get(0)).text("text"));
		printed();
		click(publish);
		assertEquals("[Facebook] POST me/feed\n"
			+ "  name: Pedro Inventado Muestra\n"
			+ "  description: Persona inventada, sin enlaces.\n"
			+ "  link: http://market.android.com\n"
			+ "[closed] Facebook\n"
			+ "[Alert] Facebook: Publicación enviada.\n"
			+ "[Alert hidden] Facebook\n", printed());
		// After posting, the window closes itself and drops out of the window list.
		assertFalse(TiUIProxy.windows.contains(facebook));
	}
}

/*
 * Checks the localization scripts in a context that loads only them. It covers which language
 * loads: the stored preference first, then the device locale if a file exists for it, else
 * Spanish. It also covers override files replacing texts of the loaded language only, and format
 * filling parameters and picking plural variants through plural.
 */
package es.dravanex.buscados;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProperties;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.Test;

public class L10NTest extends AppTest
{
	/** A context that includes l10n.js and l10n_format.js, as each window script does. */
	private static TiContext l10n()
	{
		TiContext ctx = new TiContext("es.dravanex.buscados.js", TiScriptRunner::bootModules);
		eval(ctx, "Ti.include('functions/l10n.js', 'functions/l10n_format.js')");
		return ctx;
	}

	@Test
	public void thePreferredLanguageWinsOverTheDevicesOne()
	{
		// Stored in the app properties file inside this test's fresh data folder, where the
		// scripts look for the preference when they load.
		new TiProperties("app").setString("l10n_preferred_language", "en");
		assertEquals("en Missing", eval(l10n(), "L10N.LoadedLanguage + ' ' + _('tab_disappeared')"));
	}

	@Test
	public void theDeviceLanguageLoadsWhenAFileExistsForItElseSpanish()
	{
		System.setProperty("ti.locale", "en");
		assertEquals("en", eval(l10n(), "L10N.LoadedLanguage"));
		System.setProperty("ti.locale", "fr");
		// There is no French file, so Spanish loads. An unknown key comes back as the key itself.
		assertEquals("es Desaparecidos no_such_key", eval(l10n(), "L10N.LoadedLanguage + ' ' + _('tab_disappeared') + ' ' + _('no_such_key')"));
	}

	@Test
	public void theOverrideFileOfTheLoadedLanguageReplacesItsTexts() throws Exception
	{
		File resources = ownResources();
		Files.writeString(new File(resources, "lang/es.override.txt").toPath(), "{\"tab_general\": \"Nacional\"}");
		// The English override is written too, but it has no effect because Spanish is the loaded
		// language.
		Files.writeString(new File(resources, "lang/en.override.txt").toPath(), "{\"tab_terrorism\": \"ETA\"}");
		assertEquals("Nacional Terrorismo", eval(l10n(), "_('tab_general') + ' ' + _('tab_terrorism')"));
	}

	@Test
	public void formatFillsParametersAndPicksPluralVariants()
	{
		TiContext ctx = l10n();
		assertEquals("58 años", eval(ctx, "format(_('age'), {A: 58})"));
		// {$A} inserts the value, and {$A:year|years} picks a variant by the plural index of A in
		// the given language.
		assertEquals("1 year old, 3 years old", eval(ctx, "format('{$A} {$A:year|years} old', {A: 1}, 'en') + ', ' + format('{$A} {$A:year|years} old', {A: 3}, 'en')"));
		// A regional code falls back to its base language; an unknown one takes the first variant.
		assertEquals("2 days, 2 dia", eval(ctx, "format('{$N} {$N:day|days}', {N: 2}, 'en-GB') + ', ' + format('{$N} {$N:dia|dias}', {N: 2}, 'xx')"));
		// Without a language, the loaded one (Spanish, which has no plural rule) is used.
		assertEquals("2 dia", eval(ctx, "format('{$N} {$N:dia|dias}', {N: 2})"));
	}

	@Test
	public void pluralFollowsEachLanguagesRule()
	{
		// Each language maps a count to a variant index by its own rule. Spanish answers -1, and
		// format then falls back to the first variant, as the test above shows.
		assertEquals("0 1 1 2 1 2 0 2 2 1 3 -1", eval(l10n(), "[plural(5, 'ja'), plural(0, 'en'), plural(2, 'fr'), plural(0, 'lv'),"
			+ " plural(22, 'pl'), plural(12, 'pl'), plural(21, 'ru'), plural(25, 'ru'), plural(3, 'ga'), plural(102, 'sl'),"
			+ " plural(25, 'mt'), plural(1, 'es')].join(' ')"));
	}
}

/*
 * Boots the launcher activity under Robolectric and checks that the application it creates is a
 * BuscadosApplication, that its system properties carry the deploy type and the app id, and that
 * app.js has printed the tab group and a person's row.
 */
package es.dravanex.buscados;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidStartTest extends AppTest
{
	@Test
	public void theLauncherActivityRunsAppJsWithTheAppInfoInTheSystemProperties()
	{
		// setup() carries the activity through its creation, and that is what runs app.js and
		// fills the output read further down.
		Robolectric.buildActivity(BuscadosActivity.class).setup();
		TiApplication application = (TiApplication) RuntimeEnvironment.getApplication();
		assertTrue(application instanceof BuscadosApplication);
		assertEquals("production", application.getSystemProperties().getString("ti.deploytype"));
		assertEquals("YOUR_FACEBOOK_APP_ID", application.getSystemProperties().getString("ti.facebook.appid"));
		String printed = printed();
		assertTrue(printed.contains("== TabGroup: [Terrorismo] [Yihadismo] [General] [Desaparecidos] [Info]"));
		assertTrue(printed.contains("    Label \"Juan Ejemplo Ficticio\""));
	}
}

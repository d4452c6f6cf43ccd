// Stand-in for the Titanium Mobile host: finds the compiled script class for a script path, runs
// scripts and Ti.include in a context, keeps the setTimeout queue, and starts a script from the
// command line with every module of this stand-in.
package org.appcelerator.titanium;

import java.io.File;
import java.net.URISyntaxException;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.PriorityQueue;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Script;
import ti.modules.titanium.ui.TiUIProxy;

public final class TiScriptRunner
{
	private static final PriorityQueue<Object[]> timers = new PriorityQueue<>(
		Comparator.<Object[]>comparingDouble(t -> (Double) t[0]).thenComparingLong(t -> (Long) t[1]));
	private static long timerCount;
	private static double clock;
	private static int depth;

	private TiScriptRunner()
	{
	}

	/** The app's data folder: the setting ti.data, by default inside the build folder. */
	public static File dataDir()
	{
		return new File(System.getProperty("ti.data", "target/data"));
	}

	/** The Resources folder: the setting ti.resources, by default the copy on the class path. */
	public static File resourcesDir()
	{
		String dir = System.getProperty("ti.resources");
		try {
			return dir != null ? new File(dir) : new File(TiScriptRunner.class.getResource("/Resources").toURI());
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A path named in the script of folder dir, as a path from the Resources folder. */
	public static String resolve(String dir, String path)
	{
		return Paths.get(dir, path).normalize().toString().replace(File.separatorChar, '/');
	}

	private static String folder(String path)
	{
		int slash = path.lastIndexOf('/');
		return slash < 0 ? "" : path.substring(0, slash);
	}

	/** main_windows/list.js is the class <package>.js.main_windows_list. */
	static Script load(TiContext ctx, String path)
	{
		String name = ctx.jsPackage + "." + path.replaceAll("\\.js$", "").replace('/', '_');
		try {
			return (Script) Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("no script " + path + " (" + name + ")", e);
		}
	}

	/** Runs the script at path, or the given instance of it, as the script of ctx. */
	public static void exec(TiContext ctx, Script script, String path)
	{
		ctx.dir = folder(path);
		(script != null ? script : load(ctx, path)).exec(Context.getCurrentContext(), ctx.scope);
	}

	/** Ti.include: runs the named script in ctx, resolved against the folder of the script naming it. */
	static void include(TiContext ctx, String path)
	{
		String saved = ctx.dir;
		try {
			exec(ctx, null, resolve(saved, path));
		} finally {
			ctx.dir = saved;
		}
	}

	/** Runs a script from outside the scripts. */
	public static void run(TiContext ctx, Script script, String path)
	{
		enter(() -> exec(ctx, script, path));
	}

	/**
	 * Runs work from outside the scripts. When the outermost such work ends, the setTimeout
	 * callbacks run in time order.
	 */
	public static void enter(Runnable work)
	{
		Context cx = Context.enter();
		depth++;
		try {
			work.run();
		} finally {
			depth--;
			try {
				while (depth == 0 && !timers.isEmpty()) {
					Object[] timer = timers.poll();
					clock = (Double) timer[0];
					Function callback = (Function) timer[2];
					depth++;
					try {
						callback.call(cx, callback.getParentScope(), callback.getParentScope(), new Object[0]);
					} finally {
						depth--;
					}
				}
			} finally {
				Context.exit();
			}
		}
	}

	public static Object setTimeout(Function callback, double millis)
	{
		timers.add(new Object[] {clock + millis, ++timerCount, callback});
		return (double) timerCount;
	}

	/**
	 * Command-line start: app.js starts the whole app; a main_windows script runs as the url of
	 * a window opened on a tab of its own, with name=value arguments as the window's properties,
	 * after the bundled database is installed as app.js does; any other script runs in a fresh
	 * context.
	 */
	public static void main(Script script, String[] args)
	{
		String name = script.getClass().getSimpleName();
		TiContext root = new TiContext(script.getClass().getPackage().getName(), TiScriptRunner::bootModules);
		if (!name.startsWith("main_windows_")) {
			run(root, script, name.replaceFirst("^functions_", "functions/") + ".js");
			return;
		}
		enter(() -> {
			include(root, "functions/database_install.js");
			TiUIProxy tab = new TiUIProxy(root, "Tab", null);
			TiUIProxy window = new TiUIProxy(root, "Window", null);
			for (String arg : args) {
				int eq = arg.indexOf('=');
				window.put(arg.substring(0, eq), window, arg.substring(eq + 1));
			}
			window.put("url", window, name.replaceFirst("^main_windows_", "main_windows/") + ".js");
			window.open(tab, script);
		});
	}

	public static void bootModules(TiContext tiContext)
	{
		new ti.modules.titanium.geolocation.GeolocationModule(tiContext);
		new ti.modules.titanium.locale.LocaleModule(tiContext);
		new ti.modules.titanium.app.AppModule(tiContext);
		new ti.modules.titanium.analytics.AnalyticsModule(tiContext);
		new ti.modules.titanium.api.APIModule(tiContext);
		new ti.modules.titanium.xml.XMLModule(tiContext);
		new ti.modules.titanium.network.NetworkModule(tiContext);
		new ti.modules.titanium.media.MediaModule(tiContext);
		new ti.modules.titanium.platform.PlatformModule(tiContext);
		new ti.modules.titanium.json.JSONModule(tiContext);
		new ti.modules.titanium.android.AndroidModule(tiContext);
		new ti.modules.titanium.utils.UtilsModule(tiContext);
		new ti.modules.titanium.facebook.FacebookModule(tiContext);
		new ti.modules.titanium.database.DatabaseModule(tiContext);
		new ti.modules.titanium.ui.UIModule(tiContext);
		new ti.modules.titanium.filesystem.FilesystemModule(tiContext);
	}
}

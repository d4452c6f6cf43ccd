/*
 * Base for the app's tests. Before each test it points ti.data at a new temporary folder, sets the
 * locale to Spanish, clears any resources folder of a test's own and captures System.out. After
 * each test it closes every open window and restores the stream. TiUIProxy.windows is static, so
 * closing the windows keeps one test's windows out of the next.
 */
package es.dravanex.buscados;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Map;
import java.util.stream.Stream;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiScriptRunner;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;
import ti.modules.titanium.ui.TiUIProxy;

/** Each test starts from a fresh data folder, in Spanish, and reads what the app prints. */
public abstract class AppTest
{
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	/**
	 * Collects everything printed since the last printed() call, and the autoflushing PrintStream
	 * wrapped around it makes each line land here at once.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream savedOut;

	@Before
	public void freshApp() throws IOException
	{
		System.setProperty("ti.data", temp.newFolder("data").getPath());
		System.setProperty("ti.locale", "es");
		// Cleared so that a path set by ownResources() in an earlier test does not carry over into
		// this one.
		System.clearProperty("ti.resources");
		savedOut = System.out;
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	@After
	public void closeWindows()
	{
		TiScriptRunner.enter(() -> {
			// Walks a copy of the list, because closing a window takes it out of TiUIProxy.windows
			// while the loop runs.
			for (TiUIProxy window : new ArrayList<>(TiUIProxy.windows))
				ScriptableObject.callMethod(window, "close", new Object[0]);
		});
		System.setOut(savedOut);
	}

	/** The app's start, keeping its root context. */
	protected static TiContext start()
	{
		TiContext root = new TiContext("es.dravanex.buscados.js", TiScriptRunner::bootModules);
		TiScriptRunner.run(root, null, "app.js");
		return root;
	}

	/** What the app printed since the last call. */
	protected String printed()
	{
		String printed = out.toString(StandardCharsets.UTF_8);
		out.reset();
		return printed;
	}

	protected static Object eval(TiContext ctx, String script)
	{
		// The lambda cannot assign a local variable, so the result comes out through a one-slot
		// array.
		Object[] result = new Object[1];
		TiScriptRunner.enter(() -> result[0] = Context.getCurrentContext().evaluateString(ctx.scope, script, "test", 1, null));
		return result[0];
	}

	/** A Resources folder of the test's own, for tests that write language files. */
	protected File ownResources() throws IOException
	{
		Path from = TiScriptRunner.resourcesDir().toPath();
		File resources = temp.newFolder("Resources");
		try (Stream<Path> paths = Files.walk(from)) {
			// Copies each file to the same relative path under the new folder and creates its
			// parent folders on the way. Directories themselves are skipped.
			for (Path path : (Iterable<Path>) paths::iterator) {
				if (!Files.isDirectory(path))
					Files.copy(path, Files.createDirectories(resources.toPath().resolve(from.relativize(path).toString()).getParent()).resolve(path.getFileName()));
			}
		}
		// Points the scripts at this copy, so the files a test writes here leave the shared
		// resources untouched.
		System.setProperty("ti.resources", resources.getPath());
		return resources;
	}

	protected static TiUIProxy lastWindow()
	{
		// The last window in the list is the one a tap has just opened. This throws if no window
		// is open.
		return TiUIProxy.windows.get(TiUIProxy.windows.size() - 1);
	}

	/** The view under view whose title or text is text. */
	protected static TiUIProxy find(TiUIProxy view, String text)
	{
		// Searches depth first: a view's own title or text is checked before its children, and its
		// rows after those. The first match wins, and null means nothing matched.
		if (text.equals(view.text("title")) || text.equals(view.text("text")))
			return view;
		for (Object child : view.children) {
			TiUIProxy found = child instanceof TiUIProxy ? find((TiUIProxy) child, text) : null;
			if (found != null)
				return found;
		}
		for (Object row : view.rows) {
			TiUIProxy found = row instanceof TiUIProxy ? find((TiUIProxy) row, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	protected static void click(TiUIProxy view)
	{
		view.fire("click", Map.of());
	}
}

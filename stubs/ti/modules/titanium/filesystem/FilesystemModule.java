// Stand-in for the Titanium Mobile host: Titanium.Filesystem with real files. The resources
// directory is the app's Resources folder (see TiScriptRunner.resourcesDir).
package ti.modules.titanium.filesystem;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.ScriptRuntime;

/**
 * Titanium.Filesystem on real files: getFile joins its arguments with the platform separator, and
 * each file proxy acts on that path directly. Unlike Titanium's blob, the one that read returns
 * holds only a text property.
 */
public class FilesystemModule extends TiModule
{
	public FilesystemModule(TiContext tiContext)
	{
		super(tiContext, "Filesystem");
		fn("getResourcesDirectory", (cx, scope, thisObj, args) -> TiScriptRunner.resourcesDir().getPath());
		fn("getFile", (cx, scope, thisObj, args) -> {
			String path = String.join(File.separator, Arrays.stream(args).map(ScriptRuntime::toString).toArray(String[]::new));
			return file(new File(path));
		});
	}

	private TiProxy file(File file)
	{
		TiProxy proxy = new TiProxy(ctx, "File") {
			@Override
			public Object getDefaultValue(Class<?> hint)
			{
				return file.getPath();
			}
		};
		proxy.put("deleteFile", proxy, new TiProxy.JavaFunction(ctx.scope, (cx, scope, thisObj, args) -> file.delete()));
		proxy.put("getDirectoryListing", proxy, new TiProxy.JavaFunction(ctx.scope, (cx, scope, thisObj, args) -> {
			String[] names = file.list();
			if (names == null)
				return null;
			Arrays.sort(names);
			return cx.newArray(ctx.scope, Arrays.copyOf(names, names.length, Object[].class));
		}));
		proxy.put("read", proxy, new TiProxy.JavaFunction(ctx.scope, (cx, scope, thisObj, args) -> {
			if (!file.exists())
				return null;
			TiProxy blob = new TiProxy(ctx, "Blob");
			blob.put("text", blob, new String(readAllBytes(file), StandardCharsets.UTF_8));
			return blob;
		}));
		proxy.put("write", proxy, new TiProxy.JavaFunction(ctx.scope, (cx, scope, thisObj, args) -> {
			try {
				Files.write(file.toPath(), ScriptRuntime.toString(args[0]).getBytes(StandardCharsets.UTF_8));
				return true;
			} catch (IOException e) {
				return false;
			}
		}));
		return proxy;
	}

	private static byte[] readAllBytes(File file)
	{
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

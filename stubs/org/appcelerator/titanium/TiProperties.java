// Stand-in for the Titanium Mobile host: string properties kept in a file of the app's data
// folder, so that a later start reads what an earlier one stored.
package org.appcelerator.titanium;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class TiProperties
{
	private final File file;

	public TiProperties(String name)
	{
		file = new File(TiScriptRunner.dataDir(), name + ".properties");
	}

	public String getString(String key)
	{
		return load().getProperty(key);
	}

	public void setString(String key, String value)
	{
		Properties properties = load();
		properties.setProperty(key, value);
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
			properties.store(out, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Properties load()
	{
		Properties properties = new Properties();
		if (file.exists()) {
			try (Reader in = new FileReader(file, StandardCharsets.UTF_8)) {
				properties.load(in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return properties;
	}
}

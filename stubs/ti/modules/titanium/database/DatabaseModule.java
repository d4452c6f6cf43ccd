// Stand-in for the Titanium Mobile host: Titanium.Database on real SQLite files (sqlite-jdbc) in
// the app's data folder. install copies a bundled database file there once and opens it.
package ti.modules.titanium.database;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Undefined;

/**
 * Titanium.Database over SQLite files in the data folder's databases subfolder: install copies the
 * bundled file only when none exists there, and execute opens a new connection for each call,
 * returning a ResultSet only when the statement yields one.
 */
public class DatabaseModule extends TiModule
{
	public DatabaseModule(TiContext tiContext)
	{
		super(tiContext, "Database");
		fn("open", (cx, scope, thisObj, args) -> open(ScriptRuntime.toString(args[0])));
		fn("install", (cx, scope, thisObj, args) -> {
			File target = file(ScriptRuntime.toString(args[1]));
			if (!target.exists()) {
				try {
					Files.copy(new File(TiScriptRunner.resourcesDir(), ScriptRuntime.toString(args[0])).toPath(), target.toPath());
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
			return open(ScriptRuntime.toString(args[1]));
		});
	}

	private static File file(String name)
	{
		File dir = new File(TiScriptRunner.dataDir(), "databases");
		dir.mkdirs();
		return new File(dir, name);
	}

	private TiProxy open(String name)
	{
		String url = "jdbc:sqlite:" + file(name).getPath();
		TiProxy db = new TiProxy(ctx, "DB");
		db.put("execute", db, new TiProxy.JavaFunction(ctx.scope, (cx, scope, thisObj, args) -> {
			try {
				Class.forName("org.sqlite.JDBC");
				// Only the SQL text is used and any further arguments are ignored, whereas
				// Titanium binds them to the statement's ? placeholders.
				try (Connection connection = DriverManager.getConnection(url); Statement statement = connection.createStatement()) {
					return statement.execute(ScriptRuntime.toString(args[0])) ? resultSet(statement.getResultSet()) : null;
				}
			} catch (SQLException | ClassNotFoundException e) {
				throw ScriptRuntime.constructError("Error", e.getMessage());
			}
		}));
		// Each execute uses a connection of its own, so closing leaves nothing more to release.
		db.put("close", db, new TiProxy.JavaFunction(ctx.scope, (cx, scope, thisObj, args) -> Undefined.instance));
		return db;
	}

	/** The rows are read at once; the result set walks them. */
	private TiProxy resultSet(ResultSet rs) throws SQLException
	{
		List<Map<String, Object>> rows = new ArrayList<>();
		while (rs.next()) {
			Map<String, Object> row = new HashMap<>();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
				row.put(rs.getMetaData().getColumnName(i), rs.getObject(i));
			rows.add(row);
		}
		int[] index = {0};
		TiProxy set = new TiProxy(ctx, "ResultSet");
		set.put("isValidRow", set, new TiProxy.JavaFunction(ctx.scope, (cx, scope, thisObj, args) -> index[0] < rows.size()));
		set.put("fieldByName", set, new TiProxy.JavaFunction(ctx.scope, (cx, scope, thisObj, args) -> rows.get(index[0]).get(ScriptRuntime.toString(args[0]))));
		set.put("next", set, new TiProxy.JavaFunction(ctx.scope, (cx, scope, thisObj, args) -> ++index[0] < rows.size()));
		set.put("close", set, new TiProxy.JavaFunction(ctx.scope, (cx, scope, thisObj, args) -> Undefined.instance));
		return set;
	}
}

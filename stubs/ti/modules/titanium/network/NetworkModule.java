// Stand-in for the Titanium Mobile host: Titanium.Network.createHTTPClient, doing the request for
// real through java.net. send() makes the request; onload or onerror runs once the running
// script or handler ends, as a device delivers the answer later.
package ti.modules.titanium.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiModule;
import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScriptRunner;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Undefined;

/**
 * Statuses of 400 or above and failed connections go to onerror, all others to onload. Unlike
 * Titanium, send ignores its argument rather than sending it as the request body, and the request
 * runs to completion before send returns.
 */
public class NetworkModule extends TiModule
{
	public NetworkModule(TiContext tiContext)
	{
		super(tiContext, "Network");
		fn("createHTTPClient", (cx, scope, thisObj, args) -> {
			TiProxy client = new TiProxy(tiContext, "HTTPClient");
			client.put("open", client, new TiProxy.JavaFunction(tiContext.scope, (c, s, t, a) -> {
				client.put("method", client, a[0]);
				client.put("location", client, a[1]);
				return Undefined.instance;
			}));
			client.put("send", client, new TiProxy.JavaFunction(tiContext.scope, (c, s, t, a) -> {
				send(client);
				return Undefined.instance;
			}));
			return client;
		});
	}

	private void send(TiProxy client)
	{
		String handler = "onerror";
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(client.text("location")).openConnection();
			connection.setRequestMethod(client.text("method"));
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			int status = connection.getResponseCode();
			try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
				client.put("responseText", client, in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
			client.put("statusText", client, connection.getResponseMessage());
			if (status < 400)
				handler = "onload";
		} catch (IOException e) {
			// No answer: onerror runs.
		}
		String type = handler;
		Object callback = client.get(handler, client);
		if (callback instanceof Function) {
			TiScriptRunner.setTimeout(new TiProxy.JavaFunction(ctx.scope, (cx, scope, thisObj, args) ->
				((Function) callback).call(cx, ctx.scope, client, new Object[] {client.event(type, null)})), 0);
		}
	}
}

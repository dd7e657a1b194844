/*
 * Stand-in for the web hosts that Punk Rock DJ reads (the song list, the news sources, the news
 * page, the songs and their pictures). A small HTTP server on 127.0.0.1 that the JVM's http proxy
 * setting points at: it answers each GET for http://HOST/PATH with the file stubs/www/HOST/PATH
 * (index.html for a path that ends in /), and 404 where there is no such file. A test may serve
 * another body, or none, for an address through `replaced`.
 */
package webhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WebHost {

	private static HttpServer server;

	/** Bodies served in place of the files, by address (http://HOST/PATH); null answers 404. */
	public static final Map<String, String> replaced = Collections.synchronizedMap(new HashMap<>());

	/** Starts the server once and points the JVM's http proxy at it. */
	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", WebHost::serve);
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private static void serve(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		String path = uri.getPath().endsWith("/") ? uri.getPath() + "index.html" : uri.getPath();
		File file = new File("stubs/www/" + host + path);
		String address = "http://" + host + uri.getPath();
		if (replaced.containsKey(address) ? replaced.get(address) != null : file.isFile()) {
			byte[] body = replaced.containsKey(address) ? replaced.get(address).getBytes(StandardCharsets.ISO_8859_1)
					: Files.readAllBytes(file.toPath());
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} else {
			exchange.sendResponseHeaders(404, -1);
		}
		exchange.close();
	}
}

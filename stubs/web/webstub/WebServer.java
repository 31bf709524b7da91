/*
 * Stand-in for the web servers that the app fetches from (the contact page and the download
 * server), which can't be had here. It is an HTTP proxy on this machine that answers each request
 * with the file SITES/HOST/PATH (index.html for a path ending in "/"), or 404 when there is none.
 * Start: java stubs/web/webstub/WebServer.java PORT stubs/web/sites
 * and point the app's JVM at it: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT
 */
package webstub;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class WebServer {
	public static HttpServer start(int port, File sites) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").split(":")[0];
			String path = uri.getPath().endsWith("/") ? uri.getPath() + "index.html" : uri.getPath();
			File file = new File(new File(sites, host), path);
			if (file.isFile()) {
				exchange.sendResponseHeaders(200, file.length());
				Files.copy(file.toPath(), exchange.getResponseBody());
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Serving " + args[1] + " on 127.0.0.1:" + server.getAddress().getPort());
	}
}

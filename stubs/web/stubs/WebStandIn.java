/*
 * Web stand-in for the sites the app reads (www.espnfc.us, www.espnfc.com, ftr.fivefilters.org),
 * which can't be reached here. stubs/hosts maps those names to 127.0.0.1; this server answers
 * there on port 80:
 * - any path: the file of that path under the served folder (the query is ignored), else 404;
 * - /makefulltextfeed.php?url=U: the full-text feed service's work. It fetches U over HTTP and
 *   answers an RSS 2.0 feed with one item (title and body HTML of that page, link U), or 502 when
 *   U can't be fetched.
 * Run alone: java -Djdk.net.hosts.file=stubs/hosts stubs/web/stubs/WebStandIn.java stubs/site
 * (with jsoup on the class path); the tests and the start call start(folder) in their JVM.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities;

public class WebStandIn {

	public static void main(String[] args) throws IOException {
		start(new File(args[0]));
	}

	public static HttpServer start(final File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		// the full-text service fetches from this same server
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			if (path.equals("/makefulltextfeed.php")) {
				fullTextFeed(exchange);
			} else {
				File file = new File(folder, path);
				if (file.isFile()) {
					answer(exchange, 200, Files.readAllBytes(file.toPath()));
				} else {
					answer(exchange, 404, new byte[0]);
				}
			}
		});
		server.start();
		return server;
	}

	private static void fullTextFeed(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		String url = URLDecoder.decode(query.substring(query.indexOf("url=") + 4), StandardCharsets.UTF_8);
		Document page;
		try {
			page = Jsoup.connect(url).get();
		} catch (IOException e) {
			answer(exchange, 502, new byte[0]);
			return;
		}
		String rss = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><item>"
				+ "<title>" + Entities.escape(page.title()) + "</title>"
				+ "<link>" + Entities.escape(url) + "</link>"
				+ "<description>" + Entities.escape(page.body().html()) + "</description>"
				+ "</item></channel></rss>";
		answer(exchange, 200, rss.getBytes(StandardCharsets.UTF_8));
	}

	private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}

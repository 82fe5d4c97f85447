package promoweb;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Stand-in for the promotion server, a game's server that can't be had here. On a loopback port it
 * answers GET getpromotionlevel.php?gid=N, on both paths that GameHall uses, with the level that
 * promotionlevels.properties beside it lists for game N, and 404 for a game it doesn't list.
 * Start it with: java stubs/server/promoweb/PromotionServer.java [port]
 */
public class PromotionServer {
	public static HttpServer start(int port, Path levelsFile) throws IOException {
		Properties levels = new Properties();
		try (Reader r = Files.newBufferedReader(levelsFile)) {
			levels.load(r);
		}
		HttpHandler handler = exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String level = query != null && query.startsWith("gid=") ? levels.getProperty(query.substring(4)) : null;
			byte[] body = (level != null ? level : "no such game").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(level != null ? 200 : 404, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		};
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/getpromotionlevel.php", handler);
		server.createContext("/promoweb/getpromotionlevel.php", handler);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port, Paths.get("stubs/server/promoweb/promotionlevels.properties"));
		System.out.println("Promotion server on 127.0.0.1:" + port + " (gamehall.host=127.0.0.1:" + port + ")");
	}
}

package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the app server at http://www.appserver.example, which cannot be had here: an HTTP
 * server on 127.0.0.1 that serves the videos of a folder, one subfolder per category holding
 * <video_name>.mp4 files. The app reaches it through the JVM's http.proxyHost and http.proxyPort,
 * so requests come with absolute URIs; only their paths are read.
 *
 * POST /app/handler.php with {"request_type":"get_all_items"} lists the videos as
 * {"videos":[{"video_id","video_name","video_category","video_url"}]}, each url of the form
 * http://www.appserver.example/videos+and+sounds/<name>.mov; GET /android/<name>.mp4 sends a file.
 */
public class AppServer implements HttpHandler {

	static final String VIDEO_URL = "http://www.appserver.example/videos+and+sounds/";

	final File folder;
	final HttpServer server;

	AppServer(File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts serving folder on a free port of 127.0.0.1. */
	public static AppServer start(File folder) throws IOException {
		return new AppServer(folder);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (exchange.getRequestMethod().equals("POST") && path.equals("/app/handler.php")) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replaceAll("\\s", "");
			if (body.contains("\"request_type\":\"get_all_items\"")) {
				send(exchange, 200, listVideos().getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 400, "{\"error\":\"unknown request_type\"}".getBytes(StandardCharsets.UTF_8));
			}
		} else if (exchange.getRequestMethod().equals("GET") && path.startsWith("/android/")) {
			File video = find(path.substring("/android/".length()));
			if (video != null) {
				send(exchange, 200, Files.readAllBytes(video.toPath()));
			} else {
				send(exchange, 404, new byte[0]);
			}
		} else {
			send(exchange, 404, new byte[0]);
		}
	}

	String listVideos() {
		StringBuilder json = new StringBuilder("{\"videos\":[");
		int id = 0;
		for (File category : sorted(folder)) {
			for (File video : sorted(category)) {
				String name = video.getName();
				if (!name.endsWith(".mp4")) {
					continue;
				}
				name = name.substring(0, name.length() - 4);
				json.append(id > 0 ? "," : "").append("{\"video_id\":\"").append(++id)
						.append("\",\"video_name\":\"").append(name)
						.append("\",\"video_category\":\"").append(category.getName())
						.append("\",\"video_url\":\"").append(VIDEO_URL).append(name).append(".mov\"}");
			}
		}
		return json.append("]}").toString();
	}

	File find(String fileName) {
		for (File category : sorted(folder)) {
			File video = new File(category, fileName);
			if (video.isFile()) {
				return video;
			}
		}
		return null;
	}

	static File[] sorted(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return new File[0];
		}
		Arrays.sort(files);
		return files;
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}

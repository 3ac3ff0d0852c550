/*
 * Stand-in for the configuration server that the config kit's Manager asks. A search request
 * (?channel=NAME) is answered with that channel's lines of the data file, read anew for each
 * request, as name=value lines; a channel that the file does not hold gets 404.
 * Start: java stubs/server/configserver/ConfigServer.java PORT DATAFILE
 */
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class ConfigServer {
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Path.of(args[1]));
	}

	public static HttpServer start(int port, Path data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String prefix = exchange.getRequestURI().getQuery().replaceFirst("^channel=", "") + ".";
			Properties channels = new Properties();
			try (Reader in = Files.newBufferedReader(data)) {
				channels.load(in);
			}
			StringBuilder answer = new StringBuilder();
			for (String name : channels.stringPropertyNames()) {
				if (name.startsWith(prefix)) {
					answer.append(name.substring(prefix.length())).append('=').append(channels.getProperty(name)).append('\n');
				}
			}
			byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}

// Stand-in for the game's verify server, which is not rebuilt here: a JDK HTTP server on loopback
// that answers the login check's POST "?platform=P&sid=S" with {"state":0,"id":N,"name":"..."},
// N and the name made from a non-empty sid, and with {"state":-1} for an empty sid.
package verifyserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class VerifyServer {

	/** Starts the server on the loopback port given, 0 for any free one. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String sid = "";
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				if (pair.startsWith("sid=")) {
					sid = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
				}
			}
			String body = sid.isEmpty() ? "{\"state\":-1}"
					: "{\"state\":0,\"id\":" + (sid.hashCode() & 0xffff) + ",\"name\":\"玩家"
							+ sid.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("verify server at http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}
}

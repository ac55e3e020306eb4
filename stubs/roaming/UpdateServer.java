/*
 * Working replacement of the database update server (Tools.urlCheckUpdate / Tools.urlUpdate), which
 * can't be had. It serves one database file, read again on every request:
 * GET /roaming/check.php?v=V answers 1 when the file's tb_version.version (read with the sqlite3 CLI)
 * is newer than V, else 0; GET /roaming/getdb.php sends the file with its Content-Length.
 * The app reaches it when its JVM has http.proxyHost=127.0.0.1 and http.proxyPort=PORT.
 * Usage: java -cp target/classes roaming.UpdateServer PORT DATABASE_FILE
 */
package roaming;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Scanner;

public class UpdateServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Servidor de atualização em 127.0.0.1:" + server.getAddress().getPort());
	}

	/** Starts serving the file on the port (0 takes a free one). */
	public static HttpServer start(int port, final File db) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/roaming/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				byte[] body = null;
				if (path.equals("/roaming/check.php")) {
					String query = exchange.getRequestURI().getQuery();
					String v = query != null && query.startsWith("v=") ? query.substring(2) : "";
					body = (version(db) > (v.matches("\\d+") ? Long.parseLong(v) : -1) ? "1" : "0").getBytes();
				} else if (path.equals("/roaming/getdb.php")) {
					body = Files.readAllBytes(db.toPath());
				}
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				OutputStream out = exchange.getResponseBody();
				if (body != null)
					out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	/** The file's tb_version.version, or -1 when it can't be read. */
	static long version(File db) throws IOException {
		Process sqlite = new ProcessBuilder("sqlite3", "-readonly", db.getPath(), "select version from tb_version")
				.redirectErrorStream(true).start();
		Scanner scanner = new Scanner(sqlite.getInputStream(), "UTF-8").useDelimiter("\\A");
		String out = scanner.hasNext() ? scanner.next().trim() : "";
		return out.matches("\\d+") ? Long.parseLong(out) : -1;
	}
}

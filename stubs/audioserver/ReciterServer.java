/*
 * Stand-in for the reciters' audio server, which can't be had here. It serves the files of a
 * folder over HTTP on this machine, as the real one serves /<reciter id>/<surah id>.zip: GET with
 * the file, HEAD with its Content-Length alone, 404 for what the folder doesn't hold. Like a modest
 * connection, it sends about a megabyte a second, so that a download can be followed and cancelled.
 */
package audioserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ReciterServer {

	private static final int CHUNK = 4096;
	private final HttpServer server;
	private final File root;

	/** Serves the files under root on a free port of 127.0.0.1. */
	public ReciterServer(File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	/** The address to give the app as its reciters' link. */
	public String getLink() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		File file = new File(root, exchange.getRequestURI().getPath());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		if (exchange.getRequestMethod().equals("HEAD")) {
			exchange.getResponseHeaders().set("Content-Length", String.valueOf(file.length()));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
			return;
		}
		exchange.sendResponseHeaders(200, file.length());
		try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
			byte[] buffer = new byte[CHUNK];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
				out.flush();
				Thread.sleep(4);
			}
		} catch (InterruptedException | IOException e) {
			// the client went away
		}
		exchange.close();
	}
}

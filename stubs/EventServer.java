// Stand-in for the GPS tracking server that feeds an event to the viewer: it serves the
// event's text files over HTTP with the X-GPS-Server-Filesize / X-GPS-Server-Reset headers,
// and the TCP race feed (ALKU login, KAIKKIALKU..KAIKKILOPPU snapshot, then appended lines).
// It is a stand-in only: every answer is computed from the files in <eventDir> and the request.
// Run without a build: java stubs/EventServer.java <eventDir> <httpPort> <feedPort> <channel> <secret>

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class EventServer {
	static Path eventDir;
	static String channel, secret;
	/** Reset tokens start at the server's start second, so a restarted server never repeats an old token. */
	static final long TOKEN_BASE = System.currentTimeMillis() / 1000;
	/** Per text file: the bytes last served and the current generation (bumped when a file is rewritten). */
	static final Map<Path, byte[]> lastSeen = new HashMap<>();
	static final Map<Path, Integer> generation = new HashMap<>();

	public static void main(String[] args) throws Exception {
		if (args.length != 5) {
			System.err.println("usage: java stubs/EventServer.java <eventDir> <httpPort> <feedPort> <channel> <secret>");
			System.exit(1);
		}
		eventDir = Paths.get(args[0]).toAbsolutePath().normalize();
		if (!Files.isDirectory(eventDir)) {
			System.err.println("not a directory: " + eventDir);
			System.exit(1);
		}
		int httpPort = Integer.parseInt(args[1]), feedPort = Integer.parseInt(args[2]);
		channel = args[3];
		secret = args[4];
		InetAddress local = InetAddress.getByName("127.0.0.1");

		HttpServer http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
		http.createContext("/", EventServer::serveFile);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();

		ServerSocket feed = new ServerSocket(feedPort, 50, local);
		System.out.println("EventServer (stand-in): files of " + eventDir + " at http://127.0.0.1:" + httpPort
			+ "/<name>, race feed at 127.0.0.1:" + feedPort + " (channel " + channel + ")");
		while (true) {
			Socket client = feed.accept();
			new Thread(() -> serveFeed(client)).start();
		}
	}

	// ---------------------------------------------------------------- HTTP

	static void serveFile(HttpExchange ex) throws IOException {
		try {
			String name = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			Path file = eventDir.resolve(name).normalize();
			if (!ex.getRequestMethod().equals("GET") && !ex.getRequestMethod().equals("HEAD")) {
				send(ex, 405, "text/plain; charset=UTF-8", "method not allowed\n".getBytes(StandardCharsets.UTF_8), 0);
				return;
			}
			if (name.isEmpty() || !file.startsWith(eventDir) || !Files.isRegularFile(file)) {
				send(ex, 404, "text/plain; charset=UTF-8", ("not found: /" + name + "\n").getBytes(StandardCharsets.UTF_8), 0);
				return;
			}
			byte[] bytes = Files.readAllBytes(file);
			String lower = name.toLowerCase();
			if (!lower.endsWith(".txt")) {
				send(ex, 200, contentType(lower), bytes, 0);
				return;
			}
			boolean rewritten;
			int gen;
			synchronized (lastSeen) {
				byte[] old = lastSeen.get(file);
				rewritten = old != null && !startsWith(bytes, old);
				gen = generation.getOrDefault(file, 0) + (rewritten ? 1 : 0);
				generation.put(file, gen);
				lastSeen.put(file, bytes);
			}
			int from = 0;
			String query = ex.getRequestURI().getRawQuery();
			if (query != null) {
				for (String param : query.split("&")) {
					if (param.startsWith("from=")) {
						try {
							from = Integer.parseInt(param.substring(5));
						} catch (NumberFormatException e) {
							from = 0;
						}
					}
				}
			}
			if (from < 0 || from > bytes.length || rewritten) from = 0;
			ex.getResponseHeaders().set("X-GPS-Server-Filesize", Integer.toString(bytes.length));
			ex.getResponseHeaders().set("X-GPS-Server-Reset", Long.toString(TOKEN_BASE + gen));
			send(ex, 200, "text/plain; charset=UTF-8", bytes, from);
		} finally {
			ex.close();
		}
	}

	static boolean startsWith(byte[] bytes, byte[] prefix) {
		return bytes.length >= prefix.length && Arrays.equals(bytes, 0, prefix.length, prefix, 0, prefix.length);
	}

	static String contentType(String name) {
		if (name.endsWith(".png")) return "image/png";
		if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
		if (name.endsWith(".gif")) return "image/gif";
		if (name.endsWith(".bmp")) return "image/bmp";
		return "application/octet-stream";
	}

	static void send(HttpExchange ex, int status, String type, byte[] bytes, int from) throws IOException {
		int length = bytes.length - from;
		ex.getResponseHeaders().set("Content-Type", type);
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", Integer.toString(length));
			ex.sendResponseHeaders(status, -1);
			return;
		}
		ex.sendResponseHeaders(status, length == 0 ? -1 : length); // a fixed length sets Content-Length
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes, from, length);
		}
	}

	// ---------------------------------------------------------------- TCP race feed

	static void serveFeed(Socket socket) {
		try (Socket s = socket) {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			StringBuilder partial = new StringBuilder();
			s.setSoTimeout(10000);
			String login = readLine(in, partial);
			String[] parts = login == null || !login.startsWith("ALKU=") ? new String[0] : login.substring(5).split("\\|", -1);
			if (parts.length < 4 || !parts[0].equals(channel) || !parts[3].equals(secret)) {
				out.write("VIRHE: wrong channel or secret\n".getBytes(StandardCharsets.UTF_8));
				out.flush();
				return;
			}
			out.write(("TERVE " + parts[1] + " (client " + parts[2] + ")\nKAIKKIALKU\n").getBytes(StandardCharsets.UTF_8));
			Path feed = eventDir.resolve("feed.txt");
			byte[] sent = sendNewLines(feed, new byte[0], out);
			out.write("KAIKKILOPPU\n".getBytes(StandardCharsets.UTF_8));
			out.flush();
			s.setSoTimeout(200);
			long lastPoll = System.currentTimeMillis();
			while (true) {
				try {
					String line = readLine(in, partial);
					if (line == null || line.trim().equals("KATKAISE")) return;
				} catch (SocketTimeoutException e) {
					// nothing from the client: time to look at the file
				}
				if (System.currentTimeMillis() - lastPoll >= 200) {
					lastPoll = System.currentTimeMillis();
					sent = sendNewLines(feed, sent, out);
					out.flush();
				}
			}
		} catch (IOException e) {
			// client went away
		}
	}

	/** Reads one line from the client; keeps partial input across read time-outs. Null at end of stream. */
	static String readLine(InputStream in, StringBuilder partial) throws IOException {
		int c;
		while ((c = in.read()) >= 0) {
			if (c == '\n') {
				String line = partial.toString();
				partial.setLength(0);
				return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
			}
			partial.append((char) c);
		}
		return null;
	}

	/**
	 * Sends the complete lines of the file that follow the bytes already sent; returns all bytes sent so far.
	 * A file that no longer starts with the sent bytes was rewritten: it is sent again from the start.
	 */
	static byte[] sendNewLines(Path file, byte[] sent, OutputStream out) throws IOException {
		if (!Files.isRegularFile(file)) return sent;
		byte[] bytes = Files.readAllBytes(file);
		int offset = startsWith(bytes, sent) ? sent.length : 0;
		int end = bytes.length;
		while (end > offset && bytes[end - 1] != '\n') end--;
		if (end > offset) out.write(bytes, offset, end - offset);
		return offset == sent.length && end == offset ? sent : Arrays.copyOf(bytes, end);
	}
}

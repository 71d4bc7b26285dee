/*
 * Runs a line-based TCP session on a worker thread and passes each received line to a
 * SocketListener. configure stores the host, port, listener and login values. run connects and
 * sends one login line, requires the second reply line to be the start marker, and forwards lines
 * up to the end marker. After that it keeps forwarding lines until the server closes the stream,
 * an I/O error occurs or the thread is interrupted, and its failure and end paths after connecting
 * call disconnect.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Timer;

public final class SocketClient implements Runnable {
	private String host;
	private int port;
	private SocketListener listener;
	Timer timer = new Timer(true);
	private int clientId = 0;
	private String secret = "";
	private String user = "";
	private String channel = "";
	private Socket socket = null;
	private PrintWriter output = null;
	private BufferedReader input = null;

	public SocketClient() {
		
	};

	public final void configure(String server, int port, SocketListener listener, int clientId, String secret, String user,
		String channel) {
		try {
			this.host = server;
			this.port = port;
			this.listener = listener;
			this.clientId = clientId;
			this.secret = secret;
			this.user = user;
			this.channel = channel;
		} catch (Exception urlexception) {
		}
	}

	public final void run() {

		try {
			socket = new Socket(host, port);
			output = new PrintWriter(socket.getOutputStream(), true);
			input = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		} catch (UnknownHostException e) {
			System.err.println("Don't know about host");
			return;
		} catch (IOException e) {
			System.err.println("Couldn't get I/O for the connection");
			return;
		}

		try {
			// The 3-second read timeout makes readLine return on a schedule, so an interrupt is
			// noticed even when the server sends nothing. During login, a reply that takes longer
			// than this throws and ends the session.
			socket.setSoTimeout(3000);
			socket.setKeepAlive(true);
		} catch (IOException e) {
			disconnect("Jotain häikkää...");
			return;
		}

				
		// SOCKET LOGIN	
		try {
			output.println("ALKU=" + channel + "|" + user + "|" + clientId + "|" + secret);
			// the first reply line is skipped
			String msg = input.readLine();
			msg = input.readLine();
			if (msg == null || !(msg.equals("KAIKKIALKU"))) {
				disconnect("Väärä salasana?");
				return;
			}

			while (((msg = input.readLine()) != null) && !(msg.equals("KAIKKILOPPU"))) {
				listener.onLine(msg);
			}

		} catch (IOException e) {
			disconnect("Katkesi...");
			return;
		}


		while (socket.isConnected()) {
			try {
				String line;
				while ((line = input.readLine()) != null) {
					listener.onLine(line);
					if (Thread.interrupted()) {
						disconnect("Stopped");
						return;
					}
				}
				// end of stream: the server closed the connection
				break;
			} catch (InterruptedIOException e) {
				// A read timeout lands here, and unless the thread was interrupted the outer loop
				// just goes back to reading.
				if (Thread.interrupted()) {
					disconnect("Stopped");
					return;
				}
			} catch (IOException e) {
				disconnect("Katkesi...");
			    return;
			}
		}

		disconnect("Ended");

	}

	/**
	 * Tells the listener first, then sends the close command and closes the output, the input and
	 * the socket, in that order.
	 */
	private void disconnect(String reason) {
		System.out.println(reason);
		this.listener.onClosed();
		try {
			output.println("KATKAISE");
			output.close();
			input.close();
			socket.close();

		} catch (IOException e) {
			System.out.println("Sulkeminen ei onnistunut...");
		}
	}

}

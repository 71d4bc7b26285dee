public interface SocketListener {
	/**
	 * Called from SocketClient's thread once for each line the server sends.
	 */
	void onLine(String line);
	void onClosed();
}

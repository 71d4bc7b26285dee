/*
 * When run, writes the stored text to the stored file name and replaces any existing content, so
 * setFileAndContent must be called first. Closing the writer flushes its buffer, and errors are
 * only printed to standard error.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;

public final class FileWriterTask implements Runnable {
	private String filename;
	private String text;

	public final void setFileAndContent(String filename, String text) {
		this.filename = filename;
		this.text = text;
	}

	public final void run() {
		try {
			FileWriter fstream = new FileWriter(filename);
			BufferedWriter out = new BufferedWriter(fstream);
			try {
				out.write(text);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			System.err.println("File write error: " + e.getMessage());
		}
	}
}

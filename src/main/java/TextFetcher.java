/*
 * Downloads text line by line on a worker thread and gives it to a FetchCallback in batches of
 * 10000 lines, ending with a batch flagged as the last. With progress on, it reports percentages
 * against the Content-Length, which also becomes the total size. With progress off, it sets an
 * 8-second connect timeout and reads the reset value and size from response headers. On any
 * exception it delivers the lines gathered so far with the error values passed to configure.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public final class TextFetcher implements Runnable {
	private URL url;
	// Vectorit aina synchronized, kuten Hashtablet
	private Vector lines = new Vector(100);
	private int lineCount = 0;
	private FetchCallback callback;
	private boolean reportProgress = false;
	String user = "";
	String password = "";
	private String resetHeader = "-1";
	private int totalSize = 0;

	private String errorHeader = "-1";
	private int errorSize = 0;

	public final void configure(String address, FetchCallback callback, boolean progress,
	String user, String password, int size, String reset) {
		try {
			this.callback = callback;
			this.reportProgress = progress;
			this.user = user;
			this.password = password;
			this.errorSize = size;
			this.errorHeader = reset;
			this.url = new URL(address);
		} catch (Exception urlexception) {
 		}
	}
	
	public final void run() {
		try {
			Authenticator.setDefault(new FetchAuthenticator(this));
			// A bad address leaves url null, so this call throws straight away and the error path
			// runs.
			URLConnection connection = url.openConnection();
			connection.setUseCaches(false);
			if (!reportProgress) connection.setConnectTimeout(8000);

			// The extra 2 keeps the divisor at 1 or more when Content-Length is 0 or unknown (-1).
			// For example, a length of 998 gives 1000, so 500 counted characters report 50%.
			int contentLength = 2;
			int bytesRead = 0;

			if (reportProgress) {
				contentLength += connection.getContentLength();
				totalSize = connection.getContentLength();
			} else {
				String newReset = connection.getHeaderField("X-GPS-Server-Reset");
				if (newReset != null) resetHeader = newReset;
				String size = connection.getHeaderField("X-GPS-Server-Filesize");
				// A size header that is not a number throws here and sends the run down the error
				// path.
				if (size != null) totalSize = Integer.parseInt(size.trim());
			}

			InputStreamReader reader;
			String contentType = connection.getContentType();
            int pos = 0;
			if (contentType != null) {
                // content/text; charset=utf-8
                pos = contentType.indexOf("charset=");
            }
            // The encoding name is everything after "charset=", so "text/plain; charset=utf-8"
            // gives "utf-8".
            if (pos > 0) {
                reader = new InputStreamReader(connection.getInputStream(), contentType.substring(pos+8));
            } else {
                // If the application does not specify a character encoding, the default one is used.
                reader = new InputStreamReader(connection.getInputStream());
            }
			BufferedReader bufferedReader = new BufferedReader(reader);
			try {
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					lines.add(line);
					// Counts characters plus one per line, so the percentage only approximates
					// bytes.
					bytesRead += line.length() + 1;
					if (reportProgress && totalSize >= 0) callback.onProgress(bytesRead * 100 / contentLength);
					lineCount++;
					if (lineCount == 10000) {
						callback.onFetched(lines, true, resetHeader, totalSize);
						// The same Vector is cleared right after onFetched returns, so a receiver
						// must copy the lines during the call.
						lines.clear();
						lineCount = 0;
					}
				}
			} finally {
				bufferedReader.close();
			}
			if (reportProgress) callback.onProgress(100);
            callback.onFetched(lines, false, resetHeader, totalSize);
		} catch (Exception e) {
		  e.printStackTrace();
		  if (reportProgress) callback.onProgress(100);
  		  // Lines read but not yet handed over are delivered with the error reset value and size
  		  // instead of the header values.
  		  callback.onFetched(lines, false, errorHeader, errorSize);
		}
	}
}

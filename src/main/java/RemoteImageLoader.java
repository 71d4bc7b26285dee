/*
 * Downloads one image on a worker thread and reports its decode progress and the result to an
 * ImageCallback. configure parses the address and stores the listener and credentials. run then
 * installs a JVM-wide authenticator that serves those credentials, decodes the first image using
 * the first ImageIO reader that recognises the data, and passes the image to the listener.
 */
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;
import javax.imageio.stream.ImageInputStream;

public final class RemoteImageLoader implements Runnable {
  private Image image;
  private URL url;
  ImageCallback listener;
  String user = "";
  String password = "";
  private IIOReadProgressListener progressListener = new ImageProgressListener(this);

  public final void configure(String imageurl, ImageCallback listener, String user, String password) {
    try {
      // The address is parsed first, so a bad address throws before anything is stored and leaves
      // every field as it was.
      this.url = new URL(imageurl);
      this.listener = listener;
      this.user = user;
      this.password = password;
    } catch (Exception urlexception) {
    }
  }

  public final void run() {
    // an address that could not be parsed leaves nothing to load
    if (url == null)
      return;
    Authenticator.setDefault(new ImageAuthenticator(this));
    try (InputStream stream = url.openStream(); ImageInputStream input = ImageIO.createImageInputStream(stream)) {
            Iterator readers = ImageIO.getImageReaders(input);
            // If no reader recognises the data, or decoding throws, the listener is never called.
            if (readers.hasNext()) {
                ImageReader reader = (ImageReader)readers.next();
            try {
            reader.setInput(input);
            reader.addIIOReadProgressListener(progressListener);
            image = reader.read(reader.getMinIndex());
            } finally {
              // The reader is disposed even when decoding fails, and both streams are closed by
              // try-with-resources.
              reader.dispose();
            }
            listener.onImage(image);
            }
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}

import java.awt.Image;
import java.io.IOException;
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
      this.url = new URL(imageurl);
      this.listener = listener;
      this.user = user;
      this.password = password;
    } catch (Exception urlexception) {
    }
  }

  public final void run() {
    Authenticator.setDefault(new ImageAuthenticator(this));
    try {
            ImageInputStream input = ImageIO.createImageInputStream(url.openStream());
            Iterator readers = ImageIO.getImageReaders(input);
            if (readers.hasNext()) {
                ImageReader reader = (ImageReader)readers.next();
            reader.setInput(input);
            reader.addIIOReadProgressListener(progressListener);
            image = reader.read(reader.getMinIndex());
            listener.onImage(image);
            }
            input.close();
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}

/*
 * Reads an image from a URL synchronously in the constructor; if anything fails, the trace is
 * printed and the image stays null.
 */
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

public final class ImageLoader2 {
  public BufferedImage image = null;
  public String url = "";

  public ImageLoader2(String url) {
	  this.url = url;
	  try {
		  image = ImageIO.read(new URL(url));
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
  }
}

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

public final class ImageLoader2 {
  public BufferedImage image = null;
  public String url = "";

  public ImageLoader2(String filename) {
	  this.url = filename;
	  try {
		  image = ImageIO.read(new URL(filename));
	  } catch (Exception e) {
		  e.printStackTrace();
	  }
  }
}

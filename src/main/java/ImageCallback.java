/*
 * Receives download progress percentages and then the finished image from an image loader.
 */
import java.awt.Image;

public interface ImageCallback {
  void onImageProgress(int percentageDone);
  void onImage(Image image);
}

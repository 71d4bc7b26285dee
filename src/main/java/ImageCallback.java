import java.awt.Image;

public interface ImageCallback {
  void onProgress2(int percentageDone);
  void onImage(Image image);
}

/*
 * An image read progress listener whose methods all have empty bodies, so registering it with an
 * ImageReader reports nothing. It also keeps nothing from its constructor.
 */
import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;

final class NullReadProgressListener implements IIOReadProgressListener {

  /**
   * The loader passed in is thrown away and no reference to it is stored.
   */
  NullReadProgressListener(ImageLoader callback) {
  }

  public final void imageStarted(ImageReader reader, int imageIndex) {
  }

  public final void imageProgress(ImageReader reader, float percentage) {
  }

  public final void imageComplete(ImageReader reader) {
  }

  public final void sequenceStarted(ImageReader reader, int minIndex) {
  }

  public final void sequenceComplete(ImageReader reader) {
  }

  public final void thumbnailStarted(ImageReader reader, int imageIndex, int thumbnailIndex) {
  }

  public final void thumbnailProgress(ImageReader reader, float percentage) {
  }

  public final void thumbnailComplete(ImageReader reader) {
  }

  public final void readAborted(ImageReader reader) {
  }
}

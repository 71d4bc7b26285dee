/*
 * Turns an image reader's progress events into whole percentages for the loader's callback: 0 when
 * the image starts, the rounded reader value while decoding, and 100 when it completes. Sequence,
 * thumbnail and abort events are ignored, and the callback is looked up on the loader at each
 * event.
 */
import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;

final class ImageProgressListener implements IIOReadProgressListener {
  private RemoteImageLoader loader;

  ImageProgressListener(RemoteImageLoader loader) {
    this.loader = loader;
  }

  public final void imageStarted(ImageReader source, int imageIndex) {
	loader.listener.onImageProgress(0);
  }

  public final void imageProgress(ImageReader source, float percentageDone) {
	// ImageIO reports progress from 0.0 to 100.0, so a value of 42.6 is sent as 43.
	loader.listener.onImageProgress(Math.round(percentageDone));
  }

  public final void imageComplete(ImageReader source) {
	loader.listener.onImageProgress(100);
  }

  public final void sequenceStarted(ImageReader source, int minIndex) {
  }

  public final void sequenceComplete(ImageReader source) {
  }

  public final void thumbnailStarted(ImageReader source, int imageIndex, int thumbnailIndex) {
  }

  public final void thumbnailProgress(ImageReader source, float percentageDone) {
  }

  public final void thumbnailComplete(ImageReader source) {
  }

  public final void readAborted(ImageReader source) {
  }
}

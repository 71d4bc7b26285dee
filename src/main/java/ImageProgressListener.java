import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;

final class ImageProgressListener implements IIOReadProgressListener {
  private RemoteImageLoader callback;

  ImageProgressListener(RemoteImageLoader cb) {
    this.callback = cb;
  }

  public final void imageStarted(ImageReader source, int imageIndex) {
	callback.listener.onImageProgress(0);
  }

  public final void imageProgress(ImageReader source, float percentageDone) {
	callback.listener.onImageProgress(Math.round(percentageDone));
  }

  public final void imageComplete(ImageReader source) {
	callback.listener.onImageProgress(100);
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

/*
 * Builds the half and quarter size copies whenever a source image is set, and reports half
 * dimensions computed from the source.
 */
import java.awt.Image;

/**
 * Holds an image together with copies scaled to one half
 * and one quarter of its size.
 */
public final class ScaledImages {

  private Image source;
  private Image halfImage;
  private Image quarterImage;

  public ScaledImages(LiveTimingPanel ltp) {
  }

  public final void setSource(Image source) {
    this.source = source;
    // Sizes use integer division, so a 101-pixel-wide source yields a 25-pixel quarter and a
    // 50-pixel half; area averaging gives smoother downscaling.
    quarterImage = this.source.getScaledInstance(this.source.getWidth(null) / 4, this.source.getHeight(null) / 4, Image.SCALE_AREA_AVERAGING);
    halfImage = this.source.getScaledInstance(this.source.getWidth(null) / 2, this.source.getHeight(null) / 2, Image.SCALE_AREA_AVERAGING);
  }

  public final Image getSource() {
    return source;
  }

  public final Image getHalfImage() {
    return halfImage;
  }

  public final Image getQuarterImage() {
    return quarterImage;
  }

  public final int getHalfWidth() {
    return source.getWidth(null) / 2;
  }

  public final int getHalfHeight() {
    return source.getHeight(null) / 2;
  }
}

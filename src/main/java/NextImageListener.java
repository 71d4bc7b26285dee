/*
 * Moves the panel's map index forward, wrapping back to the first image after the last one, and
 * has the window show that map image.
 */
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextImageListener implements ActionListener {
  private LiveTimingPanel callback;

  NextImageListener(LiveTimingPanel cb) {
    this.callback = cb;
  }

  public final void actionPerformed(ActionEvent e) {
    callback.mapIndex++;
    // For example, with 3 images, index 2 goes to 3 and then wraps to 0.
    if (callback.mapIndex > callback.mapImages.size() - 1) {
      callback.mapIndex = 0;
    }
    callback.window.onImage((Image)callback.mapImages.get(callback.mapIndex));
  }
}

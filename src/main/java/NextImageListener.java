import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextImageListener implements ActionListener {
  private LiveTimingPanel callback;

  NextImageListener(LiveTimingPanel cb) {
    this.callback = cb;
  }

  public final void actionPerformed(ActionEvent e) {
    callback.logoIndex++;
    if (callback.logoIndex > callback.logoImages.size() - 1) {
      callback.logoIndex = 0;
    }
    callback.window.onImage((Image)callback.logoImages.get(callback.logoIndex));
  }
}

/*
 * Reloads the live timing panel each time the bound action event fires.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {
  private LiveTimingPanel callback;

  RefreshListener(LiveTimingPanel cb) {
    this.callback = cb;
  }

  public final void actionPerformed(ActionEvent e) {
    this.callback.reload();
  }
}

/*
 * Advances the live timing animation by one step, then has the window update its points from the
 * new state.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetListener3 implements ActionListener {
  private LiveTimingPanel callback;

  ResetListener3(LiveTimingPanel cb) {
    this.callback = cb;
  }

  public final void actionPerformed(ActionEvent e) {
    callback.animateStep();
	callback.window.updatePoints();
  }
}

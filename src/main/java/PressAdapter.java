/*
 * On a mouse press, works out which arrow group is under the pointer. If there is one and the
 * panel is enabled, it replaces any running repeat timer with a new one that fires after 1 ms and
 * then every delay milliseconds.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

final class PressAdapter extends MouseAdapter {
  private SpeedControlPanel callback;

  PressAdapter(SpeedControlPanel cb) {
    super();
    this.callback = cb;
  }

  public final void mousePressed(MouseEvent e) {
    callback.updateHover(e.getX(), e.getY());
    if (callback.hovered > 0 && callback.isEnabled() == true) {
        // The old timer is stopped so that two timers never step the slider together, and
        // repeatCount is reset so the pause pattern starts over.
        if (callback.repeatTimer != null && callback.repeatTimer.isRunning()) {
            callback.repeatTimer.stop();
			callback.repeatCount = 0;
        }
        callback.repeatTimer = new Timer(callback.delay, callback.repeatAction);
        callback.repeatTimer.setInitialDelay(1);
        callback.repeatTimer.start();
	}

  }
}

/*
 * Recomputes the time shift on spinner changes unless adjustingTime is set, so programmatic resets
 * and carries do not trigger extra updates.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Only update if it's a user-initiated edit.
 *
 */
final class SpinnerChangeListener implements ChangeListener {
  private MainWindow owner;
  
  SpinnerChangeListener(MainWindow owner) {
    this.owner = owner;
  }
  
  public final void stateChanged(ChangeEvent evt) {
    if (!this.owner.adjustingTime) {
      this.owner.updateTimeShift();
    }
  }
}

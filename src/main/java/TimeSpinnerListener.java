/*
 * Keeps the minutes/seconds spinner pair normalized when the seconds step outside 0-59, then
 * recomputes the time shift once.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Time change listener.
 *
 */
final class TimeSpinnerListener implements ChangeListener {
  private MainWindow owner;
  
  TimeSpinnerListener(MainWindow owner) {
    this.owner = owner;
  }
  
  public final void stateChanged(ChangeEvent e) {
    // Set before the nested setValue calls so SpinnerChangeListener ignores them.
    this.owner.adjustingTime = true;
    // Carry seconds over into minutes
    if (this.owner.secondsSpinner.getValue().equals(new Integer(-1))) {
      // At 0 minutes there is nothing to borrow, so 0:-1 clamps to 0:00. Otherwise 2:-1 borrows a
      // minute and becomes 1:59.
      if (this.owner.minutesSpinner.getValue().equals(new Integer(0))) {
        this.owner.secondsSpinner.setValue(0);
      } else {
        this.owner.minutesSpinner.setValue(((Integer)this.owner.minutesSpinner.getValue()).intValue() - 1);
        this.owner.secondsSpinner.setValue(59);
      }
    } else {
      // Seconds reaching 60 carry into minutes, so 1:60 becomes 2:00.
      if (this.owner.secondsSpinner.getValue().equals(new Integer(60))) {
        this.owner.minutesSpinner.setValue(((Integer)this.owner.minutesSpinner.getValue()).intValue() + 1);
        this.owner.secondsSpinner.setValue(0);
      }
    }
    this.owner.adjustingTime = false;
    this.owner.updateTimeShift();
  }
}

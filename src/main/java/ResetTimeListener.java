/*
 * Sets both time spinners back to zero and then recomputes the time shift exactly once.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simple reset button.
 *
 */
final class ResetTimeListener implements ActionListener {
  private MainWindow owner;
  
  ResetTimeListener(MainWindow owner) {
    this.owner = owner;
  }
  
  public final void actionPerformed(ActionEvent e) {
    // The flag makes SpinnerChangeListener ignore these setValue calls, so no update runs while
    // only the seconds have been zeroed.
    this.owner.adjustingTime = true;
    this.owner.secondsSpinner.setValue(new Integer(0));
    this.owner.minutesSpinner.setValue(new Integer(0));
    this.owner.adjustingTime = false;
    this.owner.updateTimeShift();
  }
}

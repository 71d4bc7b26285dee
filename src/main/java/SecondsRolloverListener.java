/*
 * Keeps the minutes and seconds spinners a valid pair, and updates the window's time shift after
 * each change it accepts.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SecondsRolloverListener implements ChangeListener {
	private MainWindow owner;

	SecondsRolloverListener(MainWindow target) {
		owner = target;
	}

	/**Carry seconds over into minutes when they leave the 0..59 range*/
	public final void stateChanged(ChangeEvent e) {
		// At 0 minutes a negative second is clamped to 0, and the time shift is left untouched.
		if ((Integer) owner.minutesSpinner.getValue() == 0 && (Integer) owner.secondsSpinner.getValue() < 0) {
			owner.secondsSpinner.setValue(0);
		} else {
			// Only the exact values -1 and 60 carry over, e.g. 2:60 becomes 3:00 and 2:-1 becomes
			// 1:59.
			if (owner.secondsSpinner.getValue().equals(new Integer(-1))) {
				owner.minutesSpinner.setValue((Integer) owner.minutesSpinner.getValue() - 1);
				owner.secondsSpinner.setValue(59);
			} else if (owner.secondsSpinner.getValue().equals(new Integer(60))) {
				owner.minutesSpinner.setValue((Integer) owner.minutesSpinner.getValue() + 1);
				owner.secondsSpinner.setValue(0);
			}
			owner.updateTimeShift();
		}
	}
}

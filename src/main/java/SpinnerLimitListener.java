/*
 * Pushes the trail length spinner's integer value to the timing object whenever that spinner's
 * value changes.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SpinnerLimitListener implements ChangeListener {
	private MainWindow owner;

	SpinnerLimitListener(MainWindow target) {
		owner = target;
	}

	public final void stateChanged(ChangeEvent arg0) {
		owner.timing.setTrailLength((Integer) owner.trailLengthSpinner.getValue());
	}
}

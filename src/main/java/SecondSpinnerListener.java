/*
 * Pushes the trail width spinner's integer value to the timing object whenever that spinner's
 * value changes.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SecondSpinnerListener implements ChangeListener {
	private MainWindow owner;

	SecondSpinnerListener(MainWindow target) {
		owner = target;
	}

	public final void stateChanged(ChangeEvent arg0) {
		owner.timing.setTrailWidth((Integer) owner.trailWidthSpinner.getValue());
	}
}

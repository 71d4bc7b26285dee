/*
 * Converts the speed spinner into whole seconds per km as 3600 / speed, rounded; e.g. 12 gives
 * 300, which is shown through formatPace.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class PaceLabelListener implements ChangeListener {
	private MainWindow owner;

	PaceLabelListener(MainWindow target) {
		owner = target;
	}

	public final void stateChanged(ChangeEvent arg0) {
		int pace = (int) Math.round(3600 / (Double) owner.speedSpinner.getValue());
		owner.paceLabel.setText("= " + MainWindow.formatPace(pace) + "min/km");
	}
}

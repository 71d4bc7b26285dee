import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 
 * Enters replay mode and refreshes on state change
 * 
 */
final class RangeChangeAltListener implements ChangeListener {

	private MainWindow controller;

	RangeChangeAltListener(MainWindow controller) {
		this.controller = controller;
	}

	/**
	 * Method for state change
	 * 
	 * @param e
	 */
	public final void stateChanged(final ChangeEvent e) {
		// Runs on every change event, so each change re-enters replay mode and redraws everything.
		controller.timing.setReplayMode(true);

		controller.refreshAll();
	}
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Leaves replay mode and refreshes
 * 
 */
final class HideDetailListener implements ActionListener {

	private MainWindow controller;

	HideDetailListener(MainWindow controller) {
		this.controller = controller;
	}

	/**
	 * Event handler
	 * 
	 * @param evt
	 */
	public final void actionPerformed(final ActionEvent evt) {
		// Replay mode is cleared before refreshAll so the redraw shows the live state.
		controller.timing.setReplayMode(false);

		controller.refreshAll();
	}
}

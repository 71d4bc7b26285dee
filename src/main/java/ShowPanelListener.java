import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Enters replay mode and refreshes
 * 
 */
final class ShowPanelListener implements ActionListener {

	private MainWindow controller;

	ShowPanelListener(MainWindow controller) {
		this.controller = controller;
	}

	/**
	 * Event handler
	 * 
	 * @param evt
	 */
	public final void actionPerformed(final ActionEvent evt) {
		// Replay mode is set before refreshAll so the redraw shows the replay state.
		controller.timing.setReplayMode(true);

		controller.refreshAll();
	}
}

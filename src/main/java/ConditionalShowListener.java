import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Switches to replay mode when in live mode
 * 
 */
final class ConditionalShowListener implements ActionListener {

	private MainWindow controller;

	ConditionalShowListener(MainWindow controller) {
		this.controller = controller;
	}

	/**
	 * Event handler
	 * 
	 * @param evt
	 */
	public final void actionPerformed(final ActionEvent evt) {
		// Only acts in live mode; in replay mode the event changes nothing and triggers no
		// refresh.
		if (controller.isLiveMode()) {
			controller.timing.setReplayMode(true);
		}
	}
}

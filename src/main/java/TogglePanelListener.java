/*
 * Flips the side panel's visibility and records the new value in the window's side state so the
 * two stay in step.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TogglePanelListener implements ActionListener {
	private MainWindow callback;

	TogglePanelListener(MainWindow cb) {
		this.callback = cb;
	}

	public final void actionPerformed(ActionEvent e) {
		if (callback.sidePanel.isVisible()) {
			callback.sidePanel.setVisible(false);
			callback.sideState.visible = false;
		} else {
			callback.sidePanel.setVisible(true);
			callback.sideState.visible = true;
		}
	}
}

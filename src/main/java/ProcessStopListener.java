/*
 * Button listener that stops the window's polling through stopPolling on each action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProcessStopListener implements ActionListener {
	private MainWindow owner;

	ProcessStopListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.stopPolling();
	}
}

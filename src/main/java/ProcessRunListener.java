/*
 * Button listener that starts the window's polling through startPolling on each action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ProcessRunListener implements ActionListener {
	private MainWindow owner;

	ProcessRunListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.startPolling();
	}
}

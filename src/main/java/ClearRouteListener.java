/*
 * Button listener that asks the window's timing object to show its split dialog on each action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearRouteListener implements ActionListener {
	private MainWindow owner;

	ClearRouteListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.timing.showSplitDialog();
	}
}

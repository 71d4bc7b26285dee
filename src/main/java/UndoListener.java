/*
 * Action listener that calls isSplitEnabled on the owning window's timing object each time it
 * fires.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UndoListener implements ActionListener {
	private MainWindow owner;

	UndoListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.timing.isSplitEnabled();
	}
}

/*
 * Action listener that makes the owning window run recalculate each time it fires.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecalculateListener implements ActionListener {
	private MainWindow owner;

	RecalculateListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.recalculate();
	}
}

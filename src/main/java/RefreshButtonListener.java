/*
 * Action listener that redraws the owning window through refresh on every press.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshButtonListener implements ActionListener {
	private MainWindow owner;

	RefreshButtonListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.refresh();
	}
}

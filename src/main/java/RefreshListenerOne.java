/*
 * Action listener that asks the owning window to refresh whenever it fires.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListenerOne implements ActionListener {
	private MainWindow owner;

	RefreshListenerOne(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.refresh();
	}
}

/*
 * Action listener that redraws the window by calling refresh on every action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListenerTwo implements ActionListener {
	private MainWindow owner;

	RefreshListenerTwo(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.refresh();
	}
}

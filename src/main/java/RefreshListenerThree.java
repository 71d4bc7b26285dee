/*
 * Action listener that calls the window's refresh method on each action event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListenerThree implements ActionListener {
	private MainWindow owner;

	RefreshListenerThree(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.refresh();
	}
}

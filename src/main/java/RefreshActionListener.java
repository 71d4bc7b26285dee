/*
 * Change listener that redraws the owning window through refresh on every state change.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RefreshActionListener implements ChangeListener {
	private MainWindow owner;

	RefreshActionListener(MainWindow target) {
		owner = target;
	}

	public final void stateChanged(ChangeEvent arg0) {
		owner.refresh();
	}
}

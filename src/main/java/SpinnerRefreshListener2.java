/*
 * Change listener that calls the owning window's refresh method on every state change.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SpinnerRefreshListener2 implements ChangeListener {
	private MainWindow owner;

	SpinnerRefreshListener2(MainWindow target) {
		owner = target;
	}

	public final void stateChanged(ChangeEvent e) {
		owner.refresh();
	}
}

/*
 * Change listener that redraws the owning window through refresh on each state change.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderRefreshListener2 implements ChangeListener {
	private MainWindow owner;

	SliderRefreshListener2(MainWindow target) {
		owner = target;
	}

	public final void stateChanged(ChangeEvent e) {
		owner.refresh();
	}
}

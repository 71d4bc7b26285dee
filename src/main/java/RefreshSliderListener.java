/*
 * Change listener that calls the window's refresh method each time the state changes.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RefreshSliderListener implements ChangeListener {
	private MainWindow owner;

	RefreshSliderListener(MainWindow target) {
		owner = target;
	}

	public final void stateChanged(ChangeEvent arg0) {
		owner.refresh();
	}
}

/*
 * Change listener that keeps nothing from its window argument and does nothing on a change event.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class IdleChangeListener implements ChangeListener {
	IdleChangeListener(MainWindow target) {
	}

	public final void stateChanged(ChangeEvent e) {
	}
}

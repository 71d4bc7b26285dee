/*
 * Change listener that ignores its window argument and has an empty change handler.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class IdleChangeListenerTwo implements ChangeListener {
	IdleChangeListenerTwo(MainWindow target) {
	}

	public final void stateChanged(ChangeEvent e) {
	}
}

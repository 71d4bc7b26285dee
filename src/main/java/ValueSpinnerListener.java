import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Sends delaySpinner's value, which must be an Integer, to timing as the delay seconds.
 */
final class ValueSpinnerListener implements ChangeListener {
	// member data
	private MainWindow owner = null;

	// constructor
	ValueSpinnerListener(MainWindow parent) {
		// make a copy of the parent
		owner = parent;
	}
	
	// state changed
	public final void stateChanged(ChangeEvent e) {
		// change delay seconds
		owner.timing.setDelaySeconds( ((Integer) owner.delaySpinner.getValue()).intValue() );
	}
}

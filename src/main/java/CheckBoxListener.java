import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes the timersCheck state to timing on every click, so the timers follow the box.
 */
final class CheckBoxListener implements ActionListener {
	// member data
	private MainWindow owner = null;

	// constructor
	CheckBoxListener(MainWindow parent) {
		// make a copy of the parent
		owner = parent;
	}
	
	// action performed
	public final void actionPerformed(ActionEvent e) {
		// check status of timersCheck control
		owner.timing.toggleTimers(owner.timersCheck.isSelected());
	}
}

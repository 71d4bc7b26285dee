import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button handler that clears all timing data held by the owner window.
 */
final class ClearListener implements ActionListener {
	// member data
	private MainWindow owner = null;

	// constructor
	ClearListener(MainWindow parent) {
		// make a copy of the parent
		owner = parent;
	}
	
	// action performed
	public final void actionPerformed(ActionEvent e) {
		// clear all data
		owner.timing.clearAll();
	}
}

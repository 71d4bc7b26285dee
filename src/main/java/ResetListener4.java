import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Button handler that resets the owner's timing panel through its reset method.
 */
final class ResetListener4 implements ActionListener {
	// member data
	private MainWindow owner = null;

	// constructor
	ResetListener4(MainWindow parent) {
		// make a copy of the parent
		owner = parent;
	}
	
	// action performed
	public final void actionPerformed(ActionEvent e) {
		// reset the view
		owner.timing.reset();
	}
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the owner window's refreshLayout each time this listener fires.
 */
final class UpdateListener2 implements ActionListener {
	// member data
	private MainWindow owner = null;

	// constructor
	UpdateListener2(MainWindow parent) {
		// make a copy of the parent
		owner = parent;
	}
	
	// action performed
	public final void actionPerformed(ActionEvent e) {
		// update all layout elements
		owner.refreshLayout();
	}
}

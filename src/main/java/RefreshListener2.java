import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action handler that reruns the owner window's refreshLayout on every event.
 */
final class RefreshListener2 implements ActionListener {
	// member data
	private MainWindow owner = null;

	// constructor
	RefreshListener2(MainWindow parent) {
		// make a copy of the parent
		owner = parent;
	}
	
	// action performed
	public final void actionPerformed(ActionEvent e) {
		// refresh the layout
		owner.refreshLayout();
	}
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DualToggleListener implements ActionListener {
	// member data
	private MainWindow owner = null;

	// constructor
	DualToggleListener(MainWindow parent) {
		// make a copy of the parent
		owner = parent;
	}
	
	// action performed
	public final void actionPerformed(ActionEvent e) {
		// check status of iconCheck control
		owner.mapView.setIconVisible( owner.iconCheck.isSelected() );
		// One checkbox drives both icon visibility and mapWatch expansion, so the two always
		// change together.
		owner.mapWatch.setExpanded( owner.iconCheck.isSelected() );
	}
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Each click copies footerCheck's state into the map view's footer visibility.
 */
final class ToggleListener implements ActionListener {
	// member data
	private MainWindow owner = null;

	// constructor
	ToggleListener(MainWindow parent) {
		// make a copy of the parent
		owner = parent;
	}
	
	// action performed
	public final void actionPerformed(ActionEvent e) {
		// check status of footerCheck control
		owner.mapView.setFooterVisible( owner.footerCheck.isSelected() );
	}
}

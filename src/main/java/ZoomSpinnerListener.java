import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Sends zoomSpinner's value, which must be an Integer, to timing as the zoom level.
 */
final class ZoomSpinnerListener implements ChangeListener {
	// member data
	private MainWindow owner = null;

	// constructor
	ZoomSpinnerListener(MainWindow parent) {
		// make a copy of the parent
		owner = parent;
	}
	
	// state changed
	public final void stateChanged(ChangeEvent e) {
		// change zoom level
		owner.timing.setZoomLevel( ((Integer) owner.zoomSpinner.getValue()).intValue() );
	}
}

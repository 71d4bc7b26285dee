import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Passes every wheel movement to MapView.onMouseWheel, which updates the owning view's zoom.
 */
final class MouseWheelHandler implements MouseWheelListener {
	// member data
	private MapView owner = null;

	// constructor
	MouseWheelHandler(MapView parent) {
		// make a copy of the parent
		owner = parent;
	}

	// on a mouse wheel event
	public final void mouseWheelMoved(MouseWheelEvent e) {
		// update zoom level
		MapView.onMouseWheel(owner, e);
	}
}

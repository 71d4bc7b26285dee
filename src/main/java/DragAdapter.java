import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Forwards drag motion to MapView.onMouseDragged for the owning view.
 */
final class DragAdapter extends MouseMotionAdapter {
	// member data
	private MapView owner = null;

	// constructor
	DragAdapter(MapView parent) {
		// make a copy of the parent
		owner = parent;
	}

	// on mouse drag
	@Override
	public final void mouseDragged(MouseEvent e) {
		// continue dragging
		MapView.onMouseDragged(owner, e);
	}
}

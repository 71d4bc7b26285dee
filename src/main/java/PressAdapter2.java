import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Starts a drag by passing each press to MapView.onMousePressed for the owning view.
 */
final class PressAdapter2 extends MouseAdapter {
	// member data
	private MapView owner = null;

	// constructor
	PressAdapter2(MapView parent) {
		// make a copy of the parent
		owner = parent;
	}

	// on mouse press
	@Override
	public final void mousePressed(MouseEvent e) {
		// start dragging
		MapView.onMousePressed(owner, e);
	}
}

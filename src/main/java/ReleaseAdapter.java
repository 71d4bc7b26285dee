import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Ends a drag by passing each release to MapView.onMouseReleased for the owning view.
 */
final class ReleaseAdapter extends MouseAdapter {
	// member data
	private MapView owner = null;

	// constructor
	ReleaseAdapter(MapView parent) {
		// make a copy of the parent
		owner = parent;
	}

	// on mouse release
	@Override
	public final void mouseReleased(MouseEvent e) {
		// stop dragging
		MapView.onMouseReleased(owner, e);
	}
}

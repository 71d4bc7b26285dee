import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Hands each resize of the map view to the static MapView.onResized, passing that view.
 */
final class ComponentResizeAdapter extends ComponentAdapter {
	// member data
	private MapView owner = null;

	// constructor
	ComponentResizeAdapter(MapView parent) {
		// make a copy of the parent
		owner = parent;
	}

	// on a resize
	@Override
	public final void componentResized(ComponentEvent e) {
		// let the view handle the new size
		MapView.onResized(owner);
	}
}

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards every mouse click on the map view to its handleClick method.
 */
final class ClickAdapter extends MouseAdapter {
	// member data
	private MapView owner = null;

	ClickAdapter(MapView parent) {
		// make a copy of the parent
		owner = parent;
	}

	// on mouse click
	@Override
	public final void mouseClicked(MouseEvent e) {
		// figure out where the click was
		owner.handleClick(e);
	}
}

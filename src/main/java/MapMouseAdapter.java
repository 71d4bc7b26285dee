import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Clicks inside the map area go to the window in map units. Clicks in the side strip hit-test the
 * lower zoom-out and upper zoom-in triangles drawn by loadImages.
 */
final class MapMouseAdapter extends MouseAdapter {
	// member data
	private MapPanel owner = null;

	MapMouseAdapter(MapPanel parent) {
		// make a copy of the parent
		owner = parent;
	}

	// on mouse press
	@Override
	public final void mousePressed(MouseEvent e) {
		// if mouse is in displayed image panel
		if (e.getX() < owner.baseImage.getWidth() - owner.sideWidth && e.getY() < owner.panelHeight) {
			// scale clicked pixel coordinates to account for map units vs displayed pixel units
			double x = e.getX() / owner.scale; 
			// Dividing by scale undoes the height scaling applied in loadImages, giving
			// coordinates in full map image pixels.
			double y = e.getY() / owner.scale;
			// send information to MainWindow
			owner.owner.onMapClick(x, y);
		}
		else {
			// check for zoom controls and call zoomIn/zoomOut as needed
			if (e.getX() > owner.getWidth() - owner.sideWidth + 2 && e.getX() < owner.getWidth() - 2 &&
					e.getY() > owner.panelHeight/2 + 15 && e.getY() < owner.panelHeight/2 + 15 + owner.sideWidth/2)
				owner.owner.zoomOut();
			else if (e.getX() > owner.getWidth() - owner.sideWidth + 2 && e.getX() < owner.getWidth() - 2 &&
					e.getY() > owner.panelHeight/2 - 15 - owner.sideWidth/2 && e.getY() < owner.panelHeight/2 - 15)
				owner.owner.zoomIn();
		}
	}
}

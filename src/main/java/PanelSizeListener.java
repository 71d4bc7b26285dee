import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sizes the side panel to the root height left under a 16:9 map plus 42 pixels, e.g. width 800
 * leaves root height minus 492.
 */
final class PanelSizeListener implements ActionListener {
	// member data
	private MainWindow owner = null;

	// constructor
	PanelSizeListener(MainWindow parent) {
		// make a copy of the parent
		owner = parent;
	}
	
	// action performed
	public final void actionPerformed(ActionEvent e) {
		// resize side panel so its controls
		// will always extend across page vertically
		
		// get height we want to use
		int panelHeight = owner.mapView.getWidth() * 9 / 16;
		// find leftover height
		int sideHeight = owner.rootPanel.getHeight() - panelHeight - 33 - 9;
		// set side preferred size
		owner.sidePanel.setPreferredSize(new Dimension(100,sideHeight));
		// update layouts
		owner.sidePanel.revalidate();
		owner.contentPanel.revalidate();
	}
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LayoutListener implements ActionListener {
	// member data
	private MainWindow owner = null;

	// constructor
	LayoutListener(MainWindow parent) {
		// make a copy of the parent
		owner = parent;
	}
	
	// action performed
	public final void actionPerformed(ActionEvent e) {
		// if compact, switch between compact/wide layout
		if (owner.compact && owner.wideCheck.isSelected()) {
			// use wide layout
			owner.mapWatch.setExpanded(true);
			// Wide applies only when compact and wideCheck is set; the map top offset is then 55
			// plus topMargin, otherwise 35 plus topMargin.
			owner.mapView.setOffsets(55 + owner.topMargin, owner.leftMargin);
		}
		else { // use compact controls
			owner.mapWatch.setExpanded(false);
			owner.mapView.setOffsets(35 + owner.topMargin, owner.leftMargin);
		}
		// update layouts
		owner.mapWatch.revalidate();
		owner.refreshLayout();
	}
}

/*
 * Applies the top margin spinner to the map and chart layouts. It stores the margin and the
 * compact flag on the window, sets the map view offsets and the watch expansion, then re-adds the
 * map watch and the profile watch with GridBag constraints whose insets carry both margins, and
 * finally redraws.
 */
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MarginLeftListener implements ChangeListener {
	private MainWindow owner;

	MarginLeftListener(MainWindow target) {
		owner = target;
	}

	public final void stateChanged(ChangeEvent arg0) {
		owner.topMargin = (Integer) owner.topMarginSpinner.getValue();
		owner.compact = owner.twoLineCheck.isSelected();
		// Expansion needs both the two-line and the wide checkbox; e.g. topMargin 10 gives a
		// vertical offset of 65 when expanded and 45 otherwise.
		if (owner.compact && owner.wideCheck.isSelected()) {
			owner.mapWatch.setExpanded(true);
			owner.mapView.setOffsets(55 + owner.topMargin, owner.leftMargin);
		} else {
			owner.mapWatch.setExpanded(false);
			owner.mapView.setOffsets(35 + owner.topMargin, owner.leftMargin);
		}
		// Every constraint field used is set here, so the placement doesn't depend on values left
		// in the shared constraints object.
		owner.gridConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		owner.gridConstraints.gridx = 0;
		owner.gridConstraints.gridy = 0;
		owner.gridConstraints.weightx = 1.0;
		owner.gridConstraints.weighty = 1.0;
		owner.gridConstraints.insets = new Insets(owner.topMargin, owner.leftMargin, 0, 0);
		// GridBagLayout copies constraints when a component is added, so removing and re-adding
		// the watch is what makes the new insets take effect.
		owner.mapView.remove(owner.mapWatch);
		owner.mapView.add(owner.mapWatch, owner.gridConstraints);
		owner.mapWatch.revalidate();
		owner.mapView.updateLayoutHeight();
		owner.otherConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		owner.otherConstraints.gridx = 0;
		owner.otherConstraints.gridy = 0;
		owner.otherConstraints.weightx = 1.0;
		owner.otherConstraints.weighty = 1.0;
		owner.otherConstraints.insets = new Insets(owner.topMargin, owner.leftMargin, 0, 0);
		owner.chartPanel.remove(owner.profileWatch);
		owner.chartPanel.add(owner.profileWatch, owner.otherConstraints);
		owner.profileWatch.revalidate();
		owner.refresh();
	}
}

/*
 * Flips the side panel's visibility on each action and sets the side toggle's pointsLeft flag the
 * other way: true while the panel is hidden, false while it is shown.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SidePanelToggleListener implements ActionListener {
	private MainWindow owner;

	SidePanelToggleListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent e) {

		if (owner.sidePanel.isVisible()) {
			owner.sidePanel.setVisible(false);
			owner.sideToggle.pointsLeft = true;
			
		} else {
			owner.sidePanel.setVisible(true);
			owner.sideToggle.pointsLeft = false;
			
		}
	}
}

/*
 * Flips the left panel's visibility on each action and sets the left toggle's pointsLeft flag to
 * match: true while the panel is shown, false while it is hidden.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PanelToggleListener implements ActionListener {
	private MainWindow owner;

	PanelToggleListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent e) {
			if (owner.leftPanel.isVisible()) {
			owner.leftPanel.setVisible(false);
			owner.leftToggle.pointsLeft = false;
			
		} else {
			owner.leftPanel.setVisible(true);
			owner.leftToggle.pointsLeft = true;
			
		}
	}
}

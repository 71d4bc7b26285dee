/*
 * Flips the top panel's visibility on each action and sets the top toggle's pointsUp flag the
 * other way: true while hidden, false while shown.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TopPanelToggleListener implements ActionListener {
	private MainWindow owner;

	TopPanelToggleListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent e) {
		if (owner.topPanel.isVisible()) {
			owner.topPanel.setVisible(false);
			owner.topToggle.pointsUp = true;
			
		} else {
			owner.topPanel.setVisible(true);
			owner.topToggle.pointsUp = false;
			
		}
	}
}

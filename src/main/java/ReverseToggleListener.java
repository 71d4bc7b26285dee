/*
 * Shows or hides the timing overlay to match the course checkbox each time that checkbox fires an
 * action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReverseToggleListener implements ActionListener {
	private MainWindow owner;

	ReverseToggleListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.timing.setOverlayVisible(owner.courseCheck.isSelected());
	}
}

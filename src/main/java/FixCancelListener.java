/*
 * Aborts the fix workflow by dropping the timing draft, restoring the hint and button texts,
 * disabling save and point removal, and returning stage to 0 before a redraw.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FixCancelListener implements ActionListener {
	private MainWindow owner;

	FixCancelListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.hintLabel.setText("start...");
		owner.actionButton.setText("Start fix");
		owner.timing.fixDraft = null;
		owner.saveButton.setEnabled(false);
		owner.removePointButton.setEnabled(false);
		owner.stage = 0;
		owner.refresh();
	}
}

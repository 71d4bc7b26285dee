/*
 * Drives the fix editor as a state machine kept in the window's stage field, with values 0 to 3,
 * where each button press moves it one step and stage 3 wraps back to 0. FixCancelListener resets
 * the same fields to the same stage-0 values, so the two must stay in agreement.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FixWorkflowListener implements ActionListener {
	private MainWindow owner;

	FixWorkflowListener(MainWindow target) {
		owner = target;
	}

	/**Advance the fix workflow by one stage: start, fix start, fix end, new points, save*/
	public final void actionPerformed(ActionEvent e) {
		if (owner.stage == 0) {
			// A selected fix table row is required to leave stage 0; with no selection the press
			// does nothing.
			if (owner.fixTable.getSelectedRow() >= 0) {
				// The click hint is set only when the timing object reports the row available, but
				// the stage still advances to 1 either way.
				if (owner.timing.isRowAvailable(owner.fixTable.getSelectedRow())) {
					owner.hintLabel.setText("shift+click fix start");
				}
				owner.actionButton.setText("continue");
				owner.removePointButton.setEnabled(true);
				owner.stage = 1;
				owner.fixTable.repaint();
				owner.refresh();
			}
		} else if (owner.stage == 1) {
			// Stage 1 to 2 only changes the hint; the button text stays "continue".
			owner.hintLabel.setText("shift+click fix end");
			owner.stage = 2;
		} else if (owner.stage == 2) {
			owner.hintLabel.setText("shift+click new points");
			owner.actionButton.setText("save");
			owner.stage = 3;
			owner.saveButton.setEnabled(true);
		} else if (owner.stage == 3) {
			// hand the finished fix over, then drop the draft
			if (owner.timing.fixDraft != null) {
				// A null draft skips collapseRange and goes straight to the same reset that
				// FixCancelListener performs.
				owner.timing.fixDraft.data.collapseRange(owner.timing.fixDraft, owner.timing.fixTarget);
			}
			owner.timing.fixDraft = null;
			owner.hintLabel.setText("start...");
			owner.actionButton.setText("Start fix");
			owner.saveButton.setEnabled(false);
			owner.removePointButton.setEnabled(false);
			owner.stage = 0;
			owner.refresh();
		}
	}
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FixRemovePointListener implements ActionListener {
	private MainWindow owner;

	FixRemovePointListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent e) {
		// remove the last added point, keeping the draft's end point
		if (owner.timing.fixDraft != null && owner.timing.fixDraft.points.size() > 2) {
			// Index size-2 is the newest inner point. With two or fewer points nothing is removed.
			owner.timing.fixDraft.points.remove(owner.timing.fixDraft.points.size() - 2);
		}
		owner.refresh();
	}
}

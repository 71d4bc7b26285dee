/*
 * Converts the refresh interval spinner from seconds to whole milliseconds, e.g. 1.5 becomes 1500,
 * applies it to the timing object, then repaints the split table.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScaleApplyListener implements ActionListener {
	private MainWindow owner;

	ScaleApplyListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.timing.setRefreshInterval((int) Math.round(1000 * (Double) owner.refreshIntervalSpinner.getValue()));
		owner.splitTable.repaint();
	}
}

/*
 * Sets the timing object's zoom level to the fixed value 0 on each action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomZeroListener implements ActionListener {
	private MainWindow owner;

	ZoomZeroListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.timing.setZoomLevel(0);
	}
}

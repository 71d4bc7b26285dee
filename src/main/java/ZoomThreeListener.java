/*
 * Sets the timing object's zoom level to the fixed value 3 on each action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomThreeListener implements ActionListener {
	private MainWindow owner;

	ZoomThreeListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.timing.setZoomLevel(3);
	}
}

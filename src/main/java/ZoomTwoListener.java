/*
 * Sets the timing object's zoom level to the fixed value 2 on each action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomTwoListener implements ActionListener {
	private MainWindow owner;

	ZoomTwoListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.timing.setZoomLevel(2);
	}
}

/*
 * Sets the timing object's zoom level to the fixed value 6 on each action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomSixListener implements ActionListener {
	private MainWindow owner;

	ZoomSixListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.timing.setZoomLevel(6);
	}
}

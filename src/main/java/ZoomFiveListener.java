/*
 * Sets the timing object's zoom level to the fixed value 5 on each action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomFiveListener implements ActionListener {
	private MainWindow owner;

	ZoomFiveListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.timing.setZoomLevel(5);
	}
}

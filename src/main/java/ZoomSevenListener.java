/*
 * Sets the timing object's zoom level to the fixed value 7 on each action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomSevenListener implements ActionListener {
	private MainWindow owner;

	ZoomSevenListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.timing.setZoomLevel(7);
	}
}

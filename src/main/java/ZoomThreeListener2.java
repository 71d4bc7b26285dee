import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Adjusts the panel offset with 3 and refreshes
 * 
 */
final class ZoomThreeListener2 implements ActionListener {

	private MainWindow controller;

	ZoomThreeListener2(MainWindow controller) {
		this.controller = controller;
	}

	/**
	 * Event handler
	 * 
	 * @param evt
	 */
	public final void actionPerformed(final ActionEvent evt) {
		// Offset is adjusted before refreshAll so the redraw reflects the new offset.
		controller.timing.adjustPanelOffset(3);

		controller.refreshAll();
	}
}

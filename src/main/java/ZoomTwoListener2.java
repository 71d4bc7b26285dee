import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Adjusts the panel offset with 2 and refreshes
 * 
 */
final class ZoomTwoListener2 implements ActionListener {

	private MainWindow controller;

	ZoomTwoListener2(MainWindow controller) {
		this.controller = controller;
	}

	/**
	 * Event handler
	 * 
	 * @param evt
	 */
	public final void actionPerformed(final ActionEvent evt) {
		// Offset is adjusted before refreshAll so the redraw reflects the new offset.
		controller.timing.adjustPanelOffset(2);

		controller.refreshAll();
	}
}

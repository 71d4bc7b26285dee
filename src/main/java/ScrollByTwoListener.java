import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Changes the font size by +2 and refreshes
 * 
 */
final class ScrollByTwoListener implements ActionListener {

	private MainWindow controller;

	ScrollByTwoListener(MainWindow controller) {
		this.controller = controller;
	}

	/**
	 * Event handler
	 * 
	 * @param evt
	 */
	public final void actionPerformed(final ActionEvent evt) {
		// Font size changes before refreshAll so the redraw uses the new size.
		controller.timing.changeFontSize(2);

		controller.refreshAll();
	}
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Refreshes the main window
 * 
 */
final class RepaintListener3 implements ActionListener {

	private MainWindow controller;

	RepaintListener3(MainWindow controller) {
		this.controller = controller;
	}

	/**
	 * Event handler
	 * 
	 * @param evt
	 */
	public final void actionPerformed(final ActionEvent evt) {
		// The event is ignored; any action from the source triggers a full refresh.
		this.controller.refreshAll();
	}
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Refreshes the main window
 * 
 */
final class RefreshListener3 implements ActionListener {

	private MainWindow controller;

	RefreshListener3(MainWindow controller) {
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

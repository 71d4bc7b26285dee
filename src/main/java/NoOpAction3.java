import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 
 * Named action that does nothing
 * 
 */
final class NoOpAction3 extends AbstractAction {

	/**
	 * The MainWindow argument is ignored; only the name reaches the action.
	 */
	NoOpAction3(MainWindow c, String name) {
		super(name);
	}

	/**
	 * Event handler
	 * 
	 * @param evt
	 */
	public final void actionPerformed(final ActionEvent evt) {
	}

}

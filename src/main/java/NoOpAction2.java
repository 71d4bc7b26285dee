import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Carries only a name; actionPerformed does nothing and owner is not kept.
 */
final class NoOpAction2 extends AbstractAction {
	// constructor
	NoOpAction2(MainWindow owner, String name) {
		// call base constructor
		super(name);
	}
	
	// action performed
	public final void actionPerformed(ActionEvent e) {
		// do nothing
	}
}

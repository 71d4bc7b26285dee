/*
 * Swing action built with the given display name and an empty action handler.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NamedNoOpActionFour extends AbstractAction {
	NamedNoOpActionFour(MainWindow target, String name) {
		super(name);
	}

	public final void actionPerformed(ActionEvent arg0) {
	}
}

/*
 * Swing action carrying only the given display name; its action handler is empty.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NamedNoOpActionFive extends AbstractAction {
	NamedNoOpActionFive(MainWindow target, String name) {
		super(name);
	}

	public final void actionPerformed(ActionEvent arg0) {
	}
}

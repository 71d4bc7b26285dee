/*
 * Swing action holding the given display name; its action handler does nothing.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NamedNoOpActionTwo extends AbstractAction {
	NamedNoOpActionTwo(MainWindow target, String name) {
		super(name);
	}

	public final void actionPerformed(ActionEvent arg0) {
	}
}

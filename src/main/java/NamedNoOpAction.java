/*
 * Swing action whose display name is the given name; performing it has no effect.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NamedNoOpAction extends AbstractAction {
	NamedNoOpAction(MainWindow target, String name) {
		super(name);
	}

	public final void actionPerformed(ActionEvent arg0) {
	}
}

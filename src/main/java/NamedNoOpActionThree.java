/*
 * Swing action named by its constructor argument; invoking it does nothing.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NamedNoOpActionThree extends AbstractAction {
	NamedNoOpActionThree(MainWindow target, String name) {
		super(name);
	}

	public final void actionPerformed(ActionEvent arg0) {
	}
}

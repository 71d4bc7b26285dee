/*
 * A named Swing action that does nothing when triggered and ignores the parent window argument.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class EmptyActionOne extends AbstractAction {
  EmptyActionOne(MainWindow parent, String name) {
    super(name);
  }

  public final void actionPerformed(ActionEvent e) {
  }
}

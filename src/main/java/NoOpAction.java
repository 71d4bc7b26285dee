/*
 * Titled Swing action whose handler does nothing; the owner passed in is ignored.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that does nothing.
 *
 */
final class NoOpAction extends AbstractAction {
  NoOpAction(MainWindow owner, String title) {
    super(title);
  }
  
  public final void actionPerformed(ActionEvent e) {
  }
}

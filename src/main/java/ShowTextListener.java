/*
 * Asks the controller to redraw on every toggle of the show text box, whether it was just checked
 * or unchecked.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowTextListener implements ActionListener
{
  private EditorPanel panel;

  ShowTextListener(EditorPanel p)
  {
    super();
    panel = p;
  }

  public final void actionPerformed(ActionEvent e)
  {
    panel.controller.refreshView();
  }
}

/*
 * Empties the editor's text field and leaves the saved value label and the list unchanged.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearTextListener implements ActionListener
{
  private EditorPanel panel;

  ClearTextListener(EditorPanel p)
  {
    super();
    panel = p;
  }

  public final void actionPerformed(ActionEvent e)
  {
    panel.textField.setText("");
  }
}

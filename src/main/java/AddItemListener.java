/*
 * Adds the text field's contents as the last entry of the panel's list, even when empty or already
 * listed.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddItemListener implements ActionListener
{
  private EditorPanel panel;

  AddItemListener(EditorPanel p)
  {
    super();
    panel = p;
  }

  public final void actionPerformed(ActionEvent e)
  {
    panel.listModel.addElement(panel.textField.getText());
  }
}

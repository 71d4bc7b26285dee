/*
 * Appends the name label's text, either the browsed name or the "(name)" placeholder, to the end
 * of the text field.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AppendNameListener implements ActionListener
{
  private EditorPanel panel;

  AppendNameListener(EditorPanel p)
  {
    super();
    panel = p;
  }

  public final void actionPerformed(ActionEvent e)
  {
    panel.textField.setText(panel.textField.getText()+panel.nameLabel.getText());
  }
}

/*
 * Copies the text field into the value label, which getValueText reports, then redraws only if
 * show text is checked.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener3 implements ActionListener
{
  private EditorPanel panel;

  SaveListener3(EditorPanel p)
  {
    super();
    panel = p;
  }

  public final void actionPerformed(ActionEvent e)
  {
    panel.valueLabel.setText(panel.textField.getText());
    if (panel.isShowTextSelected()) {
    	panel.controller.refreshView();
    }
  }
}

/*
 * Appends the selected list entry to the end of the text field's contents. With no selection
 * (index -1) it does nothing.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AppendItemListener implements ActionListener
{
  private EditorPanel panel;

  AppendItemListener(EditorPanel p)
  {
    super();
    panel = p;
  }

  public final void actionPerformed(ActionEvent e)
  {
	    if (panel.nameList.getSelectedIndex() >= 0) {
	    	String name = (String) panel.listModel.get(panel.nameList.getSelectedIndex());
	        panel.textField.setText(panel.textField.getText()+name);
	    }
  }
}

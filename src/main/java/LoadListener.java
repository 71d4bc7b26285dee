/*
 * Replaces the text field's contents with the selected list entry. With no selection (index -1),
 * the field is left unchanged.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadListener implements ActionListener
{
  private EditorPanel panel;

  LoadListener(EditorPanel p)
  {
    super();
    panel = p;
  }

  public final void actionPerformed(ActionEvent e)
  {
	    if (panel.nameList.getSelectedIndex() >= 0) {
	    	String text = (String) panel.listModel.get(panel.nameList.getSelectedIndex());
	        panel.textField.setText(text);
	    }
  }
}

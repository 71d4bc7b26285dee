/*
 * Deletes the selected entry from the shared list model, and does nothing when no entry is
 * selected (index -1).
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveItemListener implements ActionListener
{
  private EditorPanel panel;

  RemoveItemListener(EditorPanel p)
  {
    super();
    panel = p;
  }

  public final void actionPerformed(ActionEvent e)
  {
    if (panel.nameList.getSelectedIndex() >= 0)
      panel.listModel.remove(panel.nameList.getSelectedIndex());
  }
}

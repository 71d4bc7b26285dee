/*
 * Raises offsetX by 20 for the ">" button, so 100 becomes 120. It redraws only while show text is
 * checked.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IncreaseOffsetXListener implements ActionListener
{
  private EditorPanel panel;

  IncreaseOffsetXListener(EditorPanel p)
  {
    super();
    panel = p;
  }

  public final void actionPerformed(ActionEvent e)
  {
    panel.offsetX += 20;
    if (panel.isShowTextSelected()) {
    	panel.controller.refreshView();
    }
  }
}

/*
 * Raises offsetY by 20 for the "^" button, so 100 becomes 120. It redraws only while show text is
 * checked.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IncreaseOffsetYListener implements ActionListener
{
  private EditorPanel panel;

  IncreaseOffsetYListener(EditorPanel p)
  {
    super();
    panel = p;
  }

  public final void actionPerformed(ActionEvent e)
  {
    panel.offsetY += 20;
    if (panel.isShowTextSelected()) {
    	panel.controller.refreshView();
    }
  }
}

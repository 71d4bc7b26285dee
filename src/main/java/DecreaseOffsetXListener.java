/*
 * Lowers offsetX by 20 for the "<" button, so 100 becomes 80. It redraws only while show text is
 * checked.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DecreaseOffsetXListener implements ActionListener
{
  private EditorPanel panel;

  DecreaseOffsetXListener(EditorPanel p)
  {
    super();
    panel = p;
  }

  public final void actionPerformed(ActionEvent e)
  {
    panel.offsetX -= 20;
    if (panel.isShowTextSelected()) {
    	panel.controller.refreshView();
    }
  }
}

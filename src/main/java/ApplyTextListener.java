/*
 * Saves the name field's text as the control name of the line chosen in the line selector, then
 * refreshes timing unless the window is silent.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyTextListener implements ActionListener {
  private MainWindow callback;

  ApplyTextListener(MainWindow cb) {
    this.callback = cb;
  }

  public final void actionPerformed(ActionEvent e) {
    callback.timing.setControlName(callback.lineSelector.getSelectedIndex(), callback.nameField.getText());
    if (!callback.silent) {
      callback.timing.refresh(false);
    }
  }
}

/*
 * Refreshes timing unless the window is silent, then loads the selected line's control name into
 * the name field. An index of -1 (nothing selected) skips the lookup.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectionTextListener implements ActionListener {
  private MainWindow callback;

  SelectionTextListener(MainWindow cb) {
    this.callback = cb;
  }

  public final void actionPerformed(ActionEvent e) {
    if (!callback.silent) {
      callback.timing.refresh(false);
    }
    if (callback.lineSelector.getSelectedIndex() >= 0) {
      callback.nameField.setText(callback.timing.getControlName(callback.lineSelector.getSelectedIndex()));
    }
  }
}

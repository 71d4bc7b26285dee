/*
 * Shows the "ownlines" card of the mode card panel when the measure toggle is selected, and the
 * "emit" card otherwise.
 */
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ModeCardListener implements ActionListener {
  private MainWindow callback;

  ModeCardListener(MainWindow cb) {
    this.callback = cb;
  }

  public final void actionPerformed(ActionEvent e) {
    String cardid = "emit";
    if (callback.measureToggle.isSelected()) {
      cardid = "ownlines";
    }
    ((CardLayout)callback.modeCards.getLayout()).show(callback.modeCards, cardid);
  }
}

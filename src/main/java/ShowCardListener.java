/*
 * Shows the "ownlines" card of the card panel when the leg toggle is selected and the "emit" card
 * otherwise, then refreshes timing unless silent.
 */
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowCardListener implements ActionListener {
  private MainWindow callback;

  ShowCardListener(MainWindow cb) {
    this.callback = cb;
  }

  public final void actionPerformed(ActionEvent e) {
    String cardid = "emit";
    if (callback.legToggle.isSelected()) {
      cardid = "ownlines";
    }
    ((CardLayout)callback.cardPanel.getLayout()).show(callback.cardPanel, cardid);
    if (!callback.silent) callback.timing.refresh(false);
  }
}

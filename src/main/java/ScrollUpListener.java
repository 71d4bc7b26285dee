import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Scrolls the competitor list on the map up by one line while its arrow is held.
 *
 */
final class ScrollUpListener implements ActionListener {
  private MainWindow owner;

  ScrollUpListener(MainWindow owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e) {
    // Repaints only when stepBack returns true. Otherwise the map is left as it is.
    if (this.owner.mapView.stepBack()) {
      this.owner.mapView.repaint();
    }
  }
}

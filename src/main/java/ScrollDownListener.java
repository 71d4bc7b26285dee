import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Scrolls the competitor list on the map down by one line while its arrow is held.
 *
 */
final class ScrollDownListener implements ActionListener {
  private MainWindow owner;

  ScrollDownListener(MainWindow owner) {
    this.owner = owner;
  }

  public final void actionPerformed(ActionEvent e) {
    // Repaints only when stepForward returns true. Otherwise the map is left as it is.
    if (this.owner.mapView.stepForward()) {
      this.owner.mapView.repaint();
    }
  }
}

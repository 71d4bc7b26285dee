import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Shows the selected competitor's settings when the table selection changes.
 *
 */
final class TrackSelectionListener implements ListSelectionListener {
  private MainWindow owner;

  TrackSelectionListener(MainWindow owner) {
    this.owner = owner;
  }

  /**
   * Called for every selection change, adjusting ones included. The row is read from the window,
   * not from the event.
   */
  public final void valueChanged(ListSelectionEvent e) {
    this.owner.showSelectedTrack();
  }
}

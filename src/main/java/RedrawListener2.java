import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Updates the time shift when the action fires.
 *
 */
final class RedrawListener2 implements ActionListener {
  private MainWindow owner;
  
  RedrawListener2(MainWindow owner) {
    this.owner = owner;
  }
  
  public final void actionPerformed(ActionEvent e) {
    // Only recomputes the time shift; the event itself is not read.
    owner.updateTimeShift();
  }
  
}

/*
 * Pushes the threshold spinner's value into the track model each time the spinner changes.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Called when spinner is changed.
 *
 */
final class ThresholdListener implements ChangeListener {
  private MainWindow owner;
  
  ThresholdListener(MainWindow owner) {
    this.owner = owner;
  }
  
  public final void stateChanged(ChangeEvent e) {
    // The cast requires Integer values in the spinner model.
    this.owner.trackModel.setThreshold(((Integer)this.owner.thresholdSpinner.getValue()).intValue());
  }
}

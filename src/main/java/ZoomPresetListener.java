/*
 * Applies the zoom preset chosen in the selector to the track model, ignoring changes made while
 * zoomAdjusting is set.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple zoom preset listener.
 */
final class ZoomPresetListener implements ActionListener {
  private MainWindow owner;
  
  ZoomPresetListener(MainWindow owner) {
    this.owner = owner;
  }
  
  public final void actionPerformed(ActionEvent e) {
    if (!this.owner.zoomAdjusting) {
      // The zoomLevels entries are percentages indexed like the selector, so an entry of 150
      // becomes a factor of 1.5.
      this.owner.trackModel.setZoom(this.owner.zoomLevels[this.owner.zoomSelector.getSelectedIndex()] / 100.0F, true);
    }
  }
}

/*
 * Turns the scale combo box choice into the window's scale value, copies it onto the profile chart
 * and then applies it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Event listener for scale selection change.
 *
 */
final class ScaleSelectListener implements ActionListener{
  private MainWindow owner;
  
  ScaleSelectListener(MainWindow owner) {
    this.owner = owner;
  }
  
  public final void actionPerformed(ActionEvent e) {
    // Index 0 maps to scale 0, and other items are parsed as integers. The item "250" gives 250,
    // while a non-numeric item throws NumberFormatException.
    if (this.owner.scaleSelector.getSelectedIndex() == 0) {
      this.owner.scale = 0;
    } else {
      this.owner.scale = Integer.parseInt((String)this.owner.scaleSelector.getItemAt(this.owner.scaleSelector.getSelectedIndex()));
    }
    this.owner.profileView.chart.scale = this.owner.scale;
    this.owner.updateScale();
  }
}

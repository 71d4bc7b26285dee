/*
 * Moves the selected table row one place up in the track model and pushes the new order back to
 * the window. It then refreshes the chart and overview and keeps the moved track selected.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Called when the move up button is pressed.
 *
 */
final class MoveUpListener implements ActionListener {
  private MainWindow owner;
  
  MoveUpListener(MainWindow owner) {
    this.owner = owner;
  }
  
  public final void actionPerformed(ActionEvent e) {
    int selected = this.owner.trackTable.getSelectedRow();
    this.owner.trackModel.moveUp(selected);
    this.owner.setTracks(this.owner.trackModel.getTracks());
    
    // Each refresh is guarded separately, so an exception is printed and the remaining steps still
    // run.
    try {
      this.owner.chartPanel.reload();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    try {
      this.owner.overviewPanel.redraw();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    
    // Row 0 cannot move further up, and -1 means nothing is selected, so the selection follows
    // only when selected > 0.
    if (selected > 0) {
      this.owner.trackTable.changeSelection(selected - 1,0,false,false);
    }
    this.owner.updateView();
  }
}

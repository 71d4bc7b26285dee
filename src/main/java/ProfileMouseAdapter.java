/*
 * Maps mouse clicks on the track table to track-model actions. A double left click toggles the
 * selected track, and a shift left click toggles only that one. An alt right click resets the
 * offset of the row under the pointer. A plain right click selects that row's track, leaves
 * editing mode and refreshes the sidebar, track display and view.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ProfileMouseAdapter extends MouseAdapter {
  private MainWindow owner;
  
  ProfileMouseAdapter(MainWindow owner) {
    this.owner = owner;
  }
  
  @Override
  public final void mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2 && e.getButton() == MouseEvent.BUTTON1) {
      //Double-clicked
      this.owner.trackModel.toggleTrack(this.owner.trackTable.getSelectedRow());
      this.owner.trackTable.repaint();
    } else {
      if (e.isShiftDown() && e.getButton() == MouseEvent.BUTTON1) {
        //Shift-clicked
        this.owner.trackModel.toggleSingleTrack(this.owner.trackTable.getSelectedRow());
        this.owner.trackTable.repaint();
      } else {
        // This alt check must come before the plain right-click branch, or alt right clicks would
        // select a track instead of resetting its offset.
        if (e.getButton() == MouseEvent.BUTTON3 && e.isAltDown()) {
          //Alt-right-clicked
          int row = this.owner.trackTable.rowAtPoint(e.getPoint());
          this.owner.trackModel.resetOffset(row);
          this.owner.updateView();
        } else {
          if (e.getButton() == MouseEvent.BUTTON3) {
            //Right-clicked
            int row = this.owner.trackTable.rowAtPoint(e.getPoint());
            this.owner.trackModel.selectTrack(row);
            this.owner.setEditing(false);
            this.owner.updateSidebar();
            this.owner.showSelectedTrack();
            this.owner.updateView();
            this.owner.trackTable.repaint();
          }
        }
      }
    }
  }
}

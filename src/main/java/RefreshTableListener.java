/*
 * Stops playback and reloads the timing rows into the crossing table model. It then repaints the
 * table, updates the view and shows the route for the table's selected row.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshTableListener implements ActionListener {
  private MainWindow callback;

  RefreshTableListener(MainWindow cb) {
    this.callback = cb;
  }

  public final void actionPerformed(ActionEvent e) {
	  callback.playback.timer.stop();
	  callback.timing.reload();
	  callback.crossingModel.setRows(callback.timing.getRows());
	  callback.splitTable.repaint();
	  callback.updateView();
	  callback.showRoute(callback.timing.getRowAt(callback.splitTable.getSelectedRow()));
  }
}

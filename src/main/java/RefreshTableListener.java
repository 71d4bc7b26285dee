import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshTableListener implements ActionListener {
  private MainWindow callback;

  RefreshTableListener(MainWindow cb) {
    this.callback = cb;
  }

  public final void actionPerformed(ActionEvent e) {
	  callback.feed.timer.stop();
	  callback.liveTiming.reload();
	  callback.rowModel.setRows(callback.liveTiming.getRows());
	  callback.table.repaint();
	  callback.updateView();
	  callback.showRoute(callback.liveTiming.getRowAt(callback.table.getSelectedRow()));
  }
}

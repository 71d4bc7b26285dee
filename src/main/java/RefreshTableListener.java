import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshTableListener implements ActionListener {
  private MainWindow callback;

  RefreshTableListener(MainWindow cb) {
    this.callback = cb;
  }

  public final void actionPerformed(ActionEvent e) {
	  callback.playback.timer.stop();
	  callback.liveTiming.reload();
	  callback.crossingModel.setRows(callback.liveTiming.getRows());
	  callback.splitTable.repaint();
	  callback.updateView();
	  callback.showRoute(callback.liveTiming.getRowAt(callback.splitTable.getSelectedRow()));
  }
}

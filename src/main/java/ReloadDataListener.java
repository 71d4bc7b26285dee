/*
 * Reloads track data in the model and hands the fresh tracks to the profile view. It then
 * refreshes the chart, overview, table and view, and finally shows the track at the selected row.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Called when need to reload data and everything should be re-initialized.
 *
 */
final class ReloadDataListener implements ActionListener {
	private MainWindow owner;

	ReloadDataListener(MainWindow owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		this.owner.trackModel.reloadData();
		this.owner.profileView.setTracks(this.owner.trackModel.getTracks());

		// Each refresh is guarded separately, so an exception is printed and the later steps still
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

		this.owner.trackTable.repaint();
		this.owner.updateView();
		this.owner.showTrack(this.owner.trackModel.getTrack(this.owner.trackTable.getSelectedRow()));
	}
}

/*
 * Reloads the view on demand. It brings the timing view forward, rebuilds the leaderboard from
 * timing data, refreshes the text panel and the feed, repaints, and re-highlights the item behind
 * the selected table row.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Reloads the feeds and refreshes the view
 * 
 */
final class ReloadListener3 implements ActionListener {

	private MainWindow controller;

	ReloadListener3(MainWindow controller) {
		this.controller = controller;
	}

	/**
	 * Event handler
	 * 
	 * @param evt
	 */
	public final void actionPerformed(final ActionEvent evt) {
		controller.timing.bringToFront();
		controller.leaderboard.setEntries(controller.timing.collectLeaderboard());

		// Each refresh sits in its own try block, so a failure in the text panel still lets the
		// feed refresh and the repaint run.
		try {
			controller.textPanel.refresh();
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		try {
			controller.leaderboardFeed.refresh();
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		controller.leaderboardTable.repaint();

		controller.refreshAll();

		controller.highlightOnly(controller.timing.getRankedItemIndex(controller.leaderboardTable.getSelectedRow()));
	}
}

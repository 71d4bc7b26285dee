/*
 * Applies the leaderboard collected from the timing object to the window, then refreshes the
 * window so the new data is drawn.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadRouteListenerFour implements ActionListener {
	private MainWindow owner;

	ReloadRouteListenerFour(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.applyLeaderboard(owner.timing.collectLeaderboard());
		owner.refresh();
	}
}

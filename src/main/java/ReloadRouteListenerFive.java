/*
 * Collects the leaderboard from the timing object, hands it to applyLeaderboard, then refreshes
 * the window so the result is shown.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadRouteListenerFive implements ActionListener {
	private MainWindow owner;

	ReloadRouteListenerFive(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.applyLeaderboard(owner.timing.collectLeaderboard());
		owner.refresh();
	}
}

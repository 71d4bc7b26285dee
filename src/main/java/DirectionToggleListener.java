/*
 * Passes the follow checkbox's selected state to the timing object's follow mode each time the
 * checkbox fires an action.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DirectionToggleListener implements ActionListener {
	private MainWindow owner;

	DirectionToggleListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.timing.setFollowMode(owner.followCheck.isSelected());
	}
}

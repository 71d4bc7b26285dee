/*
 * Turns replay on in the timing object if hasTrackPoints returns true; with no track points the
 * press has no effect.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveIfValidListenerFive implements ActionListener {
	private MainWindow owner;

	SaveIfValidListenerFive(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		if (owner.hasTrackPoints()) {
			owner.timing.setReplayEnabled(true);
		}
	}
}

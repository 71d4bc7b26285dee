/*
 * When the tab at index 1 becomes selected, unticks the live checkbox and disables replay on the
 * timing object; selecting any other tab changes nothing.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener2 implements ChangeListener {
	private MainWindow owner;

	TabChangeListener2(MainWindow target) {
		owner = target;
	}

	public final void stateChanged(ChangeEvent arg0) {
		if (owner.tabs.getSelectedIndex() == 1) {
			owner.liveCheck.setSelected(false);
			owner.timing.setReplayEnabled(false);
		}
	}
}

/*
 * When the limit checkbox is ticked, shows only the overlays selected by the spinner's integer
 * value; otherwise passes -1 to showOnly.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LapSelectionListener implements ActionListener {
	private MainWindow owner;

	LapSelectionListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.overlays.showOnly(owner.limitCheck.isSelected() ? (Integer) owner.limitSpinner.getValue() : -1);
	}
}

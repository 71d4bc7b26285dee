/*
 * Whenever fired, copies the current state of the window's labels-left check box into the track
 * model.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OptionToggleListener implements ActionListener {
	
	private MainWindow owner;

	OptionToggleListener(MainWindow owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		this.owner.trackModel.setLabelsLeft(this.owner.labelsLeftBox.isSelected());
	}

}

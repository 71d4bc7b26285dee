/*
 * Clears every track offset in the model and repaints the table and view. It then zeroes both time
 * spinners and recomputes the time shift once.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Used to reset the offsets.
 *
 */
final class ResetAllListener implements ActionListener{
	private MainWindow owner;

	ResetAllListener(MainWindow owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		//Reset offsets
		this.owner.trackModel.resetOffsets();
		//Repaint table
		this.owner.trackTable.repaint();
		this.owner.updateView();
		//Reset time
		this.owner.adjustingTime = true;
		this.owner.secondsSpinner.setValue(new Integer(0));
		this.owner.minutesSpinner.setValue(new Integer(0));
		this.owner.adjustingTime = false;
		this.owner.updateTimeShift();
	}

}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * Change of combo value
 * 
 */
final class SpeedListener2 implements ActionListener {

	private PlaybackControl owner;

	SpeedListener2(PlaybackControl owner) {
		this.owner = owner;
	}

	/**
	 * Event handler
	 * 
	 * @param evt
	 */
	public final void actionPerformed(final ActionEvent evt) {
		// Reads through the selected index; every speeds entry parses as an int.
		this.owner.speed = Integer.parseInt((String) this.owner.speedCombo.getItemAt(this.owner.speedCombo.getSelectedIndex()));

		// reset the time when the combo is changed while playing
		if (this.owner.playButton.isSelected()) {
			this.owner.resetStart();
		}
	}
}

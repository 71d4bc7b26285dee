/*
 * Whenever fired, tells the track model to highlight all tracks or not, following the
 * highlight-all check box.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleOptionListener implements ActionListener {

	private MainWindow owner;

	ToggleOptionListener(MainWindow owner) {
		this.owner = owner;
	}
	
	public final void actionPerformed(ActionEvent e) {
		this.owner.trackModel.highlightAll(this.owner.highlightAllBox.isSelected());
	}
}

/*
 * Keeps overlay layer visibility in step with the hide checkbox: showHidden is stored on the
 * window and the layers are shown exactly when the box is unticked.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AdvancedToggleListener implements ActionListener {
	private MainWindow owner;

	AdvancedToggleListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent arg0) {
		owner.showHidden = !owner.hideCheck.isSelected();
		owner.overlays.setLayerVisible(owner.overlays.layers, owner.showHidden);
	}
}

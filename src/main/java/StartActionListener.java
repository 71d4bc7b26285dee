/*
 * Exports settings to the file resolved from the start file selector, passing the name and note
 * field texts, but only when startFileExists reports false.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartActionListener implements ActionListener {
	private MainWindow owner;

	StartActionListener(MainWindow target) {
		owner = target;
	}

	public final void actionPerformed(ActionEvent e) {
		if (!owner.startFileExists()) {
			owner.timing.exportSettings(owner.resolveStartFile(owner.startFileSelector), owner.nameField.getText(), true, owner.noteField.getText());
		}
	}
}

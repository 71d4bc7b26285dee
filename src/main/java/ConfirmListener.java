/*
 * Hands the dialog's mode, the path label text and the three checkbox states to the handler's
 * transferSettings. A true result hides the dialog; false keeps it open and shows the path in a
 * message.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class ConfirmListener implements ActionListener
{
	private SettingsDialog dialog;

	ConfirmListener(SettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent actionEvent)
	{
		if (dialog.settingsHandler.transferSettings(dialog.saveMode, dialog.pathLabel.getText(), dialog.settingsCheck.isSelected(), dialog.splitLinesCheck.isSelected(), dialog.selfDrawnCheck.isSelected()))
			dialog.setVisible(false);
		else
			JOptionPane.showMessageDialog(dialog, "Settings file not read: " + dialog.pathLabel.getText());
	}
}

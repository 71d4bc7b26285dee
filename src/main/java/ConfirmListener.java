import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class ConfirmListener implements ActionListener
{
	private SettingsDialog notificationTarget;

	ConfirmListener(SettingsDialog nt)
	{
		this.notificationTarget = nt;
	}

	public final void actionPerformed(ActionEvent actionEvent)
	{
		if (notificationTarget.settingsHandler.transferSettings(notificationTarget.saveMode, notificationTarget.pathLabel.getText(), notificationTarget.settingsCheck.isSelected(), notificationTarget.splitLinesCheck.isSelected(), notificationTarget.selfDrawnCheck.isSelected()))
			notificationTarget.setVisible(false);
		else
			JOptionPane.showMessageDialog(notificationTarget, "Settings file not read: " + notificationTarget.pathLabel.getText());
	}
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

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
	}
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

final class BrowseListener2 implements ActionListener
{
	private SettingsDialog notificationTarget;

	BrowseListener2(SettingsDialog nt)
	{
		this.notificationTarget = nt;
	}

	public final void actionPerformed(ActionEvent actionEvent)
	{
		int retVal;
		
		if(notificationTarget.saveMode)
		{
			retVal = notificationTarget.fileChooser.showSaveDialog(null);
		}
		else
		{
			retVal = notificationTarget.fileChooser.showOpenDialog(null);
		}
		
		if(retVal == JFileChooser.APPROVE_OPTION)
		{
				notificationTarget.pathLabel.setText(notificationTarget.fileChooser.getSelectedFile().getAbsolutePath());
		}
	}
}

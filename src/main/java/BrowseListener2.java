/*
 * Shows the dialog's file chooser as a save or an open dialog, depending on the dialog's saveMode.
 * On approval it writes the chosen file's absolute path into pathLabel, which ConfirmListener
 * later reads as the path.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

final class BrowseListener2 implements ActionListener
{
	private SettingsDialog dialog;

	BrowseListener2(SettingsDialog dialog)
	{
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent actionEvent)
	{
		int retVal;
		
		if(dialog.saveMode)
		{
			retVal = dialog.fileChooser.showSaveDialog(null);
		}
		else
		{
			retVal = dialog.fileChooser.showOpenDialog(null);
		}
		
		// Cancel or error leaves the label's previous text in place.
		if(retVal == JFileChooser.APPROVE_OPTION)
		{
				dialog.pathLabel.setText(dialog.fileChooser.getSelectedFile().getAbsolutePath());
		}
	}
}

/*
 * Opens the owning ControlPanel's shared file chooser and copies the chosen file's absolute path
 * into that panel's leaderboard path field.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

final class BrowseFileListener implements ActionListener
{
	private ControlPanel owner;

	BrowseFileListener (ControlPanel owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		int approvalCode;
		owner.fileChooser.setDialogType (JFileChooser.SAVE_DIALOG);
		approvalCode = owner.fileChooser.showOpenDialog (null);
		// Any other result, such as cancel, leaves the path field as it was.
		if (approvalCode == JFileChooser.APPROVE_OPTION) owner.leaderboardPathField.setText (owner.fileChooser.getSelectedFile().getAbsolutePath());
	}
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenSettingsListener implements ActionListener
{
	private MainWindow owner;
	/**
	 * True for the save dialog, false for the load dialog.
	 */
	private boolean save;

	OpenSettingsListener(MainWindow target, boolean save)
	{
		owner = target;
		this.save = save;
	}

	/** Opens the dialog that saves or loads the settings, split lines and drawn routes. */
	public final void actionPerformed(ActionEvent e)
	{
		// Each click makes a new dialog, owned by owner.frame.
		new SettingsDialog(owner.frame, owner, save).setVisible(true);
	}
}

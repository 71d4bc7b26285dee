/*
 * Opens the analyzer's export dialog through the owning panel on every action event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetListener implements ActionListener
{
	private ControlPanel owner;

	ResetListener (ControlPanel parent)
	{
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		owner.analyzer.showExportDialog();
	}
}

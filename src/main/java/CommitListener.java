import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Commits the panel's current selection when its source fires.
 */
final class CommitListener implements ActionListener
{
	private ControlPanel owner;

	CommitListener (ControlPanel owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		owner.applySelection();
	}
}

/*
 * Calls applySelection on the owning ControlPanel for every change event it receives, without
 * reading the event.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeCommitListener implements ChangeListener
{
	private ControlPanel owner;

	ChangeCommitListener (ControlPanel owner)
	{
		this.owner = owner;
	}

	public final void stateChanged (ChangeEvent ce)
	{
		owner.applySelection();
	}
}

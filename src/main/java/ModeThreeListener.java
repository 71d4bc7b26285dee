/*
 * Calls restoreProfileSnapshotB with the argument 2 on the owning panel's analyzer for every
 * action event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ModeThreeListener implements ActionListener
{
	private ControlPanel owner;

	ModeThreeListener (ControlPanel parent)
	{
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		owner.analyzer.restoreProfileSnapshotB(2);
	}
}

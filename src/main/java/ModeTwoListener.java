/*
 * Calls saveProfileSnapshotB with the argument 2 on the owning panel's analyzer for every action
 * event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ModeTwoListener implements ActionListener
{
	private ControlPanel owner;

	ModeTwoListener (ControlPanel parent)
	{
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		owner.analyzer.saveProfileSnapshotB(2);
	}
}

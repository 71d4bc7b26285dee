/*
 * Forwards every action event to the owning ControlPanel's applySelection without reading the
 * event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RunListener implements ActionListener
{
	private ControlPanel owner;

	RunListener (ControlPanel owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		owner.applySelection();
	}
}

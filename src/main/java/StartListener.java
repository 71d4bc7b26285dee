/*
 * Forwards every action event to the owning ControlPanel's applySelection without reading the
 * event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartListener implements ActionListener
{
	private ControlPanel owner;

	StartListener (ControlPanel parent)
	{
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		owner.applySelection();
	}
}

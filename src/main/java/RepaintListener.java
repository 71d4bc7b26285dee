/*
 * Calls ControlPanel.applyLeaderboardSettings with the owning panel on every action event,
 * ignoring the event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RepaintListener implements ActionListener
{
	private ControlPanel owner;

	RepaintListener (ControlPanel parent)
	{
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		ControlPanel.applyLeaderboardSettings (owner);
	}
}

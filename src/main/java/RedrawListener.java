/*
 * Calls ControlPanel.applyLeaderboardSettings with the owning panel on every action event,
 * ignoring the event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedrawListener implements ActionListener
{
	private ControlPanel owner;

	RedrawListener (ControlPanel parent)
	{
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		ControlPanel.applyLeaderboardSettings (owner);
	}
}

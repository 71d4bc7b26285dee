/*
 * Calls ControlPanel.applyLeaderboardSettings with the owning panel on every action event,
 * ignoring the event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UpdateListener implements ActionListener
{
	private ControlPanel owner;

	UpdateListener (ControlPanel owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		ControlPanel.applyLeaderboardSettings (owner);
	}
}

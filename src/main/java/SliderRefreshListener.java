/*
 * Calls the static ControlPanel.applyLeaderboardSettings with the owning panel on every change
 * event, ignoring the event itself.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderRefreshListener implements ChangeListener
{
	private ControlPanel owner;

	SliderRefreshListener (ControlPanel parent)
	{
		this.owner = parent;
	}

	public final void stateChanged (ChangeEvent ce)
	{
		ControlPanel.applyLeaderboardSettings (owner);
	}
}

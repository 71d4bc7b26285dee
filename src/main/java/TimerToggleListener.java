/*
 * Starts the owning panel's refreshTimer when autoToggle is selected, and stops it when it is not.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimerToggleListener implements ActionListener
{
	private ControlPanel owner;

	TimerToggleListener (ControlPanel parent)
	{
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		if (owner.autoToggle.isSelected()) owner.refreshTimer.start();
		else owner.refreshTimer.stop();
	}
}

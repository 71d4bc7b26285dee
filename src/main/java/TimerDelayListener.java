import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TimerDelayListener implements ChangeListener
{
	private ControlPanel owner;

	TimerDelayListener (ControlPanel parent)
	{
		this.owner = parent;
	}

	/**
	 * The spinner value must be an Integer; 5 gives a 5000 ms delay.
	 */
	public final void stateChanged (ChangeEvent ce)
	{
		// spinner value is in seconds, timer delay in milliseconds
		owner.refreshTimer.setDelay (((Integer) owner.autoIntervalSpinner.getValue()).intValue() * 1000);
	}
}

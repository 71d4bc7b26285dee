/*
 * Calls applyPosition on the owning ControlPanel for every change event, without reading the
 * event.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SpinnerSyncListener implements ChangeListener
{
	private ControlPanel owner;

	SpinnerSyncListener (ControlPanel parent)
	{
		this.owner = parent;
	}

	public final void stateChanged (ChangeEvent ce)
	{
		owner.applyPosition();
	}
}

/*
 * Calls applyPosition on the owning ControlPanel for every change event, without reading the
 * event.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SliderSyncListener implements ChangeListener
{
	private ControlPanel owner;

	SliderSyncListener (ControlPanel parent)
	{
		this.owner = parent;
	}

	public final void stateChanged (ChangeEvent ce)
	{
		owner.applyPosition();
	}
}

/*
 * Forwards each change event from its source to the panel's notifyController; the event's content
 * is not read.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MapChangeRefresher implements ChangeListener
{
	private PlotSettingsPanel notificationTarget;

	MapChangeRefresher(PlotSettingsPanel nt)
	{
		this.notificationTarget = nt;
	}

	public final void stateChanged(ChangeEvent changeEvent)
	{
		notificationTarget.notifyController();                    	
	}
}

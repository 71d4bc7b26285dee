/*
 * Forwards each change event to the panel's notifyController, ignoring the event's content.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ViewChangeRefresher implements ChangeListener
{
	private PlotSettingsPanel notificationTarget;

	ViewChangeRefresher(PlotSettingsPanel nt)
	{
		this.notificationTarget = nt;
	}

	public final void stateChanged(ChangeEvent changeEvent)
	{
		notificationTarget.notifyController();                    		
	}
}

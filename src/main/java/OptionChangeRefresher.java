/*
 * Forwards each change event from its source to the panel's notifyController, ignoring the event
 * object itself.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class OptionChangeRefresher implements ChangeListener
{
	private PlotSettingsPanel notificationTarget;

	OptionChangeRefresher(PlotSettingsPanel nt)
	{
		this.notificationTarget = nt;
	}
	
	public final void stateChanged(ChangeEvent changeEvent)
	{
		notificationTarget.notifyController();                    	
	}
}

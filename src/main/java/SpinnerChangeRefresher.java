/*
 * Forwards each change event to the panel's notifyController; nothing in the event is used.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SpinnerChangeRefresher implements ChangeListener
{
	private PlotSettingsPanel notificationTarget;

	SpinnerChangeRefresher(PlotSettingsPanel nt)
	{
		this.notificationTarget = nt;
	}
	
	public final void stateChanged(ChangeEvent changeEvent)
	{
		notificationTarget.notifyController();                    	
	}
}

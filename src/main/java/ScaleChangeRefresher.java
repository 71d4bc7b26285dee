/*
 * Forwards each change event to the panel's notifyController and never inspects the event.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ScaleChangeRefresher implements ChangeListener
{
	private PlotSettingsPanel notificationTarget;

	ScaleChangeRefresher(PlotSettingsPanel nt)
	{
		this.notificationTarget = nt;
	}
	
	public final void stateChanged(ChangeEvent changeEvent)
	{
		notificationTarget.notifyController();
	}
}

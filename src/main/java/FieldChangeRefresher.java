/*
 * Forwards each change event from its source to the panel's notifyController, without reading the
 * event itself.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FieldChangeRefresher implements ChangeListener
{
	private PlotSettingsPanel notificationTarget;

	FieldChangeRefresher(PlotSettingsPanel nt)
	{
		this.notificationTarget = nt;
	}

	public final void stateChanged(ChangeEvent changeEvent)
	{
		notificationTarget.notifyController();                    	
	}
}

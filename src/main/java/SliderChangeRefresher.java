import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens for ChangeEvents and notifies controller.
 */
final class SliderChangeRefresher implements ChangeListener
{
	private PlotSettingsPanel notificationTarget;

	/**
	 * @param nt Notification target.
	 */
	SliderChangeRefresher(PlotSettingsPanel nt)
	{
		this.notificationTarget = nt;
	}

	/**
	 * Notifies controller on change events.
	 * @param changeEvent Event to process.
	 */	
	public final void stateChanged(ChangeEvent changeEvent)
	{
		notificationTarget.notifyController();
	}
}

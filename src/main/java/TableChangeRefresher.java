import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Listens for ChangeEvents and notifies controller.
 */
final class TableChangeRefresher implements ChangeListener
{
	private PlotSettingsPanel notificationTarget;

	/**
	 * @param nt Notification target.
	 */
	TableChangeRefresher(PlotSettingsPanel nt)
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

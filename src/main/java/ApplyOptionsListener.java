import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for action events on apply settings button and notifies controller.
 */
final class ApplyOptionsListener implements ActionListener
{
	/** Notification target. */
	private PlotSettingsPanel notificationTarget;

	/**
	 * @param nt Notification target.
	 */
	ApplyOptionsListener(PlotSettingsPanel nt)
	{
		this.notificationTarget = nt;
	}

	/**
	 * Notifies controller of apply button being pressed.
	 * @param actionEvent Event to process.
	 */
	public final void actionPerformed(ActionEvent actionEvent)
	{
		// Both flags are read fresh on each click, so the controller gets the current toggle and
		// checkbox state.
		notificationTarget.controller.applyDisplayOptions(notificationTarget.showToggle.isSelected(), notificationTarget.windowedCheck.isSelected());
	}
}

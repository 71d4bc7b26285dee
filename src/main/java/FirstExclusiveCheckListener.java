import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for action events on this checkbox. Ensures mutually exclusive combination of two checkboxes.
 */
final class FirstExclusiveCheckListener implements ActionListener
{
	/** Notification target. */
	private PlotSettingsPanel notificationTarget;

	/**
	 * @param nt Notification target.
	 */
	FirstExclusiveCheckListener(PlotSettingsPanel nt)
	{
		this.notificationTarget = nt;
	}

	/**
	 * Ensures mutually exclusive combination of two checkboxes.
	 * @param actionEvent Action event to process.
	 */
	public final void actionPerformed(ActionEvent actionEvent)
	{
		
		// Only selecting autocenter clears automove. Unselecting it leaves automove as it was.
		if(notificationTarget.autocenterCheck.isSelected())
		{
			notificationTarget.automoveCheck.setSelected(false);
		}
		
		// Both boxes are read after the clear, so this click never sends both flags set.
		notificationTarget.controller.applyAutoPositioning(notificationTarget.autocenterCheck.isSelected(), notificationTarget.automoveCheck.isSelected());                    		
	}
}

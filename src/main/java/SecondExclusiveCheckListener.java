/*
 * Keeps automove and autocenter from both being on: selecting automove clears autocenter. The
 * controller's applyAutoPositioning then receives both current states.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondExclusiveCheckListener implements ActionListener
{
	private PlotSettingsPanel notificationTarget;

	SecondExclusiveCheckListener(PlotSettingsPanel nt)
	{
		this.notificationTarget = nt;
	}

	public final void actionPerformed(ActionEvent actionEvent)
	{
		if(notificationTarget.automoveCheck.isSelected())
		{
			notificationTarget.autocenterCheck.setSelected(false);
		}
		
		notificationTarget.controller.applyAutoPositioning(notificationTarget.autocenterCheck.isSelected(), notificationTarget.automoveCheck.isSelected());                    		
	}
}

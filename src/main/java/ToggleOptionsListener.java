/*
 * On each button action, passes the panel's showToggle and windowedCheck selection states to the
 * controller's applyDisplayOptions.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ToggleOptionsListener implements ActionListener
{
	private PlotSettingsPanel notificationTarget;

	ToggleOptionsListener(PlotSettingsPanel nt)
	{
		this.notificationTarget = nt;
	}

	public final void actionPerformed(ActionEvent actionEvent)
	{
		notificationTarget.controller.applyDisplayOptions(notificationTarget.showToggle.isSelected(), notificationTarget.windowedCheck.isSelected());
	}
}

/*
 * On each button action, passes the panel and the fixed mode number 2 to the static
 * PlotSettingsPanel.chooseColor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectModeTwoListener implements ActionListener
{
	private PlotSettingsPanel notificationTarget;

	SelectModeTwoListener(PlotSettingsPanel nt)
	{
		this.notificationTarget = nt;
	}

	public final void actionPerformed(ActionEvent actionEvent)
	{
		PlotSettingsPanel.chooseColor(notificationTarget, 2);
	}
}

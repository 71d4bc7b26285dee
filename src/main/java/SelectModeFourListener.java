/*
 * On each button action, passes the panel and the fixed mode number 4 to the static
 * PlotSettingsPanel.chooseColor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectModeFourListener implements ActionListener
{
	private PlotSettingsPanel notificationTarget;

	SelectModeFourListener(PlotSettingsPanel nt)
	{
		this.notificationTarget = nt;
	}

	public final void actionPerformed(ActionEvent actionEvent)
	{
		PlotSettingsPanel.chooseColor(notificationTarget, 4);
	}
}

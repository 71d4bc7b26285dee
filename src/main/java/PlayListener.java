/*
 * Button listener that passes every action event to the control panel's applySelection and ignores
 * the event details.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PlayListener implements ActionListener
{
	private ControlPanel target;

	PlayListener(ControlPanel target)
	{
		this.target=target;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		target.applySelection();
	}
}

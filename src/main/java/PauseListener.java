/*
 * Button listener that passes every action event to the control panel's applySelection and ignores
 * the event itself.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PauseListener implements ActionListener
{
	private ControlPanel target;

	PauseListener(ControlPanel target)
	{
		this.target=target;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		target.applySelection();
	}
}

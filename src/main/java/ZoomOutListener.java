/*
 * Action listener that calls the control panel analyzer's restoreProfileSnapshotA with argument 1
 * on every event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomOutListener implements ActionListener
{
	private ControlPanel target;

	ZoomOutListener(ControlPanel target)
	{
		this.target=target;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		target.analyzer.restoreProfileSnapshotA( 1);
	}
}

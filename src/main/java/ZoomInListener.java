/*
 * Action listener that calls the control panel analyzer's saveProfileSnapshotA with 1 on every
 * event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ZoomInListener implements ActionListener
{
	private ControlPanel target;

	ZoomInListener(ControlPanel target)
	{
		this.target=target;
	}

	@Override
	public final void actionPerformed(ActionEvent e)
	{
		target.analyzer.saveProfileSnapshotA( 1);
	}
}

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ReleaseListener extends MouseAdapter
{
	private SpeedControlPanel panel;

	ReleaseListener(SpeedControlPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void mouseReleased(MouseEvent event)
	/** Handle mouse release events **/
	{
		/** Reset hover highlighting status and stop the timer (if present). **/
		panel.hovered = 0;
		panel.stopRepeat();
		// Repaint so the cleared hover highlight disappears at once, without waiting for further
		// mouse motion.
		panel.repaint();
	}
}

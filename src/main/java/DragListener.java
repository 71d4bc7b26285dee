import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class DragListener extends MouseMotionAdapter
{
	private SpeedControlPanel panel;

	DragListener(SpeedControlPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public final void mouseDragged(MouseEvent event)
	/** Handle mouse drag events **/
	{
		/** Update the hover state from the pointer position. **/
		panel.updateHover(event.getX(), event.getY());
		if (panel.hovered == 0) // Not hovering over anything?
		{
			panel.stopRepeat(); // Stop the timer (if present)
			return;
		}
		/** Start the timer to facilitate press-and-hold. **/
		if (panel.repeatTimer == null || !panel.repeatTimer.isRunning())
		{
			// Started only when no timer exists or it has stopped, so continuous drag events over
			// a target do not restart the repeat timer.
			panel.startRepeat();
		}
	}
}

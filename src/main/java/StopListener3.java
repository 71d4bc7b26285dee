import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopListener3 implements ActionListener
/**
 * Stops the animation timer and marks the animation as no longer running.
 */
{
	 private TrackSeries animationPanel;

	 StopListener3(TrackSeries animationPanel)
	 {
			this.animationPanel = animationPanel;
	 }

	 public final void actionPerformed(ActionEvent e)
	 {
			animationPanel.timer.stop();
			animationPanel.running = false;
	 }
}

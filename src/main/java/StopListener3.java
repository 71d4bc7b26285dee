import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopListener3 implements ActionListener
/**
 * Stops the animation timer and marks the animation as no longer running.
 */
{
	 private TrackSeries series;

	 StopListener3(TrackSeries series)
	 {
			this.series = series;
	 }

	 public final void actionPerformed(ActionEvent e)
	 {
			// series.timer must be assigned before this fires, or a NullPointerException occurs.
			series.timer.stop();
			series.running = false;
	 }
}

/*
 * Advances chart playback on each timer tick from elapsed wall-clock time and stops at the panel's
 * end point.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimerTickListener implements ActionListener
{
	private RaceChartPanel panel;

	TimerTickListener(RaceChartPanel panel)
	{
		this.panel=panel;
	}
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		// Progress grows linearly: elapsed milliseconds over the animation length, added to the
		// progress held when play started.
		panel.progress=(double)(System.currentTimeMillis()-panel.startTime)/(double)panel.model.getAnimationLength() + panel.startProgress;
		if( panel.progress>panel.endProgress )
		{
			panel.progress=panel.endProgress;
			panel.timer.stop();
			panel.model.setGraphTitle("paused");
		}
		panel.render(false);
	}
}

/*
 * Reacts to tab switches: entering the graph tab renders the chart and then skips to its end,
 * while moving to any other tab pauses playback.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TabChangeListener implements ChangeListener
{
	private RaceFrame frame;
	
	TabChangeListener(RaceFrame raceFrame)
	{
		frame = raceFrame;
	}

	public final void stateChanged(ChangeEvent e)
	{
		if (frame.tabs.getSelectedIndex() == 1)
		{
			frame.graph.render(true);			
			frame.graph.skipToEnd();
		} else
		{
			frame.graph.pausePlayback();
		}
	}
}

/*
 * Keyboard action that flips the chart's showIcon flag whichever tab is showing, but redraws with
 * render(false) only while the graph tab, index 1, is selected.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class TraxmeetToggleAction extends AbstractAction
{
	private RaceFrame frame;

	TraxmeetToggleAction(RaceFrame raceFrame, String label)
	{
		super(label);
		frame = raceFrame;
	}

	public final void actionPerformed(ActionEvent e)
	{		
		//	toggle icon showing - redraw
		frame.graph.showIcon = !frame.graph.showIcon;

		if (frame.tabs.getSelectedIndex() == 1)
		{
			frame.graph.render(false);
		}
	}
}

/*
 * Keyboard action that calls skipToEnd on the frame's chart, and is ignored unless the graph tab,
 * index 1, is selected.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToEndAction extends AbstractAction
{
	private RaceFrame frame;

	ToEndAction(RaceFrame raceFrame, String label)
	{
		super(label);
		frame = raceFrame;
	}

	public final void actionPerformed(ActionEvent e)
	{
		if (frame.tabs.getSelectedIndex() == 1)
		{
			frame.graph.skipToEnd();
		}
	}
}

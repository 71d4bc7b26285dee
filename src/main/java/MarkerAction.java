/*
 * When the owner's controller is not busy, passes the event's action command to loadBookmark.
 * Otherwise the event is ignored.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class MarkerAction extends AbstractAction
{
	private MainFrame owner;

	MarkerAction (MainFrame parent, String name)
	{
		super (name);
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		if (!owner.controller.isBusy()) owner.controller.loadBookmark(ae.getActionCommand ());
	}
}

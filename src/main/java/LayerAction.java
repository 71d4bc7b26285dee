/*
 * When the owner's controller is not busy, passes the action command to showMap. Otherwise the
 * event is ignored.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class LayerAction extends AbstractAction
{
	private MainFrame owner;

	LayerAction (MainFrame parent, String name)
	{
		super (name);
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		if (!owner.controller.isBusy()) owner.controller.showMap(ae.getActionCommand ());
	}
}

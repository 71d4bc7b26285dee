/*
 * Calls toggleReplay on the owner's controller, unless that controller reports it is busy.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class StepForwardAction extends AbstractAction
{
	private MainFrame owner;

	StepForwardAction (MainFrame parent, String name)
	{
		super (name);
		this.owner = parent;
	}
	
	public final void actionPerformed (ActionEvent ae)
	{
		if (!owner.controller.isBusy()) owner.controller.toggleReplay ();
	}
}

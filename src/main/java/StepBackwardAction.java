/*
 * Calls toggleGpsText on the owner's controller, unless that controller reports it is busy.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class StepBackwardAction extends AbstractAction
{
	private MainFrame owner;

	StepBackwardAction (MainFrame parent, String name)
	{
		super (name);
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		if (!owner.controller.isBusy()) owner.controller.toggleGpsText ();
	}
}

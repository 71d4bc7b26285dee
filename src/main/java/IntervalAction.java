/*
 * When the owner's controller is not busy, passes the event's action command to stepReplaySpeed.
 * Otherwise the event is ignored.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class IntervalAction extends AbstractAction
{
	private MainFrame owner;

	IntervalAction (MainFrame parent, String name)
	{
		super (name);
		this.owner = parent;
	}
	
	public final void actionPerformed (ActionEvent ae)
	{
		if (!owner.controller.isBusy()) owner.controller.stepReplaySpeed(ae.getActionCommand ());
	}
}

/*
 * Calls toggleContinuousZoom on the owner's controller, but does nothing while that controller
 * reports it is busy.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SecondAction extends AbstractAction
{
	private MainFrame owner;

	SecondAction (MainFrame parent, String name)
	{
		super (name);
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		if (!owner.controller.isBusy()) {
			ae.getActionCommand ();
			owner.controller.toggleContinuousZoom();
		}
	}
}

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CommandAction extends AbstractAction
{	
	private MainFrame owner;

	CommandAction (MainFrame parent, String name)
	{
		super (name);
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		// Dropped while the controller is busy; the action command is passed to moveLogo.
		if (!owner.controller.isBusy()) owner.controller.moveLogo(ae.getActionCommand ());
	}
}

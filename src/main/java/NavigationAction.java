/*
 * Unless the controller is busy, action command "n" zooms in and "m" zooms out. Any other command,
 * compared case-sensitively, does nothing.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NavigationAction extends AbstractAction
{
	private MainFrame owner;

	NavigationAction (MainFrame parent, String name)
	{
		super (name);
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		if (!owner.controller.isBusy()) {
			String choice = ae.getActionCommand();
			MainWindow controller = owner.controller;
			if (choice.equals ("n")) controller.zoomIn();
			else if (choice.equals ("m")) controller.zoomOut();
		}
	}
}

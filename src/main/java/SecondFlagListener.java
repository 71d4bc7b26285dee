/*
 * On each action event, passes the showDividerCheck box's current selection to the owning panel's
 * analyzer through setShowDivider.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondFlagListener implements ActionListener
{
	private ControlPanel owner;

	SecondFlagListener (ControlPanel parent)
	{
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		owner.analyzer.setShowDivider (owner.showDividerCheck.isSelected());
	}
}

/*
 * Shows the analyzer's race graph through the owning panel on every action event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopListener implements ActionListener
{
	private ControlPanel owner;

	StopListener (ControlPanel owner)
	{
		this.owner = owner;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		owner.analyzer.showRaceGraph();
	}
}

/*
 * Hands the current text of the panel's leaderboard path field to the analyzer's
 * setLeaderboardFile on each action event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TextSubmitListener implements ActionListener
{
	private ControlPanel owner;

	TextSubmitListener (ControlPanel parent)
	{
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		owner.analyzer.setLeaderboardFile (owner.leaderboardPathField.getText());
	}
}

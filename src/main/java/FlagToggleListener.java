/*
 * Reapplies the panel's leaderboard settings first, then passes the useLeaderboardCheck box's
 * current selection to the analyzer's setUseLeaderboard.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FlagToggleListener implements ActionListener
{
	private ControlPanel owner;

	FlagToggleListener (ControlPanel parent)
	{
		this.owner = parent;
	}

	public final void actionPerformed (ActionEvent ae)
	{
		ControlPanel.applyLeaderboardSettings (owner);
		owner.analyzer.setUseLeaderboard (owner.useLeaderboardCheck.isSelected());
	}
}

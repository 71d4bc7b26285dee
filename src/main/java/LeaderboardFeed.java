/** A display that shows the leaderboard. */
public final class LeaderboardFeed
{
	public final void refresh()
	{
	}
}

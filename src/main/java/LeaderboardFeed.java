import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** A display that shows the leaderboard: the console's table of the ranking the engine made last. */
public final class LeaderboardFeed extends AbstractTableModel
{
	private static final String[] COLUMNS = { "#", "name", "km" };
	private LiveTimingPanel engine;
	private Vector rows = new Vector();

	LeaderboardFeed(LiveTimingPanel engine)
	{
		this.engine = engine;
	}

	/** Takes the engine's last ranking; the selected row stays while the number of rows does. */
	public final void refresh()
	{
		// The old count is compared before rows is replaced. An unchanged count fires a row
		// update, which keeps the table's selection; any other count resets the whole table.
		boolean sameSize = rows.size() == engine.leaderboardRows.size();
		rows = engine.leaderboardRows;
		if (sameSize)
			fireTableRowsUpdated(0, rows.size() - 1);
		else
			fireTableDataChanged();
	}

	public final int getRowCount()
	{
		return rows.size();
	}

	public final int getColumnCount()
	{
		return COLUMNS.length;
	}

	public final String getColumnName(int column)
	{
		return COLUMNS[column];
	}

	public final Object getValueAt(int row, int column)
	{
		ResultEntry entry = (ResultEntry) rows.get(row);
		if (column == 0)
			return row + 1;
		if (column == 1)
			return entry.displayName;
		// Metres to kilometres with two decimals. For example, 5250 m shows 5.25.
		return new DecimalFormat("0.00").format(entry.distance / 1000);
	}
}

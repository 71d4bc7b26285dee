import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** The split table: one row a competitor's crossing of the chosen line. */
public final class CrossingTableModel extends AbstractTableModel
{
	private Vector rows = new Vector();

	public final void setRows(Vector rows)
	{
		// The given vector is kept as it is, not copied. LiveTimingPanel.refresh builds a new one
		// for each call.
		this.rows = rows;
		fireTableDataChanged();
	}

	public final int getRowCount()
	{
		return rows.size();
	}

	public final int getColumnCount()
	{
		return 4;
	}

	public final String getColumnName(int col)
	{
		return new String[] { "#", "name", "time", "m" }[col];
	}

	/** Position, competitor, time (h:mm:ss) and distance run in metres. */
	public final Object getValueAt(int row, int col)
	{
		CrossingResult result = (CrossingResult) rows.get(row);
		// Truncated to whole seconds before formatting. For example, 3725.9 s shows 1:02:05, and
		// hours are not wrapped at 24.
		int time = (int) result.time;
		if (col == 0)
			return "" + (row + 1);
		if (col == 1)
			return result.code;
		if (col == 2)
			return time / 3600 + ":" + (time / 60 % 60 < 10 ? "0" : "") + time / 60 % 60 + ":" + (time % 60 < 10 ? "0" : "") + time % 60;
		return "" + Math.round(result.distance);
	}
}

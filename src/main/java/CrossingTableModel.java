import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/** The split table: one row a competitor's crossing of the chosen line. */
public final class CrossingTableModel extends AbstractTableModel
{
	private Vector rows = new Vector();

	public final void setRows(Vector rows)
	{
		this.rows = rows;
		fireTableDataChanged();
	}

	public final int getRowCount()
	{
		return rows.size();
	}

	public final int getColumnCount()
	{
		return 0;
	}

	public final Object getValueAt(int row, int col)
	{
		return null;
	}
}

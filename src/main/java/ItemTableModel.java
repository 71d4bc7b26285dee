/*
 * Exposes a vector of TrackSeries as table rows with three columns: an enabled check box, a color,
 * and the series object itself. Edits to the first two columns are written straight into the
 * series, then a cell update fires and the controller applies changes and redraws. The controller
 * must be set before the enabled column is edited, because that path calls it directly.
 */
import java.awt.Color;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public final class ItemTableModel extends AbstractTableModel
{
  private boolean dirty = false;
  public MainWindow controller = null;

  private String[] columnNames = { "S" , "C" , "N" };
  private Vector items = new Vector(2000); // of TrackSeries instances

  /**
   * Stores the given vector as is and fires a whole-table change, so an attached JTable re-reads
   * all rows and columns.
   */
  public final void setItems( Vector items )
  {
    this.items = items;

    fireTableChanged(new TableModelEvent(this));
  }

  public final int getColumnCount()
  {
    return columnNames.length;
  }

  public final int getRowCount()
  {
    return items.size();
  }

  public final String getColumnName(int col)
  {
    return columnNames[col];
  }

  /**
   * Column 0 returns the enabled flag, column 1 the color, and any other column the TrackSeries
   * itself. Every element must be a TrackSeries for these casts.
   */
  public final Object getValueAt(int row, int col)
  {
    if (col == 0)
      return ((TrackSeries) items.elementAt(row)).enabled;
    else if (col == 1)
      return ((TrackSeries) items.elementAt(row)).color;
    else
      return items.elementAt(row);
  }

  public final Class getColumnClass(int col)
  {
    if (col == 0)
      return Boolean.class;
    else if (col == 1)
      return Color.class;
    else
      return TrackSeries.class;
  }

  /**
   * Columns 0 and 1 are editable; column 2, the series object, is read-only.
   */
  public final boolean isCellEditable(int row, int col)
  {
    if (col < 2) return true;
    else return false;
  }

  /**
   * Toggling enabled updates the series state and recomputes before the cell event fires. A new
   * color goes through setColor. Both paths then apply series changes and redraw.
   */
  public final void setValueAt(Object value, int row, int col)
  {
    if (col == 0)
    {
      ((TrackSeries) items.elementAt(row)).enabled = (Boolean) value;
      controller.updateSeriesState(false);
      controller.recomputeSeries();
    }
    else if (col == 1)
    {
      ((TrackSeries) items.elementAt(row)).setColor((Color) value);
    }
    fireTableCellUpdated(row,col);
    if (controller != null)
    {
      controller.applySeriesChanges();
      controller.refreshView();
    }
  }
}

/*
 * Lists Route objects with four columns: visibility, color, a read-only length and duration
 * summary, and name. Edits to visibility, color or name are written straight into the Route. A
 * cell update then fires, and the controller redraws if one is set. If setItems is given null,
 * getRowCount reports zero rows.
 */
import java.awt.Color;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public final class TrackTableModel extends AbstractTableModel
{
    public MainWindow controller = null;
  private String[] columnNames = { "S" , "C" , "D" , "E" };
  private Vector items = new Vector(2000); // of Route instances

  /**
   * Stores the given vector as is, null included, and fires a whole-table change.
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
    if (items == null) return 0;
    else return items.size();
  }

  public final String getColumnName(int col)
  {
    return columnNames[col];
  }

  public final Object getValueAt(int row, int col)
  {
    if (col == 0)
      return ((Route) items.elementAt(row)).visible;
    else if (col == 1)
      return ((Route) items.elementAt(row)).color;
    else if (col == 2) {
      // Rounds the length to a whole number and splits the duration, taken as seconds, into
      // minutes and zero-padded seconds. For example, scaledLength 1234.6 with duration 125.7
      // gives "1235 (2:05)".
      int len = (int) Math.round(((Route) items.elementAt(row)).scaledLength);
      double dur = ((Route) items.elementAt(row)).duration;
      int minutes = (int) Math.floor(dur / 60.0D);
      int seconds = (int) Math.floor(dur - (minutes * 60));
      return len+" (" + minutes + ":" + (seconds<10?"0":"") + seconds + ")";
  } else if (col == 3)
      return ((Route) items.elementAt(row)).name;
    else
      return items.elementAt(row);
  }

  public final Class getColumnClass(int col)
  {
    if (col == 0)
      return Boolean.class;
    else if (col == 1)
      return Color.class;
    else if (col == 2)
      return String.class;
    else if (col == 3)
      return String.class;
    else
      return Route.class;
  }

  /**
   * Only the summary column is read-only, because it is computed and has no field to write back.
   */
  public final boolean isCellEditable(int row, int col)
  {
    if (col == 2) return false;
    else return true;
  }

  /**
   * Columns 0, 1 and 3 write the Route's visible, color and name fields directly. Any column then
   * fires the update and triggers a redraw.
   */
  public final void setValueAt(Object value, int row, int col)
  {
    if (col == 0)
      ((Route) items.elementAt(row)).visible = (Boolean) value;
    else if (col == 1)
      ((Route) items.elementAt(row)).color = (Color) value;
    else if (col == 3)
        ((Route) items.elementAt(row)).name = (String) value;

    fireTableCellUpdated(row,col);
    if (controller != null)
    {
      controller.refreshView();
    }
  }
}

/*
 * Shows a vector of RouteSet objects as rows with a visibility check box, a read-only shortcut
 * label and an editable name. Visibility edits are written into the RouteSet and passed to the
 * controller by row index. Every edit then fires a cell update and, when a controller is set,
 * redraws the view.
 */
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public final class NameTableModel extends AbstractTableModel
{
    public MainWindow controller = null;

  private String[] columnNames = { "S" , "C" , "D" };
  private Vector items = new Vector(2000); // of RouteSet instances

  /**
   * Stores the given vector as is and fires a whole-table change, so an attached JTable reloads
   * every row.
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

  public final Object getValueAt(int row, int col)
  {
    if (col == 0)
      return ((RouteSet) items.elementAt(row)).visible;
    else if (col == 1) {
        // Only the first nine rows get a label: row 0 shows "F1", row 8 shows "F9", and row 9 or
        // later shows an empty string.
        if (row < 9) {
            return "F"+(row+1);
        }
        else return "";
    }
    else if (col == 2)
      return ((RouteSet) items.elementAt(row)).name;
    else
      return items.elementAt(row);
  }

  public final Class getColumnClass(int col)
  {
    if (col == 0)
      return Boolean.class;
    else if (col == 1)
      return String.class;
    else if (col == 2)
        return String.class;
    else
      return RouteSet.class;
  }

  /**
   * Only the shortcut column is read-only, because its text is derived from the row number.
   */
  public final boolean isCellEditable(int row, int col)
  {
    if (col == 1) return false;
    else return true;
  }

  /**
   * A JTable never sends column 1 here because isCellEditable rejects it, so only visibility and
   * name are stored.
   */
  public final void setValueAt(Object value, int row, int col)
  {
    if (col == 0) {
        ((RouteSet) items.elementAt(row)).visible = (Boolean) value;
        if (controller != null)
        {
            controller.setRouteSetVisible(row,((Boolean) value).booleanValue());
        }
    }
    else if (col == 2) {
        ((RouteSet) items.elementAt(row)).name = (String) value;
    }
    fireTableCellUpdated(row,col);
    if (controller != null)
    {
      controller.refreshView();
    }
  }
}

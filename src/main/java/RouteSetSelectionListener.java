/*
 * On each selection change in the route-set table, passes the chosen set's routes to the route
 * list model.
 */
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class RouteSetSelectionListener implements ListSelectionListener
{
	private MainWindow owner;

	RouteSetSelectionListener(MainWindow target)
	{
		owner = target;
	}

	/** Lists the routes of the chosen route set. */
	public final void valueChanged(ListSelectionEvent e)
	{
		int row = owner.routeSetTable.getSelectedRow();
		// With no selected row (-1), an empty Vector is passed, so no routes are listed.
		owner.routeModel.setItems(row < 0 ? new Vector() : ((RouteSet) owner.timing.routeSets.get(row)).routes);
	}
}

/*
 * Forwards the route list's selected index to the timing object on every selection event,
 * including -1 when nothing is selected.
 */
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class RowSelectionListener implements ListSelectionListener
{
	private MainWindow owner;

	RowSelectionListener(MainWindow target)
	{
		owner = target;
	}

	public final void valueChanged(ListSelectionEvent arg0)
	{
		owner.timing.selectRoute(owner.routeList.getSelectedIndex());
	}
}

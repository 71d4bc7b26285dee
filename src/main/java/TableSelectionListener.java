/*
 * Skips events while the selection is still adjusting, so only the settled split table row reaches
 * the timing object, and the window's selection view is refreshed after it.
 */
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class TableSelectionListener implements ListSelectionListener {
	private MainWindow owner;

	TableSelectionListener(MainWindow target) {
		owner = target;
	}

	public final void valueChanged(ListSelectionEvent arg0) {
		if (arg0.getValueIsAdjusting()) {
			return;
		}
		owner.timing.selectTableRow(owner.splitTable.getSelectedRow());
		owner.refreshSelection();
	}
}

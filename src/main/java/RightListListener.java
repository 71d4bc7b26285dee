/*
 * Sends each right-list selection change to applySettings, which ignores it during setEntries
 * refills or while either list has no selection.
 */
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class RightListListener implements ListSelectionListener {
	
	private OptionsPanel panel;
	
	RightListListener(OptionsPanel panel) {
		this.panel = panel;
	}
	
    public final void valueChanged(ListSelectionEvent e) {
    	panel.applySettings();
    }
}

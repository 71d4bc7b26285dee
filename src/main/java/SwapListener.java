/*
 * Swaps the selected rows of the two track lists when the switch button is clicked, then resends
 * the settings.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SwapListener implements ActionListener {
	
	private OptionsPanel panel;
	
	SwapListener(OptionsPanel p) { panel = p; }
	
    public final void actionPerformed(ActionEvent e) {
        int left = panel.leftList.getSelectedIndex();
        int right = panel.rightList.getSelectedIndex();
        // Each setSelectedIndex also fires a list listener, so with left 2 and right 5,
        // applySettings first sees rows 5 and 5.
        panel.leftList.setSelectedIndex(right);
        panel.rightList.setSelectedIndex(left);
    	panel.applySettings();
    }
}

/*
 * Sends each show-compare checkbox toggle to applySettings, which encodes the box as 1 when
 * checked and 0 when not.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowCompareListener implements ActionListener {

	private OptionsPanel panel;
	
	ShowCompareListener(OptionsPanel panel) {
		this.panel = panel;
	}
	
    public final void actionPerformed(ActionEvent e) {
    	panel.applySettings();
	}
}

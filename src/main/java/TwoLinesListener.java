/*
 * Sends each toggle of the 2-lines checkbox to applySettings, which passes its checked state
 * through unchanged.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TwoLinesListener implements ActionListener {
	
	private OptionsPanel panel;
	
	TwoLinesListener(OptionsPanel panel) {
		this.panel = panel;
	}
	
    public final void actionPerformed(ActionEvent e) {
		panel.applySettings();
	}
}

/*
 * Sends every click of the allow-switch checkbox to OptionsPanel.applySettings, which resends all
 * compare settings together.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllowSwitchListener implements ActionListener {
	
	private OptionsPanel panel;
	
	AllowSwitchListener(OptionsPanel p) {
		panel = p;
	}
	
    public final void actionPerformed(ActionEvent e) {
    	panel.applySettings();
	}
}

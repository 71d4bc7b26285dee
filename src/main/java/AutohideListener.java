/*
 * Sends each toggle of the autohide checkbox to applySettings, which then sends either the radius
 * or -1.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AutohideListener implements ActionListener {
	
	private OptionsPanel panel;
	
	AutohideListener(OptionsPanel panel) {
		this.panel = panel;
	}
	
	public final void actionPerformed(ActionEvent e) {
    	panel.applySettings();
	}
}

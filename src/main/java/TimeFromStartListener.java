/*
 * Sends each toggle of the time-from-start checkbox to applySettings, which passes the box state
 * as a boolean.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TimeFromStartListener implements ActionListener {
	
	private OptionsPanel panel;
	
	TimeFromStartListener(OptionsPanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
    	panel.applySettings();
	}
}

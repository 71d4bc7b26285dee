/*
 * Sends each change of the max-diff seconds spinner to applySettings, which reads the spinner
 * value as an Integer.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class TimeSpinnerListener2 implements ChangeListener {
	
	private OptionsPanel panel;
	
	TimeSpinnerListener2(OptionsPanel panel) {
		this.panel = panel;
	}
	
    public final void stateChanged(ChangeEvent e) {
    	panel.applySettings();
	}
}

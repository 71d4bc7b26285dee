/*
 * Sends each radius spinner change to applySettings; the value goes out as the radius only while
 * autohide is checked, otherwise -1.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RadiusSpinnerListener implements ChangeListener {
	
	private OptionsPanel panel;
	
	RadiusSpinnerListener(OptionsPanel panel) {
		this.panel = panel;
	}
	
    public final void stateChanged(ChangeEvent e) {
    	panel.applySettings();
	}
}

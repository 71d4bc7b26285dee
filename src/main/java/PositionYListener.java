/*
 * Sends each vertical position slider change to applyPosition, which passes both sliders as
 * fractions from 0.0 to 1.0.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class PositionYListener implements ChangeListener {
	
	private OptionsPanel panel;
	
	PositionYListener(OptionsPanel p) {
		panel = p;
	}
	
    public final void stateChanged(ChangeEvent e) {
        panel.applyPosition();
    }
}

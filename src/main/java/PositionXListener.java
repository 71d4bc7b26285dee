/*
 * Sends each horizontal position slider change to applyPosition, which passes both sliders as
 * fractions from 0.0 to 1.0.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class PositionXListener implements ChangeListener {
	
	private OptionsPanel panel;
	
	PositionXListener(OptionsPanel p) {
		panel = p;
	}
	
    public final void stateChanged(ChangeEvent e) {
        panel.applyPosition();
    }
}

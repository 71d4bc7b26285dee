/*
 * Calls applySettings on every font-size slider change, including intermediate values while the
 * knob is being dragged.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class FontSizeListener implements ChangeListener {

	private OptionsPanel panel;
	
	FontSizeListener(OptionsPanel p) {
		panel = p;
	}
	
    public final void stateChanged(ChangeEvent e) {
        panel.applySettings();
    }
}

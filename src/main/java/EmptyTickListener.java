/*
 * Timer handler that ignores its panel argument and does nothing on each tick.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EmptyTickListener implements ActionListener {
	
	EmptyTickListener(OptionsPanel p) {}
	
    public final void actionPerformed(ActionEvent e) {}
}

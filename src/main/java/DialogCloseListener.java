/*
 * Closes the owning map chooser window by disposing it whenever the action this listener is bound
 * to fires.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogCloseListener implements ActionListener {
    private MapChooserFrame owner;

    DialogCloseListener(MapChooserFrame frame) {
        owner = frame;
    }

    public final void actionPerformed(ActionEvent event) {
        owner.dispose();
    }
}

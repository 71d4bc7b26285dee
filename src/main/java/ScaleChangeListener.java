/*
 * Relays every change event it is registered for to the settings panel's notifyController; the
 * event itself is unused.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ScaleChangeListener implements ChangeListener {
    private PlotSettingsPanel owner;

    ScaleChangeListener(PlotSettingsPanel panel) {
        owner = panel;
    }

    public final void stateChanged(ChangeEvent event) {
        owner.notifyController();
    }
}

/*
 * Forwards every change event it receives to the owning settings panel's notifyController,
 * ignoring the event's contents.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ModelChangeListener implements ChangeListener {
    private PlotSettingsPanel owner;

    ModelChangeListener(PlotSettingsPanel panel) {
        owner = panel;
    }

    public final void stateChanged(ChangeEvent event) {
        owner.notifyController();
    }
}

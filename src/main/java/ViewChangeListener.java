/*
 * Hands every change event to the owning settings panel's notifyController, discarding the event
 * object itself.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ViewChangeListener implements ChangeListener {
    private PlotSettingsPanel owner;

    ViewChangeListener(PlotSettingsPanel panel) {
        owner = panel;
    }

    public final void stateChanged(ChangeEvent event) {
        owner.notifyController();
    }
}

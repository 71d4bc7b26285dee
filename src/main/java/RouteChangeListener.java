/*
 * Passes each change event straight on to the owning settings panel's notifyController, without
 * inspecting the event.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class RouteChangeListener implements ChangeListener {
    private PlotSettingsPanel owner;

    RouteChangeListener(PlotSettingsPanel panel) {
        owner = panel;
    }

    public final void stateChanged(ChangeEvent event) {
        owner.notifyController();
    }
}

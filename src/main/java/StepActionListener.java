/*
 * Opens the settings panel's color chooser by calling the static chooseColor with this panel and
 * the argument 1.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StepActionListener implements ActionListener {
    private PlotSettingsPanel owner;

    StepActionListener(PlotSettingsPanel panel) {
        owner = panel;
    }

    public final void actionPerformed(ActionEvent event) {
        PlotSettingsPanel.chooseColor(owner, 1);
    }
}

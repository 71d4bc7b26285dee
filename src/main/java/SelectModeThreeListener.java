import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for action events and selects mode three.
 */
final class SelectModeThreeListener implements ActionListener {
	private PlotSettingsPanel notificationTarget;

	/**
	 * @param nt Notification target.
	 */
	SelectModeThreeListener(PlotSettingsPanel nt) {
		this.notificationTarget = nt;
	}

	/**
	 * Calls PlotSettingsPanel.chooseColor(notificationTarget, 3).
	 * @param actionEvent Event to process.
	 */	
	public final void actionPerformed(ActionEvent actionEvent) {
		// The 3 is fixed. These listeners differ only in the number passed to chooseColor.
		PlotSettingsPanel.chooseColor(notificationTarget, 3);
	}
}

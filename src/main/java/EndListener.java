/*
 * Takes the recorder's current time as the clip end and pulls the start back if it lies later. It
 * then refreshes the info label with both times and the resulting animation length.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EndListener implements ActionListener {
	private SbitPanel panel;

	EndListener(SbitPanel sbitPanel) {
		panel = sbitPanel;
	}

	public final void actionPerformed(ActionEvent actionevent) {
		panel.endTime = panel.recorder.getCurrentTime();
	
		// Clamping keeps start not after end, so a reversed pick becomes a zero-length range that
		// is shown as invalid.
		if (panel.startTime > panel.endTime) {
			panel.startTime = panel.endTime;
		}
	
		String labelstring = SbitPanel.formatTime(panel.startTime) + "->" + SbitPanel.formatTime(panel.endTime);
		
		double seconds = panel.endTime - panel.startTime;
		if (seconds >= 1) {
			// e.g. 600 s at speed 10 gives 60 s, shown as "anim. 1:00".
			double animseconds = seconds / (1.0 * (Integer) panel.speedSpinner.getValue());
			String showsign = "";
			if (animseconds < 0) {
				animseconds = -animseconds;
				showsign = "-";
			}
			int minutes = (int) Math.floor((animseconds % (3600.0 * 24)) / 60);
			int secs = (int) Math.floor((animseconds % (3600.0 * 24) - 60 * minutes));
			labelstring = labelstring + " anim. " + showsign + minutes + ":" + ((secs < 10) ? "0" : "") + secs;
		} else {
			labelstring = labelstring + " invalid";
		}
	
		panel.infoLabel.setText(labelstring);
	}

}

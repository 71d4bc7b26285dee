import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ScaleSpinnerListener implements ChangeListener {
	// member data
	private MainWindow owner = null;

	// constructor
	ScaleSpinnerListener(MainWindow parent) {
		// make a copy of the parent
		owner = parent;
	}
	
	// state changed
	public final void stateChanged(ChangeEvent e) {
		int bufferSize = ((Integer) owner.bufferSpinner.getValue()).intValue();
		// change the preroll value
		LiveTimingPanel t = owner.timing;
		t.liveBufferSeconds = bufferSize;
		// liveBufferSeconds is always set, but gpsClock only when present; the GPS slider gets the
		// buffer, or -1 with gpsCheck off.
		if (t.gpsClock != null)
			t.gpsClock.preroll = t.liveBufferSeconds;
		
		// give it to GPS lock panel
		owner.gpsDelaySlider.setValue( (owner.gpsCheck.isSelected()) ? ((Integer) owner.bufferSpinner.getValue()).intValue() : -1 );
	}
}

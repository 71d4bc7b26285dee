/*
 * Runs on each playback timer tick. It derives the replay position from elapsed wall time and
 * speed, moves the slider and the timeline to it, and ends playback when the end test is met.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * 
 * On tick of timer
 * 
 */
final class TickListener implements ActionListener {

	private PlaybackControl owner;

	TickListener(PlaybackControl owner) {
		this.owner = owner;
	}

	/**
	 * Event handler
	 * 
	 * @param evt
	 */
	public final void actionPerformed(final ActionEvent evt) {
		final long newtime = System.currentTimeMillis();

		// For example, startPosition 100, speed 10 and 3000 ms elapsed give 100 + 3.0 * 10 = 130.
		final double timePos = this.owner.startPosition
				+ (newtime - this.owner.startMillis) / 1000.0 * this.owner.speed;

		this.owner.slider.setValue(timePos);

		if (this.owner.stopAt > 0) {
			if (this.owner.maxTime > 100) {
				// The limit grows by one unit per elapsed second, minus one. When it is passed,
				// playback stops and the main window is told to finish.
				if (timePos > this.owner.maxTime
						+ (newtime - this.owner.startMillis) / 1000.0 - 1.0) {
					this.owner.playButton.setSelected(false);
					this.owner.stop();

					this.owner.mainController.finishPlayback();
				}
			}
		} else if (timePos > this.owner.slider.maxValue) {
			this.owner.playButton.setSelected(false);
			this.owner.stop();
			this.owner.timeline.applyOffset(this.owner.slider.maxValue);

			return;
		}

		this.owner.timeline.applyOffset(timePos);
	}
}

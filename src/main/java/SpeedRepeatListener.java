/*
 * On each tick, counts it and moves the slider by 1, 10, 60 or 600 for hovered groups 1 to 4,
 * negated when mirrored; group 0 does nothing. Ticks 2 to 5 are skipped, so with a delay of 100
 * the first step comes at 1 ms and the next at 501 ms.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SpeedRepeatListener implements ActionListener {
	private SpeedControlPanel callback;

	SpeedRepeatListener(SpeedControlPanel cb) {
		this.callback = cb;
	}

	public final void actionPerformed(ActionEvent e) {
		callback.repeatCount++;
		if (!(callback.repeatCount == 2 || callback.repeatCount == 3 ||
		      callback.repeatCount == 4 || callback.repeatCount == 5)) {
			if (callback.hovered == 1) {
				callback.slider.moveValue(callback.mirrored ? -1 : 1);
				return;
			} else if (callback.hovered == 2) {
				callback.slider.moveValue(callback.mirrored ? -10 : 10);
				return;
			} else if (callback.hovered == 3) {
				callback.slider.moveValue(callback.mirrored ? -60 : 60);
				return;
			} else if (callback.hovered == 4) {
				callback.slider.moveValue(callback.mirrored ? -600 : 600);
				return;
			}
		}
	}
}

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnimationTickListener implements ActionListener {
	// member data
	private MapView owner = null;

	// constructor
	AnimationTickListener(MapView parent) {
		// make a copy of the parent
		owner = parent;
	}
	
	// action performed
	public final void actionPerformed(ActionEvent e) {
		// update alpha value
		long time = 0;
		// Past animDuration msec since animStart, alpha is held at 0 and the timer stops so ticks
		// end; before that alpha falls linearly, e.g. 0.5 halfway.
		if ( (time = System.currentTimeMillis() - owner.animStart) > owner.animDuration) {
			// set to zero
			owner.overlayAlpha = 0.0f;
			// stop animation timer
			owner.animTimer.stop();
		}
		else {
			// decrease linearly from 1.0 to 0.0 in animDuration msec
			owner.overlayAlpha = (float) (owner.animDuration - time) / owner.animDuration;
		}
		// repaint to update overlay image
		owner.repaint();
	}
}

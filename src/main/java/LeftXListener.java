/*
 * On any change of the left spinner, rereads all four rectangle spinners and the grab checkbox and
 * passes them together to the recorder window.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class LeftXListener implements ChangeListener {
	private SbitPanel panel;

	LeftXListener(SbitPanel sbitPanel) {
		panel = sbitPanel;
	}

	public final void stateChanged( ChangeEvent changeevent ) {
		int leftx = (Integer) panel.leftxSpinner.getValue();
		int topy = (Integer) panel.topySpinner.getValue();
		int width = (Integer) panel.widthSpinner.getValue();
		int height = (Integer) panel.heightSpinner.getValue();
		panel.recorder.setGPSsbitrect( panel.grabBox.isSelected(), leftx, topy, width, height );
	}

}

/*
 * When the grab checkbox is clicked, sends its checked state and the four spinner values to the
 * recorder window as the grab rectangle.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GrabListener implements ActionListener {
	private SbitPanel panel;

	GrabListener(SbitPanel sbitPanel) {
		panel = sbitPanel;
	}

	public final void actionPerformed( ActionEvent actionevent ) {
		int leftx = (Integer) panel.leftxSpinner.getValue();
		int topy = (Integer) panel.topySpinner.getValue();
		int width = (Integer) panel.widthSpinner.getValue();
		int height = (Integer) panel.heightSpinner.getValue();
		// Same call the rectangle spinner listeners make.
		panel.recorder.setGPSsbitrect( panel.grabBox.isSelected(), leftx, topy, width, height );		

	}

}

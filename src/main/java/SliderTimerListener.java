/*
 * On each timer tick while the slider is flagged running, this listener resets the slider's step
 * index, jumps it back to the reset pixel position, and repaints it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SliderTimerListener implements ActionListener {
    private ValueSlider owner;

    SliderTimerListener(ValueSlider slider) {
        owner = slider;
    }

    public final void actionPerformed(ActionEvent event) {
        if (owner.running) {
            owner.stepIndex = 0;
            owner.setValueFromPixel(owner.resetValue);
            owner.repaint();
        }
    }
}

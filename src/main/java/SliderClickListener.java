/*
 * Sets the slider's value from the x pixel of a click, then repaints so the new position shows at
 * once.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SliderClickListener extends MouseAdapter {
    private ValueSlider owner;

    SliderClickListener(ValueSlider slider) {
        owner = slider;
    }

    public final void mouseClicked(MouseEvent event) {
        owner.setValueFromPixel(event.getX());
        owner.repaint();
    }
}

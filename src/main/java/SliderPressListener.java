/*
 * On mouse press, sets the slider's value from the press's x pixel and repaints it, before any
 * drag follows.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SliderPressListener extends MouseAdapter {
    private ValueSlider owner;

    SliderPressListener(ValueSlider slider) {
        owner = slider;
    }

    public final void mousePressed(MouseEvent event) {
        owner.setValueFromPixel(event.getX());
        owner.repaint();
    }
}

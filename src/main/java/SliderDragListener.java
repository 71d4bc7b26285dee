/*
 * On every drag motion event, sets the slider's value from the pointer's x pixel and repaints it.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class SliderDragListener extends MouseMotionAdapter {
    private ValueSlider owner;

    SliderDragListener(ValueSlider slider) {
        owner = slider;
    }

    public final void mouseDragged(MouseEvent event) {
        owner.setValueFromPixel(event.getX());
        owner.repaint();
    }
}

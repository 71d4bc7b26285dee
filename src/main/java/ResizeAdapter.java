/*
 * Asks the text panel's owner window to lay itself out again whenever the panel is resized.
 */
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ResizeAdapter extends ComponentAdapter {
  private TextPanel callback;

  ResizeAdapter(TextPanel cb) {
    super();
    this.callback = cb;
  }

  public final void componentResized(ComponentEvent e) {
    callback.owner.relayout();
  }
}

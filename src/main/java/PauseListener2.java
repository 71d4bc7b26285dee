/*
 * Listener that calls zoomToFit on the owning panel for every action event and ignores the event's
 * details.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PauseListener2 implements ActionListener {

    private LiveTimingPanel owner;

    PauseListener2(final LiveTimingPanel owner) {

        super();

        this.owner = owner;

    }

    public final void actionPerformed(final ActionEvent e) {

        this.owner.zoomToFit();

    }
}

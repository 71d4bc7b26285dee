/*
 * Listener that calls reset on the owning panel for every action event, without reading the event.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetListener2 implements ActionListener {

    private LiveTimingPanel owner;

    ResetListener2(final LiveTimingPanel owner) {

        super();

        this.owner = owner;

    }

    public final void actionPerformed(final ActionEvent a) {

        this.owner.reset();
    }
}

/*
 * Listener that forwards every action event to the owning panel's flushPendingLines and ignores
 * the event itself.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextListener implements ActionListener {

    private LiveTimingPanel owner;

    NextListener(final LiveTimingPanel owner) {

        super();

        this.owner = owner;

    }

    public final void actionPerformed(final ActionEvent e) {

        this.owner.flushPendingLines();

    }
}

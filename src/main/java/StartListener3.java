/*
 * Listener that calls setRunning(true) on the owning panel for each action event; it never passes
 * false.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartListener3 implements ActionListener {

    private LiveTimingPanel owner;

    StartListener3(final LiveTimingPanel owner) {

        super();

        this.owner = owner;

    }

    public final void actionPerformed(final ActionEvent e) {

        this.owner.setRunning(true);

    }
}

/*
 * Listener that stops the owner's pendingTimer, then passes the owner's pendingLines to
 * applyCommands with false as the second argument.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopListener2 implements ActionListener {

    private LiveTimingPanel owner;

    StopListener2(final LiveTimingPanel owner) {

        super();

        this.owner = owner;

    }

    public final void actionPerformed(final ActionEvent a) {

        this.owner.pendingTimer.stop();
        
        this.owner.applyCommands(this.owner.pendingLines, false);

    }
}

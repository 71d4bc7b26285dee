/*
 * Listener that sets the owner's download timer initial delay to gpsIntervalSeconds in
 * milliseconds (5 becomes 5000), then calls downloadData at once.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DelayChangeListener implements ActionListener {

    private LiveTimingPanel owner;

    DelayChangeListener(final LiveTimingPanel owner) {

        super();

        this.owner = owner;

    }

    public final void actionPerformed(final ActionEvent e) {

        this.owner.downloadTimer.setInitialDelay(this.owner.gpsIntervalSeconds*1000);

        this.owner.downloadData();

    }
}

/*
 * Keeps a playback position derived from the wall clock and drives a Swing timer whose TickHandler
 * pushes that position into the timeline on each tick. start records the reference time and
 * offsets and must precede setTickInterval, which needs the timer it creates.
 */
import java.awt.event.ActionListener;

import javax.swing.Timer;

public final class PlaybackClock {

    boolean running = false;
    boolean clockRunning = true;
    double pauseOffset = 0;
    LiveTimingPanel timeline = null;
    long startMillis;
    int baseTime;
    private javax.swing.Timer clockTimer;
    int tickInterval = 200;
    int preroll = 30;
    int totalLength = 10800;
    private ActionListener tickListener = new TickHandler(this);

    public final void start(long startMillis, int baseTime, int preroll, int totalLength) {
        this.startMillis = startMillis;
        this.baseTime = baseTime;
        this.preroll = preroll;
        this.totalLength = totalLength;
        clockTimer = new javax.swing.Timer(tickInterval, tickListener);
        clockTimer.setInitialDelay(0);
        clockTimer.start();
        running = true;
    }


    public final double getPosition() {
        long endMillis = System.currentTimeMillis();
        // Example: 2.5 s after startMillis with baseTime 0, preroll 30 and totalLength 10800 gives
        // 10772.5; pauseOffset is subtracted only while the clock is stopped.
        double timestamp = (endMillis - startMillis) / 1000.0 + baseTime - preroll + totalLength;
        if (!clockRunning)
            timestamp -= pauseOffset;
        return timestamp;
    }


    public final void setRunning(boolean state) {
        if (state)
            running = true;
        else
            running = false;
    }

    public final void setClockRunning(boolean state) {
        clockRunning = state;
    }

    public final void setTickInterval(int delay) {
        tickInterval = delay;
        clockTimer.setDelay(tickInterval);
    }
}

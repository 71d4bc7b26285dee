/*
 * Runs on each PlaybackClock timer tick, recomputing the clock position and, while running,
 * passing it to the timeline, unchanged in replay mode and otherwise less chart.minAll().
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TickHandler implements ActionListener {
  private PlaybackClock owner;

  TickHandler(PlaybackClock owner) {
    this.owner = owner;
  }


  public final void actionPerformed(ActionEvent ae) {

    double timestamp = (System.currentTimeMillis() - owner.startMillis) / 1000.0 + owner.baseTime - owner.preroll + owner.totalLength;
    if (!owner.clockRunning) timestamp -= owner.pauseOffset;
    if (owner.running) owner.timeline.applyOffset(owner.timeline.replayMode ? timestamp : timestamp - owner.timeline.chart.minAll());

  }
}

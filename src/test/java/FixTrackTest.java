/*
 * Replaces points 10 to 20 of the first competitor's track with points clicked on the map. The
 * action button steps the fix through its stages, shift-clicks pick the ends of the stretch and
 * add new points, and save writes the result back. shiftClick turns track coordinates into screen
 * pixels through the engine before calling onShiftClick. After saving, a shift-click outside the
 * fix must reset the replay.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 14: a stretch of a GPS track replaced by points clicked on the map. */
public class FixTrackTest
{
	@Test
	public void fixedTrackKeepsTheNewPoints() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = window.timing;
		TrackSeries aino = (TrackSeries) engine.chart.items.get(0);
		int before = aino.pointCount();
		RouteCodec start = aino.getPoint(10);
		RouteCodec end = aino.getPoint(20);
		// the Fix tab shows the loaded competitors
		TestProgram.onEdt(() -> window.tabs.setSelectedIndex(1));
		// The fix table is exactly one row tall per loaded competitor.
		TestProgram.onEdt(() -> assertEquals(engine.chart.items.size() * window.fixTable.getRowHeight(), window.fixTable.getHeight()));
		double[][] added = { { start.screenX + 30, start.screenY }, { end.screenX + 30, end.screenY }, { end.screenX, end.screenY + 30 } };
		TestProgram.onEdt(() -> {
			window.fixTable.setRowSelectionInterval(0, 0);
			window.actionButton.doClick();
			shiftClick(window, start.screenX, start.screenY);
			window.actionButton.doClick();
			shiftClick(window, end.screenX, end.screenY);
			window.actionButton.doClick();
			for (double[] p : added)
				shiftClick(window, p[0], p[1]);
			// the last new point is taken back
			window.removePointButton.doClick();
			window.saveButton.doClick();
		});
		// The 9 points between 10 and 20 give way to the two new points that were kept; for
		// example, 100 points become 93.
		assertEquals(before - 9 + 2, aino.pointCount());
		for (int i = 0; i < 2; i++)
		{
			assertEquals(added[i][0], aino.getPoint(11 + i).screenX, 2);
			assertEquals(added[i][1], aino.getPoint(11 + i).screenY, 2);
			// Each new point gets a time later than the point before it.
			assertTrue(aino.getPoint(10 + i).time < aino.getPoint(11 + i).time);
		}
		assertTrue(aino.getPoint(12).time < end.time);
		// Saving returns the fix to stage 0.
		assertEquals(0, window.stage);

		// out of the fix a shift+click is a mass start
		TestProgram.onEdt(() -> shiftClick(window, start.screenX, start.screenY));
		assertFalse(engine.replayMode);
		assertEquals(0, engine.currentTime, 0);
	}

	private static void shiftClick(MainWindow window, double x, double y)
	{
		window.onShiftClick((int) Math.round(window.timing.toScreenX(x, y)), (int) Math.round(window.timing.toScreenY(x, y)));
	}
}

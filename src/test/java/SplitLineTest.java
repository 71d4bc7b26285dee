/*
 * Right-drags split lines onto the map with synthetic mouse events and checks the crossing table
 * against times computed here by linear interpolation of competitor 1's track, both from the start
 * and for the leg between two lines. It also checks that an Alt+right-click near a line deletes it
 * while the other line keeps its name, that a circle around the finish counts one passing, and
 * that applyRanks accepts null.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

/** Job 12: split lines dragged on the map, each competitor's crossing, leg times, deleting a line. */
public class SplitLineTest
{
	@Test
	public void lineAcrossTheTracksGivesEachCompetitorsCrossing() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = window.timing;
		TrackSeries aino = engine.findSeries("1");
		// two level lines (map px) across legs 1-2 and 2-3, right-dragged on the map
		TestProgram.onEdt(() -> {
			// The coordinates are map pixels; each drag is level, so the line's y is the level its
			// crossings are measured at.
			drag(window, engine, 200, 509, 384, 509, 0);
			drag(window, engine, 261, 272, 414, 272, 0);
			window.lineSelector.setSelectedIndex(0);
		});
		// Index 1 of a split-line array is taken as its y, which both ends share on a level line.
		double first = crossing(aino, ((double[]) engine.splitLines.get(0))[1]);
		double second = crossing(aino, ((double[]) engine.splitLines.get(1))[1]);
		// One row is expected for each of the sample's four competitors.
		assertEquals(4, window.crossingModel.getRowCount());
		assertEquals(first, rowOf(engine, "Aino Korhonen").time, 0.5);

		// the leg from the first line to the second
		TestProgram.onEdt(() -> {
			window.lineSelector.setSelectedIndex(1);
			window.legToggle.doClick();
			window.routeList.setSelectedIndex(0);
		});
		assertEquals(4, window.crossingModel.getRowCount());
		assertEquals(second - first, rowOf(engine, "Aino Korhonen").time, 0.5);

		// alt + right-click by the first line deletes it
		TestProgram.onEdt(() -> drag(window, engine, 300, 512, 300, 512, InputEvent.ALT_DOWN_MASK));
		assertEquals(1, engine.splitLines.size());
		assertEquals("line 2", engine.getControlName(0));
	}

	@Test
	public void circleAroundTheFinishCatchesTheLastStretch() throws Exception
	{
		TrackSeries aino = TestProgram.launchSample().timing.findSeries("1");
		RouteCodec last = aino.getPoint(aino.pointCount() - 1), before = aino.getPoint(aino.pointCount() - 2);
		// only the last fix is inside the circle
		double r = Math.hypot(last.screenX - before.screenX, last.screenY - before.screenY) / 2;
		assertEquals(1, aino.findPassings(last.screenX, last.screenY, r, 0, 0, false, false, 0, false));
	}

	@Test
	public void controlTargetsCanBeCleared() throws Exception
	{
		// The test passes if applyRanks returns without an exception.
		TestProgram.launchSample().timing.chart.applyRanks(null, false);
	}

	private static void drag(MainWindow window, LiveTimingPanel engine, double x1, double y1, double x2, double y2, int modifiers)
	{
		int[] from = { (int) engine.toScreenX(x1, y1), (int) engine.toScreenY(x1, y1) };
		int[] to = { (int) engine.toScreenX(x2, y2), (int) engine.toScreenY(x2, y2) };
		long now = System.currentTimeMillis();
		// The press carries button 3 plus the modifiers, the drag keeps button 3 down, and the
		// release carries only the modifiers because the button is up.
		window.mapView.dispatchEvent(new MouseEvent(window.mapView, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON3_DOWN_MASK | modifiers, from[0], from[1], 1, false, MouseEvent.BUTTON3));
		window.mapView.dispatchEvent(new MouseEvent(window.mapView, MouseEvent.MOUSE_DRAGGED, now, InputEvent.BUTTON3_DOWN_MASK, to[0], to[1], 0, false, MouseEvent.NOBUTTON));
		window.mapView.dispatchEvent(new MouseEvent(window.mapView, MouseEvent.MOUSE_RELEASED, now, modifiers, to[0], to[1], 1, false, MouseEvent.BUTTON3));
	}

	/** Seconds from the start to the first time the track reaches the level y. */
	private static double crossing(TrackSeries series, double y)
	{
		for (int n = 0; n < series.pointCount() - 1; n++)
		{
			RouteCodec a = series.getPoint(n);
			RouteCodec b = series.getPoint(n + 1);
			// Points at or before the start are skipped; a sign change or a zero of screenY - y
			// between two points marks the crossing.
			if (a.time > series.startTime && (a.screenY - y) * (b.screenY - y) <= 0)
				return a.time + (y - a.screenY) / (b.screenY - a.screenY) * (b.time - a.time) - series.startTime;
		}
		// -1 means the track never reaches the level after its start.
		return -1;
	}

	private static CrossingResult rowOf(LiveTimingPanel engine, String name)
	{
		for (int i = 0; i < engine.getRows().size(); i++)
			if (((CrossingResult) engine.getRowAt(i)).code.equals(name))
				return (CrossingResult) engine.getRowAt(i);
		// null when no row has that name.
		return null;
	}
}

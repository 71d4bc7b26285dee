import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

/** Jobs 7, 8 and 9: the sidebar, the competitor table and the head-to-head comparison. */
public class CompetitorsTest
{
	/**
	 * Two runners "8" and "9" on the same track, 9 starting later by delay seconds (0 or 60); the clock is stopped.
	 * The track is Aino's along the course, or a straight line where nothing is drawn over the dots.
	 */
	private static LiveTimingPanel twoRunners(MainWindow window, int delay, boolean onCourse) throws Exception
	{
		LiveTimingPanel engine = window.timing;
		engine.gpsClock.setRunning(false);
		Vector lines = new Vector();
		lines.add("COMPETITOR:8|20260613|1000|Test Eight|T8");
		// delay / 60 is 0 or 1, giving 9 a start field of 1000 or 1001.
		lines.add("COMPETITOR:9|20260613|100" + delay / 60 + "|Test Nine|T9");
		TestProgram.onEdt(() -> {
			engine.applyCommands(lines, false);
			engine.chart.setLabelStyle(engine.profile);
		});
		double start = engine.findSeries("8").startTime;
		lines.clear();
		for (String line : Files.readAllLines(new File(TestProgram.eventDir, "data.txt").toPath()))
		{
			if (onCourse && line.startsWith("1."))
			{
				// Competitor 1's fixes are copied to 8, and to 9 with each time moved by delay
				// seconds.
				String[] first = line.substring(2).split("_", 2);
				lines.add("8." + line.substring(2));
				lines.add("9." + (Long.parseLong(first[0]) + delay) + "_" + first[1]);
			}
		}
		// Off course: 40 fixes 5 s apart, each 10 units further in X on one line, shared by both
		// runners.
		for (int k = 0; k < 40 && !onCourse; k++)
		{
			lines.add("8." + (long) (start + 5 * k) + "_" + (1244838 + 10 * k) + "_6020256");
			lines.add("9." + (long) (start + delay + 5 * k) + "_" + (1244838 + 10 * k) + "_6020256");
		}
		TestProgram.onEdt(() -> {
			engine.applyCommands(lines, false);
			window.setTracks(engine.chart.items);
		});
		return engine;
	}

	private static void showAt(MainWindow window, double t) throws Exception
	{
		TestProgram.onEdt(() -> {
			window.timing.applyOffset(t);
			window.updatePoints();
		});
	}

	private static int pixelAt(MainWindow window, TrackSeries series) throws Exception
	{
		BufferedImage shot = new BufferedImage(window.mapView.getWidth(), window.mapView.getHeight(), BufferedImage.TYPE_INT_RGB);
		TestProgram.onEdt(() -> window.mapView.paint(shot.getGraphics()));
		// The mask drops alpha, so colours compare as plain RGB.
		return shot.getRGB(series.screenX, series.screenY) & 0xffffff;
	}

	private static double chartField(MainWindow window, String name) throws Exception
	{
		// The chart's fields are private, so they are read by reflection.
		Field field = TimingChart.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.getDouble(window.timing.chart);
	}

	@Test
	public void togglingAndReorderingChangeWhatIsDrawn() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = twoRunners(window, 0, false);
		TrackSeries eight = engine.findSeries("8"), nine = engine.findSeries("9");
		showAt(window, eight.startTime + 52);
		// the later in the list is drawn over the earlier
		assertEquals(nine.color.getRGB() & 0xffffff, pixelAt(window, eight));
		// Six entries: the sample's four plus 8 and 9.
		assertEquals(6, window.mapView.sidebar.entryCount);

		TestProgram.onEdt(() -> {
			// Row 5 is 9, the last added; moving it up puts it before 8.
			window.trackTable.changeSelection(5, 2, false, false);
			new MoveUpListener(window).actionPerformed(null);
		});
		assertEquals(nine, engine.chart.items.get(4));
		assertEquals(4, window.trackTable.getSelectedRow());
		// 8 is now later in the list and drawn on top of 9.
		assertEquals(eight.color.getRGB() & 0xffffff, pixelAt(window, eight));

		// unticked, a competitor leaves the map and the sidebar
		TestProgram.onEdt(() -> window.itemModel.setValueAt(Boolean.FALSE, 5, 0));
		showAt(window, eight.startTime + 52);
		assertEquals(nine.color.getRGB() & 0xffffff, pixelAt(window, eight));
		assertEquals(5, window.mapView.sidebar.entryCount);

		// moving the first up or the last down changes nothing
		TestProgram.onEdt(() -> {
			engine.window.trackModel.moveUp(0);
			engine.window.trackModel.moveDown(5);
		});
		// 8 stays last at index 5.
		assertEquals(eight, engine.chart.items.get(5));
	}

	@Test
	public void timeShiftMovesTheSelectedCompetitor() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = twoRunners(window, 0, false);
		TrackSeries eight = engine.findSeries("8"), nine = engine.findSeries("9");
		showAt(window, eight.startTime + 80);
		// 9 at 80 s is the target position for 8 once 8 is shifted.
		int x80 = nine.screenX;
		showAt(window, eight.startTime + 20);
		assertTrue(x80 > nine.screenX + 20);

		// 59 s and one more: the seconds roll over into a minute
		TestProgram.onEdt(() -> {
			// Row 4 is 8 here; this test does not reorder.
			window.trackTable.changeSelection(4, 2, false, false);
			window.secondsSpinner.setValue(59);
			window.secondsSpinner.setValue(window.secondsSpinner.getNextValue());
		});
		assertEquals(1, window.minutesSpinner.getValue());
		assertEquals(0, window.secondsSpinner.getValue());
		assertEquals(60, eight.timeShift);
		showAt(window, eight.startTime + 20);
		// Shifted by 60 s, 8 at 20 s stands where 9 stood at 80 s on the same track.
		assertEquals(x80, eight.screenX, 1.0);
		assertEquals(0, nine.timeShift);

		// a shift back in time is shown as minutes below zero and seconds 0..59; reset all clears it
		TestProgram.onEdt(() -> {
			window.minutesSpinner.setValue(-1);
			window.secondsSpinner.setValue(30);
			// Selecting another row and coming back reloads the spinners from the stored shift.
			window.trackTable.changeSelection(5, 2, false, false);
			window.trackTable.changeSelection(4, 2, false, false);
		});
		// -1 min plus 30 s gives -30 s.
		assertEquals(-30, eight.timeShift);
		assertEquals(-1, window.minutesSpinner.getValue());
		assertEquals(30, window.secondsSpinner.getValue());
		TestProgram.onEdt(() -> new ResetAllListener(window).actionPerformed(null));
		assertEquals(0, eight.timeShift);
	}

	@Test
	public void comparisonShowsTheGapTheTracksGive() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = twoRunners(window, 60, true);
		TrackSeries eight = engine.findSeries("8");

		// the Compare tab: 9 passes where 8 was a minute later; from the start they run alike
		TestProgram.onEdt(() -> window.showComparison("Test Eight 8", "Test Nine 9", 1, 20, false));
		showAt(window, eight.startTime + 120);
		// Same track, with 9 starting 60 s later. The last flag true compares from the start, so
		// the gap falls to 0.
		assertEquals(60, chartField(window, "gap"), 1.0);
		TestProgram.onEdt(() -> window.showComparison("Test Eight 8", "Test Nine 9", 1, 20, true));
		showAt(window, eight.startTime + 120);
		assertEquals(0, chartField(window, "gap"), 1.0);

		// the Options tab: 8 was where 9 is now a minute ago
		TestProgram.onEdt(() -> window.updateCompareSettings("Test Eight 8", "Test Nine 9", 1, 20, false, true, 300, false, -1));
		showAt(window, eight.startTime + 120);
		assertEquals(60, chartField(window, "deviation"), 1.0);
	}

	@Test
	public void comparisonAfterTheLeaderFinishesStillGivesTheGap() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = twoRunners(window, 60, true);
		TrackSeries eight = engine.findSeries("8");

		// 9 compared with 8, half a minute after 8 finished: 8 was where 9 is now a minute ago
		TestProgram.onEdt(() -> window.updateCompareSettings("Test Nine 9", "Test Eight 8", 1, 20, false, true, 300, false, -1));
		// Half a minute past 8's last fix, so 8 has finished.
		showAt(window, eight.getPoint(eight.pointCount() - 1).time + 30);
		assertEquals(60, chartField(window, "deviation"), 1.0);
	}

	@Test
	public void sidebarClickHighlightsAndArrowsScroll() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		MapView view = window.mapView;
		TrackSeries first = (TrackSeries) window.timing.chart.items.get(0);
		// A click just inside the sidebar's first line, measured from its offsets.
		TestProgram.onEdt(() -> view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, view.leftOffset + 10, view.topOffset + 5, 2, false, 1)));
		assertTrue(first.compact);

		// two lines tall: the down arrow scrolls to the end and no further
		TestProgram.onEdt(() -> {
			window.timing.gpsClock.setRunning(false);
			// The clock is stopped first so a tick cannot repaint between the steps.
			view.sidebar.setMaxHeight(35);
			view.paint(new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
		});
		assertTrue(view.sidebar.truncated);
		for (int i = 0; i < 4; i++)
		{
			TestProgram.onEdt(() -> {
				window.scrollDownListener.actionPerformed(null);
				view.paint(new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
			});
		}
		assertFalse(view.sidebar.truncated);
		// Four presses, but the offset stops at 2, where nothing below is cut off.
		assertEquals(2, view.sidebar.scrollOffset);
		TestProgram.onEdt(() -> window.scrollUpListener.actionPerformed(null));
		assertEquals(1, view.sidebar.scrollOffset);
	}
}

/*
 * Drives the sample event to fixed moments, derives the expected ranking from the tracks
 * themselves and compares it with the engine's leaderboard rows and with the XML file the window
 * writes. Other tests parse the written file with the DOM parser to check that quotes and
 * ampersands in names survive, check that Reload marks as compact only the competitor of the
 * selected place, and check that "from own start" gives each competitor's distance at the same
 * time after its own start. Tests that set the moment by hand stop the GPS clock first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Job 10: the leaderboard ranks the competitors as their tracks give; the XML file and the Reload button follow it. */
public class LeaderboardTest
{
	/**
	 * Clock time in seconds that these tests treat as the first start; the 15 and 40 minute
	 * moments are offsets from it.
	 */
	static final double FIRST_START = 645271200;

	@Test
	public void ranksAsTracksGiveAndExportsTheRanking() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = window.timing;
		// The clock is stopped so the moments set with applyOffset below stay as set.
		engine.gpsClock.setRunning(false);
		File file = File.createTempFile("leaderboard", ".xml");
		// 15 minutes in all run; 40 minutes in three have finished
		for (int minutes : new int[] { 15, 40 })
		{
			// A new local t on each pass keeps it effectively final for the lambdas that use it.
			double t = FIRST_START + minutes * 60;
			TestProgram.onEdt(() -> {
				engine.applyOffset(t);
				window.updatePoints();
				// Setting the file path writes the leaderboard XML, which is read back right after
				// this block with no other step.
				window.setLeaderboardFile(file.getPath());
			});
			// those whose track has ended first, by their end; then the others by the way they have come
			List<TrackSeries> expected = new ArrayList<>(engine.chart.items);
			// Finished tracks get the key end - 1e10, far below any negative distance, so they
			// lead in order of their end; the others sort by -travelled, longest first. For
			// example, ends at t-300 and t-100 keep that order, and 2000 px travelled sorts before
			// 1500 px since -2000 < -1500.
			expected.sort(Comparator.comparingDouble((TrackSeries s) -> end(s) <= t ? end(s) - 1e10 : -travelled(s, t)));
			List<String> ranked = new ArrayList<>();
			for (Object row : engine.leaderboardRows)
				ranked.add(((ResultEntry) row).id);
			List<String> names = new ArrayList<>();
			// The pattern takes rank and name from each row whose bib is -1.
			Matcher m = Pattern.compile("<row rank=\"(\\d+)\" bib=\"-1\" name=\"([^\"]*)\"").matcher(new String(Files.readAllBytes(file.toPath())));
			while (m.find())
				names.add(m.group(1) + " " + m.group(2));
			List<String> expectedIds = new ArrayList<>();
			List<String> expectedNames = new ArrayList<>();
			for (TrackSeries s : expected)
			{
				// The expected ids are the series' route values, and the names are their codes
				// numbered from 1 in expected order.
				expectedIds.add(s.route);
				expectedNames.add((expectedNames.size() + 1) + " " + s.code);
			}
			assertEquals(expectedIds, ranked);
			assertEquals(expectedNames, names);
		}
	}

	@Test
	public void exportedNamesWithQuotesAndAmpersandsReadBack() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		File file = File.createTempFile("leaderboard", ".xml");
		Vector lines = new Vector();
		lines.add("COMPETITOR:5|20260613|1008|Pekka \"Pete\" Salo & Co|PekkaS");
		TestProgram.onEdt(() -> {
			// Parsing the file back returns the raw name only if the written XML escaped the
			// quotes and the ampersand.
			window.timing.applyCommands(lines, false);
			window.setLeaderboardFile(file.getPath());
		});
		NodeList rows = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("row");
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rows.getLength(); i++)
			names.add(((Element) rows.item(i)).getAttribute("name"));
		assertTrue(names.toString(), names.contains("Pekka \"Pete\" Salo & Co"));
	}

	@Test
	public void reloadHighlightsTheCompetitorOfTheSelectedPlace() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = window.timing;
		engine.gpsClock.setRunning(false);
		// The Reload button is found by its text inside the component at tab index 8.
		AbstractButton reload = (AbstractButton) TestProgram.findIn(window.tabs.getComponentAt(8),
				c -> c instanceof AbstractButton && "Reload".equals(((AbstractButton) c).getText()));
		TestProgram.onEdt(() -> {
			engine.applyOffset(FIRST_START + 15 * 60);
			window.updatePoints();
			// The first Reload fills the table so that row 1 can be selected; the second runs with
			// that place selected.
			reload.doClick();
			window.leaderboardTable.setRowSelectionInterval(1, 1);
			reload.doClick();
		});
		String second = ((ResultEntry) engine.leaderboardRows.get(1)).id;
		assertEquals(1, window.leaderboardTable.getSelectedRow());
		assertEquals(engine.findSeries(second).code, window.leaderboardTable.getValueAt(1, 1));
		// A series is compact exactly when its route equals the id of the second place.
		for (Object s : engine.chart.items)
			assertEquals(((TrackSeries) s).route.equals(second), ((TrackSeries) s).compact);

		// no place selected: no one highlighted
		TestProgram.onEdt(() -> {
			window.leaderboardTable.clearSelection();
			reload.doClick();
		});
		for (Object s : engine.chart.items)
			assertTrue(!((TrackSeries) s).compact);
	}

	@Test
	public void fromOwnStartShowsEachCompetitorThatLongAfterItsStartAndKeepsTheMoment() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = window.timing;
		engine.gpsClock.setRunning(false);
		// in clock time: each competitor's distance 15 minutes after its own start
		Map<String, Double> expected = new HashMap<>();
		// For each competitor the clock is set 15 minutes after its own start and its distance is
		// noted from a fresh leaderboard; these are the values own-start mode must reproduce.
		for (Object o : engine.chart.items)
		{
			TrackSeries s = (TrackSeries) o;
			TestProgram.onEdt(() -> {
				engine.applyOffset(s.startTime + 15 * 60);
				window.updatePoints();
			});
			for (Object row : engine.collectLeaderboard())
				if (((ResultEntry) row).id.equals(s.route))
					expected.put(s.route, ((ResultEntry) row).distance);
		}
		AbstractButton ownStart = (AbstractButton) TestProgram.findIn(window.tabs.getComponentAt(8),
				c -> c instanceof AbstractButton && "from own start".equals(((AbstractButton) c).getText()));
		AbstractButton clockTime = (AbstractButton) TestProgram.findIn(window.tabs.getComponentAt(8),
				c -> c instanceof AbstractButton && "clock time".equals(((AbstractButton) c).getText()));
		TestProgram.onEdt(() -> {
			engine.applyOffset(FIRST_START + 15 * 60);
			// In own-start mode currentTime becomes the 900 s after each start, and the watch
			// shows it as 0:15:00.
			ownStart.doClick();
		});
		assertEquals(15 * 60, engine.currentTime, 0.001);
		assertEquals("0:15:00", window.mapWatch.lapText);
		Vector rows = engine.collectLeaderboard();
		assertEquals(expected.size(), rows.size());
		for (Object row : rows)
			assertEquals(expected.get(((ResultEntry) row).id), ((ResultEntry) row).distance, 1e-9);

		TestProgram.onEdt(clockTime::doClick);
		assertEquals(FIRST_START + 15 * 60, engine.currentTime, 0.001);

		// following the live clock, its ticks give own-start time
		TestProgram.onEdt(() -> {
			// With the live clock followed, currentTime must track the GPS clock position minus
			// FIRST_START to within 1 s.
			window.liveCheck.doClick();
			ownStart.doClick();
		});
		TestProgram.waitFor(() -> Math.abs(engine.currentTime - (engine.gpsClock.getPosition() - FIRST_START)) < 1, 3000);
	}

	static double end(TrackSeries s)
	{
		// The time of the last point is taken as the moment the track ended.
		return s.getPoint(s.pointCount() - 1).time;
	}

	static double travelled(TrackSeries s, double t)
	{
		double d = 0;
		// Adds straight screen distances between consecutive points while the later point is not
		// after t; for example, points at (0,0), (3,4) and (6,8) with the third after t give 5.
		for (int n = 1; n < s.pointCount() && s.getPoint(n).time <= t; n++)
			d += Math.hypot(s.getPoint(n).screenX - s.getPoint(n - 1).screenX, s.getPoint(n).screenY - s.getPoint(n - 1).screenY);
		return d;
	}
}

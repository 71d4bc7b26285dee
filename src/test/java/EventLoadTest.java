/*
 * Loads the sample event and checks where competitors land on screen, that drawn routes stay under
 * a competitor, that bad data lines add no points, and that a broken address, a missing scheme or
 * an unreachable server are survived. Expected positions come from the engine's own transform and
 * toScreenX/toScreenY rather than fixed pixels, so the tests follow the map's calibration. Where
 * the shown time matters, gpsClock is stopped first so that time moves only through applyOffset.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Test;

/** Jobs 3 and 6: an event read from the stand-in server, drawn where its tracks put it. */
public class EventLoadTest
{
	@Test
	public void competitorStandsWhereItsTrackPutsIt() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = window.timing;
		// The sample data holds four competitors.
		assertEquals(4, engine.chart.items.size());
		engine.gpsClock.setRunning(false);

		// the first point of competitor 2's track: id.t_X_Y with X = lon*50000, Y = lat*100000
		String line = "";
		// Keeps the first line starting with "2." only; once line is set it is no longer empty, so
		// later lines are skipped.
		for (String l : Files.readAllLines(new File(TestProgram.eventDir, "data.txt").toPath()))
			if (line.isEmpty() && l.startsWith("2."))
				line = l;
		// Takes the text between the first and second dot and splits it on underscores, so
		// "2.100_50000_100000" gives t = 100, X = 50000, Y = 100000.
		String[] first = line.split("\\.")[1].split("_");
		double t = Double.parseDouble(first[0]);
		// The divisions undo the scaling given above, so the example gives lon 1.0 and lat 1.0
		// before correctPosition is applied.
		DoubleFieldComparator expected = engine.transform.correctPosition(Double.parseDouble(first[1]) / 50000.0, Double.parseDouble(first[2]) / 100000.0);

		TestProgram.onEdt(() -> {
			// Shows a time just past the fix, so the first point has been reached.
			engine.applyOffset(t + 0.001);
			window.updatePoints();
		});
		TrackSeries series = engine.findSeries("2");
		// Screen position must match within one pixel on each axis.
		assertEquals(engine.toScreenX(expected.keyA, expected.keyB), series.screenX, 1.0);
		assertEquals(engine.toScreenY(expected.keyA, expected.keyB), series.screenY, 1.0);
	}

	@Test
	public void drawnRoutesLieUnderTheCompetitors() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = window.timing;
		engine.gpsClock.setRunning(false);
		TrackSeries juha = engine.findSeries("4");
		// Juha at control 3, where both drawn routes of leg 3-4 start
		TestProgram.onEdt(() -> {
			engine.applyOffset(645272445);
			window.updatePoints();
		});
		BufferedImage shot = new BufferedImage(window.mapView.getWidth(), window.mapView.getHeight(), BufferedImage.TYPE_INT_ARGB);
		TestProgram.onEdt(() -> window.mapView.paint(shot.getGraphics()));
		// Exact ARGB match: the competitor's own colour must be on top at its own pixel.
		assertEquals(juha.color.getRGB(), shot.getRGB(juha.screenX, juha.screenY));
	}

	@Test
	public void malformedLineIsSkipped() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = window.timing;
		TrackSeries series = engine.findSeries("1");
		int before = series.pointCount();
		// A point with non-numeric fields, a line without data and a point for the unknown id 9
		// must all leave competitor 1's point count unchanged.
		Vector lines = new Vector();
		lines.add("1.abc_def_ghi.xyz");
		lines.add("no data here");
		lines.add("9.645271200_1244390_6019557");
		TestProgram.onEdt(() -> engine.applyCommands(lines, false));
		assertEquals(before, series.pointCount());
	}

	@Test
	public void competitorWithOneFixStandsOnIt() throws Exception
	{
		LiveTimingPanel engine = TestProgram.launchSample().timing;
		Vector lines = new Vector();
		lines.add("COMPETITOR:5|20260613|1000|Test Runner|TestR");
		lines.add("5.645271200_1244390_6019557");
		TestProgram.onEdt(() -> engine.applyCommands(lines, false));
		TrackSeries runner = engine.findSeries("5");
		RouteCodec fix = runner.getPoint(0);
		Graphics2D g = new BufferedImage(10, 10, BufferedImage.TYPE_INT_ARGB).createGraphics();
		// Drawn 60 s after its only fix, the competitor must still be placed on that fix.
		TestProgram.onEdt(() -> runner.drawSimpleTrace(fix.time + 60, 3, g, engine, false, engine.profile));
		assertEquals(Math.round(engine.toScreenX(fix.screenX, fix.screenY)), runner.screenX);
	}

	@Test
	public void mistypedMapAddressLeavesTheMap() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		Image map = window.overviewPanel.baseImage;
		RemoteImageLoader loader = new RemoteImageLoader();
		// The address lacks the colon after http, so loading fails and the earlier base image must
		// remain.
		loader.configure("http//127.0.0.1/map.png", window, "", "");
		loader.run();
		assertEquals(map, window.overviewPanel.baseImage);
	}

	@Test
	public void addressWithoutHttpStillLoadsTheRest() throws Exception
	{
		TestProgram.startServer();
		// A data address without a scheme must still load all four competitors.
		MainWindow window = TestProgram.launch(new File(TestProgram.eventDir, "map.png"), "No http", TestProgram.url("init.txt"),
				"127.0.0.1:" + TestProgram.httpPort + "/data.txt", "", "");
		TestProgram.waitFor(() -> window.timing.gpsClock != null, 20000);
		assertEquals(4, window.timing.chart.items.size());
	}

	@Test
	public void unreachableServerLeavesAnEmptyEvent() throws Exception
	{
		// Uses a port from freePort, expected to have no listener, so every request fails; the
		// event must load with no competitors while the frame stays up.
		String nowhere = "http://127.0.0.1:" + TestProgram.freePort() + "/";
		MainWindow window = TestProgram.launch(new File("stubs/event/map.png"), "Nowhere", nowhere + "init.txt", nowhere + "data.txt", "", nowhere + "course.txt");
		TestProgram.waitFor(() -> window.timing.gpsClock != null, 30000);
		assertEquals(0, window.timing.chart.items.size());
		assertTrue(window.frame.isShowing());
	}
}

/*
 * Edits the shared init.txt so competitor 3 is renamed, competitor 4 is replaced by a new
 * competitor 5 and three calibration values move 30 px, runs the server sync dialog with
 * calibration ticked, then restores the file. It checks the series list, the new name, that
 * competitor 1 keeps its points while moving 30 px on screen, that the first course point moves
 * too, and that the export selector follows.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Job 15: the competitor list and the calibration read again from the server replace the loaded ones. */
public class ServerSyncTest
{
	@Test
	public void syncReplacesCompetitorsAndCalibration() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = window.timing;
		TrackSeries first = engine.findSeries("1");
		int points = first.pointCount();
		double x = first.getPoint(0).screenX;
		// The first course point is held by reference, so its shift after the sync can be read
		// from the same object.
		TrackPoint course = (TrackPoint) ((Track) engine.profile.segments.get(0)).points.get(0);
		double courseX = course.x;
		File init = new File(TestProgram.eventDir, "init.txt");
		String saved = new String(Files.readAllBytes(init.toPath()));
		// on the server: competitor 3 renamed, 4 gone, 5 new, and the map 30 px further right
		Files.write(init.toPath(), saved.replace("|80|60|", "|110|60|").replace("|1140|90|", "|1170|90|").replace("|120|860", "|150|860")
				.replace("Elina Laine", "Elina Kivi").replaceAll("COMPETITOR:4\\|[^\\n]*", "COMPETITOR:5|20260613|1008|Leena Nieminen|LeenaN").getBytes());
		try
		{
			TestProgram.onEdt(AnalysisTest.button(SwingUtilities.getWindowAncestor(window.rootPanel), "server sync")::doClick);
			ServerSyncFrame sync = TestProgram.find(ServerSyncFrame.class, 5000);
			TestProgram.onEdt(() -> {
				AnalysisTest.button(sync, "Read from server").doClick();
				sync.calibrationBox.setSelected(true);
				AnalysisTest.button(sync, "Save").doClick();
			});
		}
		finally
		{
			// The original text is written back even if the sync fails, since every test shares
			// this event folder.
			Files.write(init.toPath(), saved.getBytes());
		}
		Vector ids = new Vector();
		for (Object series : engine.chart.items)
			ids.add(((TrackSeries) series).route);
		// The order 1, 2, 3, 5 shows competitor 4 removed and competitor 5 appended.
		assertEquals("[1, 2, 3, 5]", ids.toString());
		assertEquals("Elina Kivi", engine.findSeries("3").code);
		assertEquals(points, first.pointCount());
		assertEquals(x + 30, first.getPoint(0).screenX, 0.5);
		assertEquals(courseX + 30, course.x, 0.5);
		// the other competitor lists follow
		assertEquals(4, window.exportSelector.getItemCount());
		assertEquals("Leena Nieminen 5", window.exportSelector.getItemAt(3));
	}
}

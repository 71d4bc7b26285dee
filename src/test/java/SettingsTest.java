/*
 * Checks that routes read from the digi file export back to the same text, and that
 * transferSettings saves view, trail length, named split lines and route sets to one file, then
 * loads back only the parts whose flags are set. From the calls made, the first flag brings back
 * the trail length, and the last two together bring the view, split lines and routes.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Jobs 13 and 21: drawn routes read from the digi file; settings, split lines and routes saved and loaded. */
public class SettingsTest
{
	@Test
	public void digiFileRoutesAreReadAsWritten() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		assertEquals(Files.readString(new File(TestProgram.eventDir, "routes.txt").toPath()), routesText(window.timing));
		assertEquals(1, window.routeSetTable.getRowCount());
	}

	@Test
	public void savedSettingsComeBack() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = window.timing;
		File file = File.createTempFile("settings", ".txt");
		file.deleteOnExit();
		String path = file.getPath();
		String routes = routesText(engine);
		double[] view = new double[6];
		TestProgram.onEdt(() -> {
			// The state is moved away from its defaults before saving, so the loaded values can be
			// told apart from fresh ones.
			engine.view.rotate(0.3);
			engine.view.getMatrix(view);
			engine.trailLength = 90;
			// finishDragLine adds one split line, which setControlName then names.
			window.finishDragLine(100, 100, 200, 150);
			engine.setControlName(0, "Bridge");
			window.transferSettings(true, path, true, true, true);

			engine.view.setToIdentity();
			engine.trailLength = 5;
			// An Alt+right-click at (150,125), the midpoint of the line from (100,100) to
			// (200,150), removes it, so splitLines is empty before the loads.
			window.onAltRightClick(150, 125);
			engine.routeSets.clear();
			// a missing file leaves all as it is
			window.transferSettings(false, path + ".missing", true, true, true);
		});
		assertEquals(5, engine.trailLength);
		assertEquals(0, engine.splitLines.size());

		// only the ticked parts are loaded
		TestProgram.onEdt(() -> window.transferSettings(false, path, true, false, false));
		assertEquals(90, engine.trailLength);
		assertEquals(90, window.trailLengthSpinner.getValue());
		assertEquals(0, engine.splitLines.size());
		// The routes stay empty because routeSets was cleared and the route part was not loaded.
		assertEquals("", routesText(engine));

		TestProgram.onEdt(() -> window.transferSettings(false, path, false, true, true));
		double[] loaded = new double[6];
		engine.view.getMatrix(loaded);
		assertArrayEquals(view, loaded, 1e-9);
		assertEquals(1, engine.splitLines.size());
		assertEquals("Bridge", window.lineSelector.getSelectedItem());
		assertEquals(routes, routesText(engine));
	}

	private static String routesText(LiveTimingPanel engine)
	{
		// The route sets are turned into text so that two states can be compared as strings.
		RouteSetExporter exporter = new RouteSetExporter();
		exporter.routeSets = engine.routeSets;
		return exporter.toText();
	}
}

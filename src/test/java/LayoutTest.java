/*
 * Checks through the running window that the top margin spinner moves the map's watch and the
 * map's top offset, that the wide check shrinks the watch, and that the console's side and top
 * toggles hide and show their panels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 19: the broadcast layout of the map window, and the console's panel toggles. */
public class LayoutTest
{
	@Test
	public void marginsAndWatchSizeMoveTheWatchAndTheSidebar() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		TestProgram.onEdt(() -> window.topMarginSpinner.setValue(40));
		// The validate call lays the map view out again, so the watch's bounds read next reflect
		// the new margin.
		TestProgram.onEdt(() -> window.mapView.validate());
		assertEquals(40, window.mapWatch.getY());
		assertEquals(95, window.mapView.topOffset);
		assertEquals(52, window.mapWatch.getHeight());

		TestProgram.onEdt(() -> window.wideCheck.doClick());
		TestProgram.onEdt(() -> window.mapView.validate());
		// The wide check takes 20 px off both values: the watch goes from 52 to 32 px high and the
		// top offset from 95 to 75.
		assertEquals(32, window.mapWatch.getHeight());
		assertEquals(75, window.mapView.topOffset);
	}

	@Test
	public void panelTogglesHideAndShowTheirPanels() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		TestProgram.onEdt(() -> window.sideToggle.doClick());
		assertFalse(window.sidePanel.isVisible());
		TestProgram.onEdt(() -> window.sideToggle.doClick());
		assertTrue(window.sidePanel.isVisible());
		TestProgram.onEdt(() -> window.topToggle.doClick());
		assertFalse(window.topPanel.isVisible());
		assertTrue(window.topToggle.pointsUp);
	}
}

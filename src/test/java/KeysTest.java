import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.geom.AffineTransform;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** Jobs 5, 19 and 22: the map window's keys reach the MainWindow methods ShortcutsDialog names. */
public class KeysTest
{
	static void press(MainWindow window, int modifiers, int key) throws Exception
	{
		// Goes through the key bindings as a real key press would, not straight to a listener.
		TestProgram.onEdt(() -> SwingUtilities.processKeyBindings(new KeyEvent(window.mapView, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, key, KeyEvent.CHAR_UNDEFINED)));
	}

	@Test
	public void keysReachTheirMethods() throws Exception
	{
		MainWindow window = ReplayTest.replay(true);
		LiveTimingPanel engine = window.timing;
		PlaybackControl feed = engine.playback;

		press(window, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_UP);
		// Alt+Up raises the replay speed to 15.
		assertEquals("15", feed.speedCombo.getSelectedItem());

		press(window, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_W);
		assertFalse(window.timersCheck.isSelected());
		assertFalse(window.mapWatch.isVisible());

		// save the view, move it 10 px right and 100 px down (a redraw, which must not start the replay), load it again
		AffineTransform saved = new AffineTransform(engine.view);
		press(window, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_1);
		press(window, 0, KeyEvent.VK_D);
		press(window, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_X);
		assertEquals(saved.getTranslateX() + 10, engine.view.getTranslateX(), 0.01);
		assertEquals(saved.getTranslateY() + 100, engine.view.getTranslateY(), 0.01);
		assertFalse(feed.playButton.isSelected());
		press(window, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_1);
		// Polled, as the loaded view may not be back at once.
		TestProgram.waitFor(() -> engine.view.equals(saved), 4000);

		// Alt+F1 hides the first route set, and the Routes tab's tick is told
		boolean[] told = new boolean[1];
		window.routeSetModel.addTableModelListener(e -> told[0] = true);
		press(window, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_F1);
		assertFalse(((RouteSet) engine.routeSets.get(0)).visible);
		assertTrue(told[0]);

		// Alt+G shows the large GPS text; Shift+G hides it and starts the replay
		press(window, KeyEvent.ALT_DOWN_MASK, KeyEvent.VK_G);
		assertTrue(window.mapView.gpsTextShown);
		press(window, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_G);
		assertFalse(window.mapView.gpsTextShown);
		assertTrue(feed.playButton.isSelected());
	}
}

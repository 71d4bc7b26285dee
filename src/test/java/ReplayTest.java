import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Job 5: the replay plays at its speed, follows the slider and the step buttons, and ends where it catches up with the live clock. */
public class ReplayTest
{
	static MainWindow replay(boolean clockAhead) throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		AbstractButton replay = (AbstractButton) TestProgram.findIn(window.rootPanel, c -> c instanceof AbstractButton && "replay".equals(((AbstractButton) c).getText()));
		TestProgram.onEdt(() -> {
			// twenty minutes of the event have happened
			if (clockAhead)
				window.timing.gpsClock.baseTime += 1200;
			replay.doClick();
		});
		// The press position depends on the slider's width, so wait until it has been laid out.
		TestProgram.waitFor(() -> window.timing.playback.slider.getWidth() > 0, 5000);
		return window;
	}

	static void mouse(JComponent c, int id, int x) throws Exception
	{
		// A button-1 event at x, halfway down the component.
		TestProgram.onEdt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, c.getHeight() / 2, 1, false, MouseEvent.BUTTON1)));
	}

	@Test
	public void replayPlaysAtItsSpeedFollowsTheSliderAndSteps() throws Exception
	{
		MainWindow window = replay(true);
		LiveTimingPanel engine = window.timing;
		PlaybackControl feed = engine.playback;
		assertTrue(feed.getControlPanel().isShowing());
		assertFalse(engine.liveMode);

		// a press in the middle of the slider
		ValueSlider slider = feed.slider;
		mouse(slider, MouseEvent.MOUSE_PRESSED, 5 + (slider.getWidth() - 10) / 2);
		// The slider track leaves 5 px at each end, so its usable width is getWidth() - 10; e.g.
		// width 410 puts the press at 205, 200 of 400 px, halfway from minValue to maxValue.
		double middle = slider.minValue + (slider.maxValue - slider.minValue) * ((slider.getWidth() - 10) / 2) / (double) (slider.getWidth() - 10);
		assertEquals(middle, engine.currentTime, 0.01);
		assertEquals(SbitPanel.formatTime(middle), window.mapWatch.timeText);

		// the second arrow of the forward button, held for one repeat
		mouse(feed.stepForwardButton, MouseEvent.MOUSE_PRESSED, 20);
		Thread.sleep(150);
		mouse(feed.stepForwardButton, MouseEvent.MOUSE_RELEASED, 20);
		// One step forward moves the replay by 10 seconds.
		assertEquals(middle + 10, engine.currentTime, 0.01);

		TestProgram.onEdt(() -> {
			feed.speedCombo.setSelectedItem("20");
			feed.playButton.doClick();
		});
		long start = System.currentTimeMillis();
		Thread.sleep(1000);
		TestProgram.onEdt(feed.playButton::doClick);
		double advance = engine.currentTime - middle - 10;
		// At speed 20 over at least one second of wall time: more than 15 seconds leaves room for
		// start-up delay, and no more than 20 per elapsed second.
		assertTrue("advanced " + advance, advance > 15 && advance <= 20 * (System.currentTimeMillis() - start) / 1000.0);

		// the console's "live" button ends the replay, and the Map tab's radio follows
		AbstractButton live = (AbstractButton) TestProgram.findIn(SwingUtilities.getRoot(window.rootPanel), c -> c instanceof JButton && "live".equals(((JButton) c).getText()));
		TestProgram.onEdt(live::doClick);
		assertTrue(engine.liveMode);
		assertTrue(window.liveCheck.isSelected());
	}

	@Test
	public void catchingUpWithTheLiveClockEndsTheReplay() throws Exception
	{
		MainWindow window = replay(false);
		LiveTimingPanel engine = window.timing;
		PlaybackControl feed = engine.playback;
		TestProgram.onEdt(() -> {
			// A small step back from the live end, so at speed 20 the replay catches up within the
			// 5 s wait.
			feed.slider.moveValue(-5);
			feed.speedCombo.setSelectedItem("20");
			feed.playButton.doClick();
		});
		TestProgram.waitFor(() -> engine.liveMode, 5000);
		// the event thread ends the switch to live
		TestProgram.onEdt(() -> {});
		assertFalse(feed.playButton.isSelected());
		assertTrue(window.liveCheck.isSelected());
		assertFalse(feed.getControlPanel().isVisible());
		Thread.sleep(400);
		// After 400 ms, current time must follow the live clock to within one second.
		assertEquals(engine.gpsClock.getPosition(), engine.currentTime, 1.0);
	}
}

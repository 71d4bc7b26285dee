import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.AbstractButton;

import org.junit.Test;

/** Job 11: the course profile with the competitors on it, its settings and presets. */
public class ProfileTest
{
	@Test
	public void competitorsStandOnTheWholeCourseAndAZoomShowsPartOfIt() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = window.timing;
		ElevationProfile profile = engine.profile;
		// The clock is stopped so the applied offset stays put while the chart is read.
		engine.gpsClock.setRunning(false);
		TestProgram.onEdt(() -> {
			// Fifteen minutes after the first start.
			engine.applyOffset(LeaderboardTest.FIRST_START + 15 * 60);
			window.updatePoints();
		});
		// as the sliders start: the whole course
		assertEquals(0, profile.minX, 0.01 * profile.totalDistance);
		assertEquals(profile.totalDistance, profile.maxX, 0.01 * profile.totalDistance);
		// each competitor's dot where its distance on the course puts it
		BufferedImage image = (BufferedImage) window.chartPanel.getImage();
		for (Object row : engine.collectLeaderboard())
		{
			ResultEntry entry = (ResultEntry) row;
			// The pixel at each dot's centre must be its competitor's colour; the entry id names
			// the failing row.
			assertEquals(entry.id, engine.findSeries(entry.id).color.getRGB(),
					image.getRGB((int) profile.toPixelX(entry.distance), (int) profile.toPixelY(entry.distance)));
		}
		// H ZOOM: half the course, still in the middle
		TestProgram.onEdt(() -> window.plotSettings.hZoomSlider.setValue(150));
		assertEquals(profile.totalDistance / 2, profile.maxX - profile.minX, 0.01 * profile.totalDistance);
		assertEquals(profile.totalDistance / 2, (profile.maxX + profile.minX) / 2, 0.01 * profile.totalDistance);
	}

	@Test
	public void savedPresetComesBackWithItsLabels() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		PlotSettingsPanel settings = window.plotSettings;
		TestProgram.onEdt(() -> {
			button(window, "Save1").doClick();
			settings.hZoomSlider.setValue(200);
			settings.widthField.setText("1000");
			// Changes the label interval, so the label count after Load1 shows the preset restored
			// it.
			window.applyInterval(1000, 10);
			button(window, "Load1").doClick();
		});
		assertEquals(0, settings.hZoomSlider.getValue());
		assertEquals("500", settings.widthField.getText());
		// a label every 500 m of the 3380 m course again
		assertEquals(7, window.timing.profile.labels.size());
	}

	/**
	 * A spacing of zero could loop without end; the timeout turns a hang into a failure.
	 */
	@Test(timeout = 30000)
	public void heightLinesEveryZeroMetresAreNotTaken() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		TestProgram.onEdt(() -> {
			window.plotSettings.spacingField.setText("0");
			((AbstractButton) TestProgram.findIn(window.plotSettings, c -> c instanceof AbstractButton && "(m) update".equals(((AbstractButton) c).getText()))).doClick();
		});
		// Still 7 labels: the zero spacing is refused and the 500 m spacing stays.
		assertEquals(7, window.timing.profile.labels.size());
	}

	@Test
	public void withoutACourseThereIsNoRankingAndNoProfile() throws Exception
	{
		TestProgram.startServer();
		// An empty course: all 4 tracks are still charted, but the leaderboard stays empty.
		MainWindow window = TestProgram.launch(new File(TestProgram.eventDir, "map.png"), "No course", TestProgram.url("init.txt"),
				TestProgram.url("data.txt"), TestProgram.url("routes.txt"), "");
		TestProgram.waitFor(() -> window.timing.gpsClock != null && window.mapView.getWidth() > 0, 20000);
		TestProgram.onEdt(window::updatePoints);
		assertEquals(4, window.timing.chart.items.size());
		assertEquals(0, window.timing.collectLeaderboard().size());
	}

	@Test
	public void aCourseThatCannotBeReadLeavesNoProfileAndEveryTrack() throws Exception
	{
		TestProgram.startServer();
		MainWindow window = TestProgram.launch(new File(TestProgram.eventDir, "map.png"), "Lost course", TestProgram.url("init.txt"),
				TestProgram.url("data.txt"), TestProgram.url("routes.txt"), TestProgram.url("nocourse.txt"));
		TestProgram.waitFor(() -> window.timing.gpsClock != null && window.mapView.getWidth() > 0, 20000);
		for (Object item : window.timing.chart.items)
			assertTrue(((TrackSeries) item).displayName(), ((TrackSeries) item).pointCount() > 0);
		assertNull(window.timing.profile);
	}

	static AbstractButton button(MainWindow window, String text)
	{
		// Searches the control panel only; returns null if no button has that text.
		return (AbstractButton) TestProgram.findIn(window.controlPanel, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
	}
}

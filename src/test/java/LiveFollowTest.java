import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;

/** Job 4: following live, by polling the track data and by the race feed. */
public class LiveFollowTest
{
	static void append(String file, String line) throws Exception
	{
		// The writer opens in append mode, so the server's file grows by one line; eventDir is
		// only set once startServer has run.
		try (FileWriter w = new FileWriter(new File(TestProgram.eventDir, file), true))
		{
			w.write(line + "\n");
		}
	}

	static double lastTime(TrackSeries series)
	{
		return series.getPoint(series.pointCount() - 1).time;
	}

	@Test
	public void pointAppendedOnTheServerReachesTheCompetitorOnTheNextPoll() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = window.timing;
		engine.gpsIntervalSeconds = 1;
		TrackSeries series = engine.findSeries("3");
		// The new point is 30 s after the newest fix, so lastTime equals t only once that point
		// has been read.
		double t = lastTime(series) + 30;
		// A point line is the id, a dot, whole seconds, then two coordinates joined by
		// underscores.
		append("data.txt", "3." + (long) t + "_1244390_6019557");
		TestProgram.waitFor(() -> lastTime(series) == t, 15000);
	}

	@Test
	public void competitorArrivingLiveMovesOnAndTheMapGoesOn() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		window.timing.gpsIntervalSeconds = 1;
		Path data = new File(TestProgram.eventDir, "data.txt").toPath();
		// All tests share one copied event folder, so the file is restored in finally to keep
		// competitor 5 out of later tests.
		byte[] original = Files.readAllBytes(data);
		try
		{
			append("data.txt", "COMPETITOR:5|20260613|1000|Test Runner|TestR");
			append("data.txt", "5.645271200_1244390_6019557");
			TestProgram.waitFor(() -> window.timing.findSeries("5") != null && window.timing.findSeries("5").pointCount() == 1, 15000);
			append("data.txt", "5.645271260_1244479_6019598");
			TestProgram.waitFor(() -> window.timing.findSeries("5").pointCount() == 2, 15000);
			// the map is still redrawn: the runners move on
			TrackSeries aino = window.timing.findSeries("1");
			int x = aino.screenX, y = aino.screenY;
			// A change in competitor 1's screen position shows that redraws go on after the new
			// competitor arrived.
			TestProgram.waitFor(() -> aino.screenX != x || aino.screenY != y, 5000);
		}
		finally
		{
			Files.write(data, original);
		}
	}

	static MainWindow launchWithFeed(String secret) throws Exception
	{
		TestProgram.startServer();
		// The properties are set before launchSample, so they are in place when the program
		// starts.
		System.setProperty("feed.port", "" + TestProgram.feedPort);
		System.setProperty("feed.channel", "demo");
		System.setProperty("feed.secret", secret);
		return TestProgram.launchSample();
	}

	@After
	public void noFeed()
	{
		// Only feed.port is cleared after each test; channel and secret stay set for later
		// launches in this JVM.
		System.clearProperty("feed.port");
	}

	@Test
	public void raceFeedLineReachesTheChart() throws Exception
	{
		TrackSeries series = launchWithFeed("s3cret").timing.findSeries("4");
		double t = lastTime(series) + 40;
		append("feed.txt", "4." + (long) t + "_1244390_6019557");
		TestProgram.waitFor(() -> lastTime(series) == t, 15000);
	}

	@Test
	public void wrongSecretClosesTheFeed() throws Exception
	{
		LiveTimingPanel engine = launchWithFeed("wrong").timing;
		// The wait needs the thread to have been created and then to have ended.
		TestProgram.waitFor(() -> engine.feedThread != null && !engine.feedThread.isAlive(), 15000);
		assertFalse(engine.feedUp);
	}
}

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;

/** Job 4: following live, by polling the track data and by the race feed. */
public class LiveFollowTest
{
	static void append(String file, String line) throws Exception
	{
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
		double t = lastTime(series) + 30;
		append("data.txt", "3." + (long) t + "_1244390_6019557");
		TestProgram.waitFor(() -> lastTime(series) == t, 15000);
	}

	static MainWindow launchWithFeed(String secret) throws Exception
	{
		TestProgram.startServer();
		System.setProperty("feed.port", "" + TestProgram.feedPort);
		System.setProperty("feed.channel", "demo");
		System.setProperty("feed.secret", secret);
		return TestProgram.launchSample();
	}

	@After
	public void noFeed()
	{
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
		TestProgram.waitFor(() -> engine.feedThread != null && !engine.feedThread.isAlive(), 15000);
		assertFalse(engine.feedUp);
	}
}

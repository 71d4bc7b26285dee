import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The engine of the viewer: loads the event, keeps the clock and the view,
 * and draws the competitors through the TimingChart.
 * Times are seconds since 2006-01-01 00:00 in the event's local time.
 */
public final class LiveTimingPanel implements FetchCallback, SocketListener
{
	/**
	 * Colours are picked by the competitor count at the time of adding, so the 11th competitor
	 * takes the first colour again.
	 */
	private static final Color[] COLORS = { Color.red, Color.blue, new Color(0, 150, 0), Color.magenta, new Color(255, 140, 0),
			new Color(0, 170, 200), new Color(140, 70, 20), new Color(120, 0, 200), Color.darkGray, new Color(200, 170, 0) };

	MainWindow window;
	private GpssbitApplet applet;
	private ProgressPanel progress;

	private String[] mapFiles;
	private String title;
	private String listFile;
	private String dataFile;
	private Vector kmls;
	Vector mapImages = new Vector(5);
	int mapIndex = 0;

	TimingChart chart = new TimingChart(this);
	GeoTransform transform = new GeoTransform();
	TrackMap trackMap = null;
	ElevationProfile profile = null;

	// loading: 0 the init list, 1 the track data, 2 loaded
	private int stage = 0;
	/**
	 * These are the size and reset token of the last finished fetch, sent with the next one. Zero
	 * and "-1" mean nothing has been read yet; reload sets them back.
	 */
	int lastSize = 0;
	String lastReset = "-1";

	double currentTime = 0;
	boolean liveMode = true;
	boolean replayMode = true;
	PlaybackClock gpsClock;
	int liveBufferSeconds = 30;
	private Timer animationTimer;
	int refreshInterval = 200;

	// live following: polling the track data, and the race feed (settings feed.host, feed.port, feed.channel,
	// feed.user, feed.client and feed.secret; no feed.port, no feed)
	javax.swing.Timer downloadTimer;
	int gpsIntervalSeconds;
	boolean polling = true;
	Vector pendingLines = new Vector(100);
	javax.swing.Timer pendingTimer;
	private Timer flushTimer;
	Thread feedThread;
	boolean feedUp = false;

	// replay
	PlaybackControl playback;
	int delaySeconds = 0;
	boolean continuousZoom = false;
	AffineTransform viewFrom;
	AffineTransform viewTarget;
	long viewStart;

	// split lines: {x1, y1, x2, y2} in map pixels, and their names
	Vector splitLines = new Vector();
	Vector controlNames = new Vector();
	private Vector rows = new Vector();

	// fixing a track
	TrackOverlay fixDraft;
	GeoTransform fixTarget;

	// drawn routes
	Vector routeSets = new Vector(9);
	private String digiFile;

	// drawing
	boolean followMode = false;
	boolean overlayVisible = true;
	int trailLength = 60;
	int trailWidth = 3;
	int dotSize = 12;
	int fontSize = 14;

	// the map view: map pixels to view pixels (pan, zoom and rotation)
	AffineTransform view = new AffineTransform();

	/**
	 * This constructor builds the window and all timers but starts none of them. onDataLoaded
	 * starts the animation and polling timers once the event has loaded, and onLine first restarts
	 * the pending timer.
	 */
	public LiveTimingPanel(String mapFile, String title, String listFile, String digiFile, String fid, int alwaysDra, Vector kmls,
			GpssbitApplet applet, int interval, boolean lbView, boolean calendar, int immov)
	{
		// The map argument may hold several maps separated by '|'. The first one is shown first.
		this.mapFiles = mapFile.split("\\|");
		this.title = title;
		this.listFile = listFile;
		this.digiFile = digiFile;
		this.dataFile = fid;
		this.kmls = kmls;
		this.applet = applet;
		this.gpsIntervalSeconds = interval;
		window = new MainWindow(this);
		// the dialog's leaderboard view: the leaderboard is on from the start
		if (lbView)
			window.controlPanel.useLeaderboardCheck.doClick();
		animationTimer = new Timer(refreshInterval, new ResetListener3(this));
		// The wait between the end of one fetch and the next poll, gpsIntervalSeconds × 1000 ms.
		downloadTimer = new Timer(gpsIntervalSeconds * 1000, new DelayChangeListener(this));
		// One-shot timer: onFetched restarts it only after a poll has finished, so each poll waits
		// for the previous fetch to end.
		downloadTimer.setRepeats(false);
		pendingTimer = new Timer(300, new StopListener2(this));
		// One-shot timer, restarted by every feed line in onLine, so it fires 300 ms after the
		// feed pauses.
		pendingTimer.setRepeats(false);
		flushTimer = new Timer(2000, new NextListener(this));
		playback = new PlaybackControl();
		playback.timeline = this;
		playback.mainController = window;
		window.playback = playback;
	}

	public final void attachPanel(JPanel host)
	{
		progress = new ProgressPanel(title);
		JPanel buttons = new JPanel(new GridLayout(0, 1, 2, 2));
		MainWindow.addButton(buttons, "live", new StartListener3(this));
		MainWindow.addButton(buttons, "fit", new PauseListener2(this));
		MainWindow.addButton(buttons, "reset", new ResetListener2(this));
		MainWindow.addButton(buttons, "reload", new RefreshListener(this));
		MainWindow.addButton(buttons, "next map", new NextImageListener(this));
		MainWindow.addButton(buttons, "routes", new ReloadListener2(this));
		MainWindow.addButton(buttons, "server sync", new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				new ServerSyncFrame(chart.getItemData(), listFile, LiveTimingPanel.this).setVisible(true);
			}
		});
		JPanel top = new JPanel(new BorderLayout());
		top.add(progress, BorderLayout.CENTER);
		top.add(buttons, BorderLayout.EAST);
		host.setLayout(new BorderLayout());
		host.add(top, BorderLayout.NORTH);
		host.add(window.rootPanel, BorderLayout.CENTER);
		host.add(playback.getControlPanel(), BorderLayout.SOUTH);
	}

	public final void downloadInitialData()
	{
		applet.setWindowTitle(title);
		progress.setStatusText("loading map");
		for (int i = 0; i < mapFiles.length; i++)
		{
			// Every map is loaded up front. Local paths are turned into file URLs; http addresses
			// are used as given.
			mapImages.add(new ImageLoader2(mapFiles[i].startsWith("http") ? mapFiles[i] : new File(mapFiles[i]).toURI().toString()).image);
		}
		// The first map also goes to a loader thread, with the window as its callback.
		if (mapFiles[0].startsWith("http"))
		{
			RemoteImageLoader loader = new RemoteImageLoader();
			loader.configure(mapFiles[0], window, "", "");
			new Thread(loader).start();
		}
		else
		{
			ImageLoader loader = new ImageLoader();
			loader.setSource(mapFiles[0], window);
			new Thread(loader).start();
		}
		// The loading chain starts here: the init list first, then the track data from onFetched.
		fetch(listFile, true);
	}

	private void fetch(String url, boolean withProgress)
	{
		TextFetcher fetcher = new TextFetcher();
		fetcher.configure(url, this, withProgress, "", "", lastSize, lastReset);
		new Thread(fetcher).start();
	}

	final void onMapLoaded()
	{
		progress.setStatusText("map loaded");
	}

	final void showProgress(int percent)
	{
		progress.setProgress(percent);
	}

	public final void onProgress(int percentageDone)
	{
		progress.setProgress(percentageDone);
	}

	/** Text arrives from a TextFetcher thread: the lines are applied on the event thread, then the next file is read. */
	public final void onFetched(Vector lines, final boolean more, String reset, int size)
	{
		// A copy is needed because applyCommands removes the lines from the vector it is given.
		final Vector batch = new Vector(lines);
		try
		{
			// invokeAndWait applies the lines before the stage below moves on and before the next
			// fetch starts. It must be called off the event thread, where invokeAndWait throws an
			// Error.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run()
				{
					applyCommands(batch, more);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// A partial batch ends here. The size and reset token are taken only from the final batch.
		if (more)
			return;
		// The old token is kept to tell a rewritten data file apart from a normal poll.
		String previousReset = lastReset;
		lastSize = size;
		lastReset = reset;
		if (stage == 0)
		{
			stage = 1;
			progress.setStatusText("loading tracks");
			try
			{
				// polygons.txt is read from the list file's directory. This needs listFile to be
				// an absolute URL; otherwise the exception leaves trackMap null.
				trackMap = new TrackMap(new URL(new URL(listFile), "polygons.txt").toString());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (kmls.size() > 0)
			{
				// a course that cannot be read leaves the event without a course
				try
				{
					profile = new ElevationProfile((String) kmls.get(0), transform);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				// profile is still null here when the course could not be read.
				chart.setLabelStyle(profile);
			}
			// The initial data is read with progress shown. Polls from downloadData pass false.
			fetch(dataFile, true);
		}
		else if (stage == 1)
		{
			stage = 2;
			// onDataLoaded works on Swing components, so it is posted to the event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					onDataLoaded();
				}
			});
		}
		// a poll: a new reset token means the data was rewritten
		else if (!previousReset.equals("-1") && !previousReset.equals(reset))
		{
			// reload stops downloadTimer and starts again from stage 0, so the poll timer is not
			// restarted on this path.
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					reload();
				}
			});
		}
		else if (polling)
		{
			// Stage 2 with an unchanged token schedules the next poll, unless stopPolling has
			// turned polling off.
			downloadTimer.restart();
		}
	}

	/** Applies and removes a batch of lines: calibration, competitors, fixes and track data; the last batch updates the bounds. */
	final void applyCommands(Vector lines, boolean more)
	{
		// Lines are taken from the front, so the order of the file holds. A track line whose
		// competitor is not yet known finds no series and is dropped.
		while (!lines.isEmpty())
		{
			String line = ((String) lines.remove(0)).trim();
			if (line.startsWith("CALIBRATION:"))
			{
				// 12 is the length of "CALIBRATION:". The 11 and 4 below strip "COMPETITOR:" and
				// "FIX:" the same way.
				transform.loadCalibration(line.substring(12));
			}
			else if (line.startsWith("COMPETITOR:"))
			{
				addCompetitor(line.substring(11));
			}
			else if (line.startsWith("FIX:"))
			{
				transform.addSample(line.substring(4));
			}
			else if (line.indexOf('.') > 0)
			{
				TrackSeries series = findSeries(line.substring(0, line.indexOf('.')));
				if (series != null)
					series.importSpec(line, transform, trackMap);
			}
		}
		// The bounds are recomputed once per fetch, not once per partial batch.
		if (!more)
			chart.updateBounds();
	}

	/** A competitor: id|yyyymmdd|hhmm|name|shortname; a known id is updated. */
	private void addCompetitor(String payload)
	{
		// Example: "id|yyyymmdd|0930|name|short" on the day after the data origin gives 1 × 86400
		// + 9 × 3600 + 30 × 60 = 120600 s.
		String[] parts = payload.split("\\|");
		// A line with fewer than five fields is skipped silently. A bad date or time is printed
		// and skipped.
		if (parts.length < 5)
			return;
		try
		{
			LocalDate day = LocalDate.of(Integer.parseInt(parts[1].substring(0, 4)), Integer.parseInt(parts[1].substring(4, 6)),
					Integer.parseInt(parts[1].substring(6, 8)));
			// Days between the competitor's day and the data origin, times 86400, plus hours and
			// minutes. Seconds in the start time are not read.
			double start = (day.toEpochDay() - LocalDate.of(2006, 1, 1).toEpochDay()) * 86400.0
					+ Integer.parseInt(parts[2].substring(0, 2)) * 3600 + Integer.parseInt(parts[2].substring(2, 4)) * 60;
			// A known id keeps its series and its track; only its details are updated.
			if (findSeries(parts[0]) != null)
			{
				chart.updateItem(parts[0], start, parts[0], parts[3], parts[4], parts[3], null, "", null, transform, trackMap);
				return;
			}
			// New competitors are enabled and measured along the course profile, when there is
			// one.
			chart.addItem(start, parts[0], parts[0], parts[3], parts[4], parts[3], 0, COLORS[chart.items.size() % COLORS.length], 60, 30, "", null);
			((TrackSeries) chart.items.lastElement()).enabled = true;
			((TrackSeries) chart.items.lastElement()).yAxis = profile;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Linear search on route. The first match wins; null means the id is unknown.
	 */
	final TrackSeries findSeries(String id)
	{
		for (int i = 0; i < chart.items.size(); i++)
		{
			if (((TrackSeries) chart.items.get(i)).route.equals(id))
				return (TrackSeries) chart.items.get(i);
		}
		return null;
	}

	/** All is loaded: the clock starts from the event's time, and the map is redrawn as it runs. */
	private void onDataLoaded()
	{
		// the calibration gives the overview its scale
		if (mapImages.get(mapIndex) != null)
			window.onImage((Image) mapImages.get(mapIndex));
		progress.setStatusText("loaded");
		downloadRoutes(false);
		chart.updateBounds();
		window.setTracks(chart.items);
		// The clock is made only once, so a reload keeps it running where it was.
		if (gpsClock == null)
		{
			// Unix seconds moved to the data origin named in the class comment: 1136073600 s is
			// that origin in Unix time.
			double now = System.currentTimeMillis() / 1000.0 - 1136073600;
			int serverSecs = (int) now;
			// an event that is over runs again from its first start
			if (now + 10800 > chart.maxValue + 3600)
				serverSecs = (int) chart.minValue - 10800 + liveBufferSeconds;
			gpsClock = new PlaybackClock();
			gpsClock.timeline = this;
			gpsClock.start(System.currentTimeMillis(), serverSecs, liveBufferSeconds, 10800);
			gpsClock.setRunning(true);
			playback.setDurationSource(gpsClock);
		}
		animationTimer.start();
		if (polling)
			downloadTimer.start();
		// The feed starts only when feed.port is set, and at most once. host defaults to
		// localhost; the other settings default to empty or 0.
		if (feedThread == null && System.getProperty("feed.port") != null)
		{
			SocketClient client = new SocketClient();
			client.configure(System.getProperty("feed.host", "localhost"), Integer.getInteger("feed.port").intValue(), this,
					Integer.getInteger("feed.client", 0).intValue(), System.getProperty("feed.secret", ""), System.getProperty("feed.user", ""),
					System.getProperty("feed.channel", ""));
			feedUp = true;
			flushTimer.start();
			feedThread = new Thread(client);
			feedThread.start();
		}
	}

	/** The clock's current time in data seconds. */
	public final double currentRaceSeconds()
	{
		return gpsClock == null ? currentTime : gpsClock.getPosition();
	}

	/** Moves the shown time; the watches show its time of day and the selected competitor's or the race's elapsed time, or the delay.
	 * In own-start time the time of day is that of the selected competitor, or of the first start. */
	public final void applyOffset(double t)
	{
		currentTime = t;
		chart.updateBounds();
		// Seed for the earliest start: t in clock time, the first start of all in own-start time.
		double start = replayMode ? t : chart.minAll();
		for (int i = 0; i < chart.items.size(); i++)
		{
			TrackSeries series = (TrackSeries) chart.items.get(i);
			// The loop stops at the first compact (highlighted) series and takes its start. With
			// none highlighted, start ends as the earliest start.
			start = series.compact ? series.startTime : Math.min(start, series.startTime);
			if (series.compact)
				break;
		}
		// Example in own-start time: t = 600 with a first start of 36000 shows 36600 as the time
		// of day and 600 elapsed.
		double clock = replayMode ? t : t + start;
		window.mapWatch.timeText = SbitPanel.formatTime(clock);
		// A positive delay replaces the elapsed time on both watches.
		window.mapWatch.lapText = SbitPanel.formatTime(delaySeconds > 0 ? delaySeconds : clock - start);
		window.profileWatch.timeText = window.mapWatch.timeText;
		window.profileWatch.lapText = window.mapWatch.lapText;
		window.mapWatch.repaint();
		window.profileWatch.repaint();
	}

	/** One frame of the view animation: the continuous zoom, and the 2 s move to a saved view. */
	public final void animateStep()
	{
		if (continuousZoom)
			window.zoomAt(Math.pow(1.05, animationTimer.getDelay() / 1000.0), window.mapView.getWidth() / 2, window.mapView.getHeight() / 2);
		if (viewTarget == null)
			return;
		double[] from = new double[6];
		double[] to = new double[6];
		viewFrom.getMatrix(from);
		viewTarget.getMatrix(to);
		// A linear blend of the six matrix entries over 2000 ms. For example, 500 ms in, each
		// entry is a quarter of the way; f = 1 ends the move.
		double f = Math.min(1, (System.currentTimeMillis() - viewStart) / 2000.0);
		for (int i = 0; i < 6; i++)
			from[i] += (to[i] - from[i]) * f;
		view.setTransform(new AffineTransform(from));
		if (f == 1)
			viewTarget = null;
		window.renderMap();
	}

	/** Draws the split lines on the map, over the competitors. */
	public final void drawOverlay(Graphics2D g)
	{
		g.setColor(Color.red);
		g.setStroke(new BasicStroke(2));
		for (int i = 0; i < splitLines.size(); i++)
		{
			double[] line = (double[]) splitLines.get(i);
			g.drawLine((int) toScreenX(line[0], line[1]), (int) toScreenY(line[0], line[1]), (int) toScreenX(line[2], line[3]), (int) toScreenY(line[2], line[3]));
			g.drawString(getControlName(i), (int) toScreenX(line[2], line[3]) + 4, (int) toScreenY(line[2], line[3]));
		}
	}

	/** The top layer on the map: the draft of a track being fixed. */
	public final void drawOverlay(Graphics2D g, boolean top)
	{
		if (fixDraft != null)
			fixDraft.paint(g, this);
	}

	/** Map pixels to view pixels. */
	public final double toScreenX(double x, double y)
	{
		// The same as view.transform for a single point, without making a Point2D.
		return view.getScaleX() * x + view.getShearX() * y + view.getTranslateX();
	}

	public final double toScreenY(double x, double y)
	{
		return view.getShearY() * x + view.getScaleY() * y + view.getTranslateY();
	}

	/** Fits the map image into the view, unrotated. */
	public final void reset()
	{
		window.fitView();
	}

	/** Fits the competitors' tracks into the view. */
	public final void zoomToFit()
	{
		// Only enabled series count. The view changes only when the points span an area, so a
		// single point leaves it unchanged.
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (int i = 0; i < chart.items.size(); i++)
		{
			TrackSeries series = (TrackSeries) chart.items.get(i);
			for (int n = 0; series.enabled && n < series.pointCount(); n++)
			{
				minX = Math.min(minX, series.getPoint(n).screenX);
				minY = Math.min(minY, series.getPoint(n).screenY);
				maxX = Math.max(maxX, series.getPoint(n).screenX);
				maxY = Math.max(maxY, series.getPoint(n).screenY);
			}
		}
		if (maxX > minX && maxY > minY)
			window.fitView(minX, minY, maxX, maxY);
	}

	/** Reads the event again from the server. */
	public final void reload()
	{
		// Stopped first so that a pending poll does not fire during the reload. onDataLoaded
		// starts it again when polling is on.
		downloadTimer.stop();
		chart.items.clear();
		stage = 0;
		lastSize = 0;
		lastReset = "-1";
		fetch(listFile, true);
	}

	public final void stopPolling()
	{
		polling = false;
		downloadTimer.stop();
	}

	public final void stopRaceFeed()
	{
		if (feedThread != null)
			feedThread.interrupt();
		flushTimer.stop();
	}

	// live following

	/** One poll of the track data, from where the last one ended. */
	public final void downloadData()
	{
		// Asks only for data past lastSize, joined with ? or & depending on whether the URL
		// already has a query.
		fetch(dataFile + (dataFile.indexOf('?') < 0 ? "?" : "&") + "from=" + lastSize, false);
	}

	/** Applies the race feed's lines that have arrived. */
	public final void flushPendingLines()
	{
		// applyCommands empties pendingLines as it applies them.
		if (!pendingLines.isEmpty())
			applyCommands(pendingLines, false);
	}

	/** Following the live clock on or off; following it ends a replay, in clock time. */
	public final void setRunning(boolean running)
	{
		liveMode = running;
		if (gpsClock != null)
			gpsClock.setRunning(running);
		if (running)
		{
			// Live always runs in clock time, and it stops the replay.
			replayMode = true;
			window.liveCheck.setSelected(true);
			playback.setPlaying(false, true);
		}
	}

	// SocketListener: the race feed
	public final void onLine(String line)
	{
		pendingLines.add(line);
		pendingTimer.restart();
	}

	public final void onClosed()
	{
		feedUp = false;
		flushTimer.stop();
		progress.setStatusText("race feed down");
	}

	// replay and clocks

	/** The map is redrawn faster while the replay plays. */
	public final void resetAnimationDelay()
	{
		animationTimer.setDelay(playback.playButton.isSelected() ? playback.delay : refreshInterval);
	}

	/** Clock time (true), or each competitor from its own start; the moment stays: clock time T is own-start time T minus the first start. */
	public final void setReplayMode(boolean on)
	{
		if (on == replayMode)
			return;
		// Keeps the same moment in the new time base. For example, own-start 600 with a first
		// start of 36000 becomes clock 36600, and switching back gives 600 again.
		double t = on ? currentTime + chart.minAll() : currentTime - chart.minAll();
		replayMode = on;
		// replayMode is already switched here, so an active replay gets its slider limits in the
		// new time base.
		if (playback.active)
			setReplayEnabled(true);
		playback.moveSlider(t);
		playback.resetStart();
		applyOffset(t);
	}

	public final void toggleTimers(boolean visible)
	{
		window.mapWatch.setVisible(visible);
		window.profileWatch.setVisible(visible);
	}

	/** The delay the watches show; 0 shows the elapsed time. */
	public final void setDelaySeconds(int seconds)
	{
		delaySeconds = seconds;
		applyOffset(currentTime);
	}

	/** Zoom presets 0-7: 25 % to 283 % of the map's pixels, in steps of the square root of 2, about the view's centre. */
	public final void setZoomLevel(int level)
	{
		// The target zoom is divided by the current zoom. Level 4 is 1:1 and each level is a
		// factor of √2; for example, level 6 at zoom 0.5 multiplies by 4 to reach 2.
		window.zoomAt(Math.pow(2, (level - 4) / 2.0) / Math.sqrt(Math.abs(view.getDeterminant())), window.mapView.getWidth() / 2, window.mapView.getHeight() / 2);
	}

	/** Clears all data: the competitors and their tracks leave the map until the event is reloaded. */
	public final void clearAll()
	{
		chart.items.clear();
		window.updatePoints();
	}

	// leaderboard

	Vector leaderboardRows = new Vector();

	/** Ranks the competitors at the shown time (finished ones first, then by distance on the course); none without a course. */
	public final Vector collectLeaderboard()
	{
		leaderboardRows = profile == null ? new Vector()
				: chart.rankItems(currentTime, replayMode, profile.totalDistance, window.leaderboardEstimate, window.leaderboardBehindBest, true);
		return leaderboardRows;
	}

	/** Brings the map window, where the leaderboard is shown, to the front. */
	public final void bringToFront()
	{
		window.frame.toFront();
	}

	/** The chart index of the competitor at a row of the last ranking; -1 for none. */
	public final int getRankedItemIndex(int row)
	{
		// Uses leaderboardRows from the last collectLeaderboard, so row must be below its size.
		return row < 0 ? -1 : chart.items.indexOf(findSeries(((ResultEntry) leaderboardRows.get(row)).id));
	}

	/** Makes the leaderboard's text bigger or smaller, through its font slider. */
	public final void changeFontSize(int step)
	{
		window.controlPanel.fontSlider.setValue(window.controlPanel.fontSlider.getValue() + step);
	}

	/** Moves the leaderboard's text 10 px: 1 left, 2 right, 3 up, 4 down. */
	public final void adjustPanelOffset(int direction)
	{
		window.textPanel.offsetX += direction == 1 ? -10 : direction == 2 ? 10 : 0;
		window.textPanel.offsetY += direction == 3 ? -10 : direction == 4 ? 10 : 0;
	}

	// split lines and fixing a track

	/** Names the split line at an index (the line's "control"). */
	public final void setControlName(int index, String name)
	{
		// A negative index means no line is chosen, and is ignored.
		if (index < 0)
			return;
		controlNames.set(index, name);
		refresh(true);
	}

	public final String getControlName(int index)
	{
		return (String) controlNames.get(index);
	}

	/**
	 * Fills the split table: each competitor's first crossing of the chosen line from its own start, or, with "leg from"
	 * on, the leg from the line chosen in the leg list to the chosen line. All: the lines are listed again first
	 * (the chosen line stays chosen, or else the last).
	 */
	public final void refresh(boolean all)
	{
		if (all)
		{
			int selected = window.lineSelector.getSelectedIndex();
			int from = window.routeList.getSelectedIndex();
			// silent makes selectRoute skip its refresh while the models are swapped and the
			// selections restored.
			window.silent = true;
			window.lineSelector.setModel(new DefaultComboBoxModel(new Vector(controlNames)));
			// A chosen index past the end falls back to the last line; no choice also picks the
			// last one.
			window.lineSelector.setSelectedIndex(selected < 0 ? controlNames.size() - 1 : Math.min(selected, controlNames.size() - 1));
			window.routeList.setListData(controlNames);
			window.routeList.setSelectedIndex(from);
			window.silent = false;
		}
		int to = window.lineSelector.getSelectedIndex();
		int from = window.routeList.getSelectedIndex();
		rows = new Vector();
		// Without leg mode one line is enough. Leg mode needs both a from line and a to line, or
		// the table is left empty.
		if (to >= 0 && !window.legToggle.isSelected())
		{
			double[] line = (double[]) splitLines.get(to);
			chart.findLineCrossings(line[0], line[1], line[2], line[3], 0, 0, true, true);
			rows = chart.getRowPoints(0, false);
		}
		else if (to >= 0 && from >= 0)
		{
			double[] a = (double[]) splitLines.get(from);
			double[] b = (double[]) splitLines.get(to);
			rows = chart.legResults(a[0], a[1], a[2], a[3], b[0], b[1], b[2], b[3], 0, 0, 0, 0, true, 1, 1, false, false, 0, 0, false, false, false);
		}
		// CrossingResult.compareTo puts the best time first and rows with no crossing last.
		Collections.sort(rows);
		window.crossingModel.setRows(rows);
	}

	public final Vector getRows()
	{
		return rows;
	}

	public final Object getRowAt(int row)
	{
		return row < 0 || row >= rows.size() ? null : rows.get(row);
	}

	/** The leg list's choice: the line the leg starts from. */
	public final void selectRoute(int index)
	{
		if (!window.silent)
			refresh(false);
	}

	/** Highlights the competitor of a split table row on the map. */
	public final void selectTableRow(int row)
	{
		window.showRoute(getRowAt(row));
	}

	/** The split table as an HTML table, to copy to a web page. */
	public final void showSplitDialog()
	{
		String html = "<table>";
		for (int i = 0; i < rows.size(); i++)
		{
			// Every row gets the chosen line's index, not an index of its own.
			html += ((CrossingResult) rows.get(i)).toHtmlRow(i, window.lineSelector.getSelectedIndex());
		}
		JEditorPane text = new JEditorPane("text/html", html + "</table>");
		text.setEditable(false);
		JOptionPane.showMessageDialog(window.rootPanel, new JScrollPane(text), "Splits", JOptionPane.PLAIN_MESSAGE);
	}

	/** Whether a right-drag on the map draws a split line (else it measures). */
	public final boolean isSplitEnabled()
	{
		return !window.measureToggle.isSelected();
	}

	/** Whether the competitor on a row of the fix table has a track to fix. */
	public final boolean isRowAvailable(int row)
	{
		// More than one point is needed.
		return ((TrackSeries) chart.items.get(row)).pointCount() > 1;
	}

	// drawn routes

	/** Reads the route sets of the digi file; unless forced, only when none are there yet. */
	public final void downloadRoutes(boolean force)
	{
		// An empty digiFile means there are no drawn routes. Without force, route sets already
		// read are kept.
		if (digiFile.length() == 0 || !force && routeSets.size() > 0)
			return;
		try
		{
			RouteSetExporter reader = new RouteSetExporter();
			reader.routeSets = routeSets;
			reader.scale = transform.scale;
			// The reader adds into routeSets itself, so the vector is cleared just before reading.
			routeSets.clear();
			InputStream in = new URL(digiFile).openStream();
			try
			{
				reader.fromText(new String(in.readAllBytes(), "UTF-8"));
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		window.routeSetModel.setItems(routeSets);
		window.refreshView();
	}

	// server sync

	/** ServerSyncFrame's Save: the listed competitors replace the others (those that stay keep their tracks), and the calibration when asked. */
	public final void applyServerSync(Vector lines, boolean calibrate, String calibration, Vector fixes)
	{
		Vector ids = new Vector();
		for (int i = 0; i < lines.size(); i++)
		{
			// An id is the first '|' field, as addCompetitor reads it.
			ids.add(((String) lines.get(i)).split("\\|")[0]);
		}
		// Removed from the end backwards, so the indexes still to visit stay valid.
		for (int i = chart.items.size() - 1; i >= 0; i--)
		{
			if (!ids.contains(((TrackSeries) chart.items.get(i)).route))
				chart.items.remove(i);
		}
		// addCompetitor updates those that stayed, keeping their tracks, and adds the new ones.
		for (int i = 0; i < lines.size(); i++)
		{
			addCompetitor((String) lines.get(i));
		}
		chart.setLabelStyle(profile);
		if (calibrate)
		{
			transform.loadCalibration(calibration);
			// The old samples are dropped; only the fixes sent now stay.
			transform.clearSamples();
			for (int i = 0; i < fixes.size(); i++)
			{
				transform.addSample((String) fixes.get(i));
			}
			// the course first: the tracks' course distances are measured on it
			for (int i = 0; profile != null && i < profile.segments.size(); i++)
			{
				Vector points = ((Track) profile.segments.get(i)).points;
				for (int n = 0; n < points.size(); n++)
				{
					TrackPoint p = (TrackPoint) points.get(n);
					p.x = transform.correctedX(p.longitude, p.latitude);
					p.y = transform.correctedY(p.longitude, p.latitude);
				}
			}
			// Reprojected after the course, whose points have just been moved.
			for (int i = 0; i < chart.items.size(); i++)
			{
				((TrackSeries) chart.items.get(i)).reproject(transform);
			}
		}
		chart.updateBounds();
		window.setTracks(chart.items);
		window.updatePoints();
	}

	// the rest of the console

	/** Writes a start file: a name and a note, then the settings (with the split lines and drawn routes when all). */
	public final void exportSettings(String routeFile, String name, boolean all, String note)
	{
		FileWriterTask writer = new FileWriterTask();
		writer.setFileAndContent(routeFile, "NAME:" + name + "\nNOTE:" + note + "\n" + window.settingsText(true, all, all));
		writer.run();
	}

	/** Keeps the selected competitor in the middle of the map. */
	public final void setFollowMode(boolean follow)
	{
		followMode = follow;
	}

	/** Shows or hides the course drawn over the map. */
	public final void setOverlayVisible(boolean visible)
	{
		overlayVisible = visible;
	}

	/** How often the map is redrawn. */
	public final void setRefreshInterval(int millis)
	{
		refreshInterval = millis;
		resetAnimationDelay();
	}

	/** Replay on: the live clock no longer moves the time, the replay controls show over what has happened so far;
	 * off: time stopped, neither live nor replay. */
	public final void setReplayEnabled(boolean enabled)
	{
		setRunning(false);
		// first turns the clock into the current time base: 0 in clock time, the first start in
		// own-start time. For example, clock 40000 with a first start of 36000 caps the slider at
		// 4000.
		double first = replayMode ? 0 : chart.minAll();
		playback.setSliderLimits(replayMode ? chart.minValue : chart.minRelative, Math.min(replayMode ? chart.maxValue : chart.maxRelative, gpsClock.getPosition() - first));
		// The replay stops at the clock's present position, so it cannot run past what has
		// happened.
		playback.setStopAt((int) (gpsClock.getPosition() - first));
		playback.setPlaying(enabled, true);
	}

	/** The tail's length in seconds; 0 draws the whole track. */
	public final void setTrailLength(int seconds)
	{
		trailLength = seconds;
	}

	public final void setTrailWidth(int width)
	{
		trailWidth = width;
	}
}

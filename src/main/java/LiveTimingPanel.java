import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.net.URL;
import java.time.LocalDate;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The engine of the viewer: loads the event, keeps the clock and the view,
 * and draws the competitors through the TimingChart.
 * Times are seconds since 2006-01-01 00:00 in the event's local time.
 */
public final class LiveTimingPanel implements FetchCallback, SocketListener
{
	private static final Color[] COLORS = { Color.red, Color.blue, new Color(0, 150, 0), Color.magenta, new Color(255, 140, 0),
			new Color(0, 170, 200), new Color(140, 70, 20), new Color(120, 0, 200), Color.darkGray, new Color(200, 170, 0) };

	MainWindow panel;
	private GpssbitApplet applet;
	private ProgressPanel progress;

	private String[] mapFiles;
	private String title;
	private String listFile;
	private String dataFile;
	private Vector kmls;
	Vector logoImages = new Vector(5);
	int logoIndex = 0;

	TimingChart chart = new TimingChart(this);
	GeoTransform transform = new GeoTransform();
	TrackMap trackMap = null;
	ElevationProfile profile = null;

	// loading: 0 the init list, 1 the track data, 2 loaded
	private int stage = 0;
	int lastSize = 0;
	String lastReset = "-1";

	double currentTime = 0;
	boolean liveMode = true;
	boolean replayMode = true;
	PlaybackClock gpsClock;
	int liveBufferSeconds = 30;
	private Timer animationTimer;
	int refreshInterval = 200;

	// live following
	javax.swing.Timer downloadTimer;
	int gpsIntervalSeconds;
	Vector pendingLines = new Vector(100);
	javax.swing.Timer pendingTimer;

	// replay
	PlaybackControl playback;

	// fixing a track
	TrackOverlay fixDraft;
	GeoTransform fixTarget;

	// drawn routes
	Vector routeSets = new Vector(9);

	// drawing
	int trailLength = 60;
	int trailWidth = 3;
	int dotSize = 12;
	int fontSize = 14;

	// the map view: map pixels to view pixels (pan, zoom and rotation)
	AffineTransform view = new AffineTransform();

	public LiveTimingPanel(String mapFile, String title, String listFile, String digiFile, String fid, int alwaysDra, Vector kmls,
			GpssbitApplet applet, int interval, boolean lbView, boolean calendar, int immov)
	{
		this.mapFiles = mapFile.split("\\|");
		this.title = title;
		this.listFile = listFile;
		this.dataFile = fid;
		this.kmls = kmls;
		this.applet = applet;
		panel = new MainWindow(this);
		// the dialog's leaderboard view: the leaderboard is on from the start
		if (lbView)
			panel.controlPanel.useLeaderboardCheck.doClick();
		animationTimer = new Timer(refreshInterval, new ResetListener3(this));
	}

	public final void attachPanel(JPanel host)
	{
		progress = new ProgressPanel(title);
		JPanel buttons = new JPanel(new GridLayout(0, 1, 2, 2));
		addButton(buttons, "fit", new PauseListener2(this));
		addButton(buttons, "reset", new ResetListener2(this));
		addButton(buttons, "reload", new RefreshListener(this));
		addButton(buttons, "next map", new NextImageListener(this));
		JPanel top = new JPanel(new BorderLayout());
		top.add(progress, BorderLayout.CENTER);
		top.add(buttons, BorderLayout.EAST);
		host.setLayout(new BorderLayout());
		host.add(top, BorderLayout.NORTH);
		host.add(panel.rootPanel, BorderLayout.CENTER);
	}

	private static void addButton(JPanel bar, String text, ActionListener listener)
	{
		JButton button = new JButton(text);
		button.addActionListener(listener);
		bar.add(button);
	}

	public final void downloadInitialData()
	{
		applet.setWindowTitle(title);
		progress.setStatusText("loading map");
		for (int i = 0; i < mapFiles.length; i++)
		{
			logoImages.add(new ImageLoader2(mapFiles[i].startsWith("http") ? mapFiles[i] : new File(mapFiles[i]).toURI().toString()).image);
		}
		if (mapFiles[0].startsWith("http"))
		{
			RemoteImageLoader loader = new RemoteImageLoader();
			loader.configure(mapFiles[0], panel, "", "");
			new Thread(loader).start();
		}
		else
		{
			ImageLoader loader = new ImageLoader();
			loader.setSource(mapFiles[0], panel);
			new Thread(loader).start();
		}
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
		final Vector batch = new Vector(lines);
		try
		{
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
		if (more)
			return;
		lastSize = size;
		lastReset = reset;
		if (stage == 0)
		{
			stage = 1;
			progress.setStatusText("loading tracks");
			try
			{
				trackMap = new TrackMap(new URL(new URL(listFile), "polygons.txt").toString());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			if (kmls.size() > 0)
			{
				profile = new ElevationProfile((String) kmls.get(0), transform);
				chart.setLabelStyle(profile);
			}
			fetch(dataFile, true);
		}
		else if (stage == 1)
		{
			stage = 2;
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					onDataLoaded();
				}
			});
		}
	}

	/** Applies a batch of lines: calibration, competitors, fixes and track data. */
	final void applyCommands(Vector lines, boolean more)
	{
		for (int i = 0; i < lines.size(); i++)
		{
			String line = ((String) lines.get(i)).trim();
			if (line.startsWith("CALIBRATION:"))
			{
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
	}

	/** A competitor: id|yyyymmdd|hhmm|name|shortname; a known id is updated. */
	private void addCompetitor(String payload)
	{
		String[] parts = payload.split("\\|");
		if (parts.length < 5)
			return;
		try
		{
			LocalDate day = LocalDate.of(Integer.parseInt(parts[1].substring(0, 4)), Integer.parseInt(parts[1].substring(4, 6)),
					Integer.parseInt(parts[1].substring(6, 8)));
			double start = (day.toEpochDay() - LocalDate.of(2006, 1, 1).toEpochDay()) * 86400.0
					+ Integer.parseInt(parts[2].substring(0, 2)) * 3600 + Integer.parseInt(parts[2].substring(2, 4)) * 60;
			if (findSeries(parts[0]) != null)
			{
				chart.updateItem(parts[0], start, parts[0], parts[3], parts[4], parts[3], null, "", null, transform, trackMap);
				return;
			}
			chart.addItem(start, parts[0], parts[0], parts[3], parts[4], parts[3], 0, COLORS[chart.items.size() % COLORS.length], 60, 30, "", null);
			((TrackSeries) chart.items.lastElement()).enabled = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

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
		if (logoImages.get(logoIndex) != null)
			panel.onImage((Image) logoImages.get(logoIndex));
		progress.setStatusText("loaded");
		chart.updateBounds();
		if (gpsClock == null)
		{
			double now = System.currentTimeMillis() / 1000.0 - 1136073600;
			int serverSecs = (int) now;
			// an event that is over runs again from its first start
			if (now + 10800 > chart.maxValue + 3600)
				serverSecs = (int) chart.minValue - 10800 + liveBufferSeconds;
			gpsClock = new PlaybackClock();
			gpsClock.listener = this;
			gpsClock.start(System.currentTimeMillis(), serverSecs, liveBufferSeconds, 10800);
			gpsClock.setRunning(true);
		}
		animationTimer.start();
	}

	/** The clock's current time in data seconds. */
	public final double currentRaceSeconds()
	{
		return gpsClock == null ? currentTime : gpsClock.getPosition();
	}

	/** Moves the shown time. */
	public final void applyOffset(double t)
	{
		currentTime = t;
		chart.updateBounds();
	}

	/** One frame of the view animation. */
	public final void animateStep()
	{
	}

	/** Draws the course on the map, under the competitors' dots. */
	public final void drawOverlay(Graphics2D g)
	{
		if (profile != null)
		{
			for (int i = 0; i < profile.segments.size(); i++)
			{
				((Track) profile.segments.get(i)).drawTrack(g, this, false);
			}
		}
	}

	/** The top layer on the map. */
	public final void drawOverlay(Graphics2D g, boolean top)
	{
	}

	/** Map pixels to view pixels. */
	public final double toScreenX(double x, double y)
	{
		return view.getScaleX() * x + view.getShearX() * y + view.getTranslateX();
	}

	public final double toScreenY(double x, double y)
	{
		return view.getShearY() * x + view.getScaleY() * y + view.getTranslateY();
	}

	/** Fits the map image into the view, unrotated. */
	public final void reset()
	{
		panel.fitView();
	}

	/** Fits the competitors' tracks into the view. */
	public final void zoomToFit()
	{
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
			panel.fitView(minX, minY, maxX, maxY);
	}

	/** Reads the event again from the server. */
	public final void reload()
	{
		chart.items.clear();
		stage = 0;
		lastSize = 0;
		lastReset = "-1";
		fetch(listFile, true);
	}

	public final void stopPolling()
	{
	}

	public final void stopRaceFeed()
	{
	}

	// live following

	public final void downloadData()
	{
	}

	public final void flushPendingLines()
	{
	}

	public final void setRunning(boolean running)
	{
	}

	public final void onLine(String line)
	{
	}

	public final void onClosed()
	{
	}

	// replay and clocks

	public final void resetAnimationDelay()
	{
	}

	public final void setReplayMode(boolean on)
	{
	}

	public final void toggleTimers(boolean visible)
	{
	}

	public final void setDelaySeconds(int seconds)
	{
	}

	public final void setZoomLevel(int level)
	{
	}

	public final void clearAll()
	{
	}

	// leaderboard

	Vector leaderboardRows = new Vector();

	/** Ranks the competitors at the shown time (finished ones first, then by distance on the course); none without a course. */
	public final Vector collectLeaderboard()
	{
		leaderboardRows = profile == null ? new Vector()
				: chart.rankItems(currentTime, replayMode, profile.totalDistance, panel.leaderboardEstimate, panel.leaderboardBehindBest, true);
		return leaderboardRows;
	}

	/** Brings the map window, where the leaderboard is shown, to the front. */
	public final void bringToFront()
	{
		panel.frame.toFront();
	}

	/** The chart index of the competitor at a row of the last ranking; -1 for none. */
	public final int getControlIndex(int row)
	{
		return row < 0 ? -1 : chart.items.indexOf(findSeries(((ResultEntry) leaderboardRows.get(row)).label));
	}

	/** Makes the leaderboard's text bigger or smaller, through its font slider. */
	public final void changeFontSize(int step)
	{
		panel.controlPanel.fontSlider.setValue(panel.controlPanel.fontSlider.getValue() + step);
	}

	/** Moves the leaderboard's text 10 px: 1 left, 2 right, 3 up, 4 down. */
	public final void adjustPanelOffset(int step)
	{
		panel.textPanel.offsetX += step == 1 ? -10 : step == 2 ? 10 : 0;
		panel.textPanel.offsetY += step == 3 ? -10 : step == 4 ? 10 : 0;
	}

	// split lines and fixing a track

	public final void setControlName(int index, String name)
	{
	}

	public final String getControlName(int index)
	{
		return "";
	}

	public final void refresh(boolean all)
	{
	}

	public final Vector getRows()
	{
		return new Vector();
	}

	public final Object getRowAt(int row)
	{
		return null;
	}

	public final void selectRoute(int index)
	{
	}

	public final void selectTableRow(int row)
	{
	}

	public final void showSplitDialog()
	{
	}

	public final boolean isSplitEnabled()
	{
		return false;
	}

	public final boolean isRowAvailable(int row)
	{
		return false;
	}

	// drawn routes

	public final void downloadRoutes(boolean force)
	{
	}

	// server sync

	public final void onFetched(Vector lines, boolean calibrate, String calibration, Vector fixes)
	{
	}

	// the rest of the console

	public final void exportSettings(String routeFile, String name, boolean all, String note)
	{
	}

	public final void setFollowMode(boolean follow)
	{
	}

	public final void setOverlayVisible(boolean visible)
	{
	}

	public final void setRefreshInterval(int millis)
	{
	}

	public final void setReplayEnabled(boolean enabled)
	{
	}

	public final void setTrailLength(int seconds)
	{
	}

	public final void setTrailWidth(int width)
	{
	}
}

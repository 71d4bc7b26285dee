import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.Timer;

/**
 * The operator's controller: the map window (MainFrame with MapView) and the
 * console panels, driving the engine (LiveTimingPanel).
 */
public final class MainWindow implements ImageCallback
{
	LiveTimingPanel timing;

	MainFrame frame;
	MapView mapView;
	MapPanel overviewPanel;
	JPanel rootPanel;
	private JSplitPane splitPane;

	private ScaledImages images;

	Timer scrollTimer;
	ActionListener scrollUpListener;
	ActionListener scrollDownListener;

	// the same engine under the names its listeners use
	LiveTimingPanel livePanel;
	LiveTimingPanel timingPanel;
	LiveTimingPanel liveTiming;
	MapView gridPanel;

	JTabbedPane tabs;
	PlaybackControl feed;
	EditorPanel editorPanel;
	ChartPanel chartPanel;
	PlotSettingsPanel plotSettings;
	ControlPanel controlPanel;
	OptionsPanel optionsPanel;
	SbitPanel sbitPanel;
	TextPanel textPanel;
	EntryListPanel leaderboard;
	TrackListModel trackModel;

	// the watches on the map and on the profile
	TimerPanel settingsPanel;
	TimerPanel mainPanel;
	TimerPanel liveOverlay;
	TimerPanel secondPanel;

	// live following
	JSpinner bufferSpinner;
	JCheckBox gpsCheck;
	JSlider gpsPanel;

	// replay, clocks and keys
	JCheckBox timersCheck;
	JSpinner delaySpinner;
	JSpinner zoomSpinner;

	// competitors
	JTable trackTable;
	ItemTableModel itemModel;
	JSpinner thresholdSpinner;
	JSpinner minutesSpinner;
	JSpinner secondsSpinner;
	JCheckBox optionBox;
	JCheckBox toggleBox;
	JComboBox zoomSelector;
	JComboBox exportSelector;
	JTextField exportNameField;
	int[] zoomLevels;
	boolean zoomAdjusting;
	boolean adjustingTime;

	// leaderboard and course profile
	JTable rowTable;
	TextPanel primaryFeed;
	LeaderboardFeed secondaryFeed;
	ProfileView profileView;
	JComboBox scaleSelector;
	int scale;
	private JSplitPane leaderboardSplit;
	private JFrame profileFrame;
	private int leaderboardFont;
	private int leaderboardSpace;
	private boolean leaderboardDistance;
	boolean leaderboardEstimate;
	boolean leaderboardBehindBest;
	private boolean autocenter;
	private boolean automove;

	// split lines, fixing a track, drawn routes
	JTable table;
	CrossingTableModel rowModel;
	JList routeList;
	JComboBox list;
	JTextField nameField;
	JTextField noteField;
	JPanel cardPanel;
	JToggleButton cardToggle;
	JPanel modeCards;
	JToggleButton modeToggle;
	boolean silent;
	int stage;
	JTable fixTable;
	JLabel hintLabel;
	JButton actionButton;
	JButton continueButton;
	JButton saveButton;

	// broadcast layout and the rest of the console
	boolean compact;
	boolean showHidden;
	int topMargin;
	int leftMargin;
	int offsetX;
	int offsetY;
	JSpinner topMarginSpinner;
	JSpinner leftMarginSpinner;
	JSpinner gapSpinner;
	JSpinner offsetSpinner;
	JSpinner limitSpinner;
	JSpinner paceSpinner;
	JSpinner scaleSpinner;
	JCheckBox autoCheck;
	JCheckBox footerCheck;
	JCheckBox hideCheck;
	JCheckBox iconCheck;
	JCheckBox limitCheck;
	JCheckBox liveCheck;
	JCheckBox modeCheck;
	JCheckBox sidePanelCheckBox;
	JCheckBox splitCheck;
	JCheckBox wideCheck;
	JLabel paceLabel;
	JComboBox routeSelector;
	JPanel contentPanel;
	JPanel sidePanel;
	JPanel leftPanel;
	JPanel topPanel;
	JPanel otherPanel;
	GridBagConstraints gridConstraints = new GridBagConstraints();
	GridBagConstraints otherConstraints = new GridBagConstraints();
	TriangleButton leftToggle;
	TriangleButton sideToggle;
	ArrowButton topToggle;
	PanelState sideState;
	OverlayLayers overlays;

	public MainWindow(LiveTimingPanel engine)
	{
		timing = engine;
		livePanel = engine;
		timingPanel = engine;
		liveTiming = engine;

		mapView = new MapView(this, 0, 0);
		gridPanel = mapView;
		overviewPanel = new MapPanel();
		overviewPanel.owner = this;
		editorPanel = new EditorPanel(this);
		plotSettings = new PlotSettingsPanel(this, 1);
		chartPanel = new ChartPanel(this, 1);
		controlPanel = new ControlPanel(this);
		optionsPanel = new OptionsPanel(this);
		sbitPanel = new SbitPanel(this);
		textPanel = new TextPanel(this);
		leaderboard = new EntryListPanel();
		trackModel = new TrackListModel(engine.chart);
		settingsPanel = new TimerPanel(0);
		mainPanel = settingsPanel;
		liveOverlay = settingsPanel;
		secondPanel = new TimerPanel(1);

		JPanel overviewHolder = new JPanel(new FlowLayout(FlowLayout.LEFT));
		overviewHolder.add(overviewPanel);
		tabs = new JTabbedPane();
		rootPanel = new JPanel(new BorderLayout());
		rootPanel.add(overviewHolder, BorderLayout.NORTH);
		rootPanel.add(tabs, BorderLayout.CENTER);

		JPanel mapOptions = new JPanel(new GridLayout(0, 1));
		mapOptions.add(buildLiveOptions());
		mapOptions.add(buildClockOptions());
		mapOptions.add(buildLayoutOptions());
		tabs.addTab("Map", mapOptions);
		tabs.addTab("Fix", buildFixTab());
		tabs.addTab("Competitors", buildCompetitorTab());
		tabs.addTab("Compare", controlPanel);
		tabs.addTab("Options", optionsPanel);
		tabs.addTab("Profile", plotSettings);
		tabs.addTab("Splits", buildSplitTab());
		tabs.addTab("Routes", buildRouteTab());
		tabs.addTab("Leaderboard", buildLeaderboardTab());
		tabs.addTab("Caption", editorPanel);
		tabs.addTab("GPSsbit", sbitPanel);
		tabs.addTab("View", buildViewTab());

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mapView, chartPanel);
		splitPane.setResizeWeight(1.0);
		frame = new MainFrame(this);
		frame.addCenterPane(splitPane);
		frame.setBounds(720, 10, 900, 700);
		frame.setVisible(true);
	}

	// ImageCallback: the map image arrives
	public final void onImage(Image image)
	{
		boolean first = images == null;
		images = new ScaledImages(timing);
		images.setSource(image);
		overviewPanel.loadImages(images.getSource(), images.getHalfImage(), images.getQuarterImage(), timing.transform.scale);
		overviewPanel.revalidate();
		if (first)
			fitView();
		else
			renderMap();
		timing.onMapLoaded();
	}

	public final void onProgress2(int percentageDone)
	{
		timing.showProgress(percentageDone);
	}

	/** Fits the whole map into the view. */
	final void fitView()
	{
		if (images != null)
			fitView(0, 0, images.getSource().getWidth(null), images.getSource().getHeight(null));
	}

	/** Fits a rectangle of the map into the view, unrotated. */
	final void fitView(double x1, double y1, double x2, double y2)
	{
		if (mapView.getWidth() <= 0)
			return;
		double zoom = Math.min((mapView.getWidth() - 20) / (x2 - x1), (mapView.getHeight() - 20) / (y2 - y1));
		timing.view.setToTranslation((mapView.getWidth() - (x2 - x1) * zoom) / 2, (mapView.getHeight() - (y2 - y1) * zoom) / 2);
		timing.view.scale(zoom, zoom);
		timing.view.translate(-x1, -y1);
		renderMap();
	}

	/** Draws the map image under the current view, then everything on it. */
	final void renderMap()
	{
		if (images == null)
			return;
		AffineTransform view = timing.view;
		double zoom = Math.sqrt(Math.abs(view.getDeterminant()));
		Image image = images.getSource();
		int reduction = 1;
		if (zoom < 0.25)
		{
			image = images.getQuarterImage();
			reduction = 4;
		}
		else if (zoom < 0.5)
		{
			image = images.getHalfImage();
			reduction = 2;
		}
		if (view.getShearX() == 0.0 && view.getShearY() == 0.0)
		{
			Point2D topLeft = toMap(0, 0);
			Point2D bottomRight = toMap(mapView.getWidth(), mapView.getHeight());
			mapView.renderImage(image, (int) Math.round(topLeft.getX() / reduction), (int) Math.round(topLeft.getY() / reduction),
					(int) Math.round(bottomRight.getX() / reduction), (int) Math.round(bottomRight.getY() / reduction), 100);
		}
		else
		{
			AffineTransform transform = new AffineTransform(view);
			transform.scale(reduction, reduction);
			mapView.renderTransformedImage(image, transform, 100);
		}
		refreshView();
		updateOverview();
	}

	/** View pixels to map pixels. */
	final Point2D toMap(double x, double y)
	{
		try
		{
			return timing.view.inverseTransform(new Point2D.Double(x, y), null);
		}
		catch (Exception e)
		{
			return new Point2D.Double(x, y);
		}
	}

	private void updateOverview()
	{
		Point2D p0 = toMap(0, 0);
		Point2D p1 = toMap(mapView.getWidth(), 0);
		Point2D p2 = toMap(mapView.getWidth(), mapView.getHeight());
		Point2D p3 = toMap(0, mapView.getHeight());
		overviewPanel.updateView(p0.getX(), p0.getY(), p1.getX(), p1.getY(), p2.getX(), p2.getY(), p3.getX(), p3.getY(),
				Math.sqrt(Math.abs(timing.view.getDeterminant())));
		overviewPanel.repaint();
	}

	/** Zooms the view by a factor about a view point. */
	final void zoomAt(double factor, double x, double y)
	{
		AffineTransform zoom = AffineTransform.getTranslateInstance(x, y);
		zoom.scale(factor, factor);
		zoom.translate(-x, -y);
		timing.view.preConcatenate(zoom);
		renderMap();
	}

	/** Redraws what is drawn on the map, over the rendered map image. */
	public final void refreshView()
	{
		if (images == null)
			return;
		mapView.redrawBuffer();
		mapView.repaint();
	}

	// MapView callbacks

	/** Draws the competitors, their tails and names, and the engine's layers over the map. */
	public final void drawOverlays(Graphics2D g, int sidebarWidth)
	{
		LiveTimingPanel t = timing;
		double zoom = Math.sqrt(Math.abs(t.view.getDeterminant()));
		if (t.replayMode)
		{
			t.chart.drawChart(t.currentTime, g, t, zoom, t.trailWidth, t.dotSize, t.fontSize, t.trailLength, t.trailLength > 0, true, 100, false, 0, 0,
					false, true, false, false, t.profile, false, true, true, t.transform, false, true);
		}
		else
		{
			t.chart.drawChartUnlinked(t.currentTime, g, t, zoom, t.trailWidth, t.dotSize, t.fontSize, t.trailLength, t.trailLength > 0, true, 100, false, 0, 0,
					false, true, false, false, t.profile, false, true, true, t.transform, true);
		}
	}

	/** Recomputes the competitors' positions and redraws the map and the overview. */
	public final void updatePoints()
	{
		if (images == null)
			return;
		refreshView();
		overviewPanel.redraw();
		overviewPanel.repaint();
		refreshPlot();
		if (textPanel.isShowing())
			applyLeaderboard(timingPanel.collectLeaderboard());
	}

	public final void onViewResized(int width, int height)
	{
		timing.chart.chartWidth = width;
		timing.chart.chartHeight = height;
		renderMap();
	}

	public final void moveMap(int dx, int dy)
	{
		timing.view.preConcatenate(AffineTransform.getTranslateInstance(dx, dy));
		renderMap();
	}

	public final void onMouseWheel(int rotation, int x, int y)
	{
		zoomAt(Math.pow(0.8, rotation), x, y);
	}

	public final void onShiftMouseWheel(int rotation, int x, int y)
	{
		timing.view.preConcatenate(AffineTransform.getRotateInstance(Math.toRadians(5 * rotation), x, y));
		renderMap();
	}

	public final void selectEntry(String key)
	{
	}

	public final void onMapDoubleClick(int x, int y)
	{
	}

	public final void onShiftClick(int x, int y)
	{
	}

	public final void onControlAltClick(int x, int y)
	{
	}

	public final boolean isLineModeEnabled()
	{
		return false;
	}

	public final void onAltRightClick(int x, int y)
	{
	}

	public final void selectPoint(int x, int y)
	{
	}

	public final void selectArea(int x, int y)
	{
	}

	public final void selectRoute(int x, int y)
	{
	}

	public final void scrollDragArea(int dx, int width)
	{
	}

	public final void finishDragLine(int x1, int y1, int x2, int y2)
	{
	}

	public final void finishShowLine(int x1, int y1, int x2, int y2)
	{
	}

	// MapPanel (overview) callbacks

	/** Draws the competitors on the overview map. */
	public final void drawOverlay(Graphics2D g, double scale)
	{
		timing.chart.drawItems(g, scale);
	}

	/** Centres the map view on a point of the map. */
	public final void onMapClick(double x, double y)
	{
		double sx = timing.toScreenX(x, y);
		double sy = timing.toScreenY(x, y);
		moveMap((int) Math.round(mapView.getWidth() / 2 - sx), (int) Math.round(mapView.getHeight() / 2 - sy));
	}

	public final void zoomIn()
	{
		zoomAt(1.25, mapView.getWidth() / 2, mapView.getHeight() / 2);
	}

	public final void zoomOut()
	{
		zoomAt(0.8, mapView.getWidth() / 2, mapView.getHeight() / 2);
	}

	// MainFrame's keys

	public final boolean isBusy()
	{
		return false;
	}

	public final void applyChange()
	{
	}

	public final void showNext()
	{
		zoomIn();
	}

	public final void showPrevious()
	{
		zoomOut();
	}

	public final void step()
	{
	}

	public final void runCommand(String command)
	{
	}

	public final void showFirst()
	{
	}

	public final void showSecond()
	{
	}

	public final void applyInterval(String command)
	{
	}

	public final void selectLayer(String command)
	{
	}

	public final void selectMarker(String command)
	{
	}

	public final void applyFilter(String command)
	{
	}

	public final void applyGrouping(String command)
	{
	}

	public final void applyHighlight(String command)
	{
	}

	public final void stepForward()
	{
	}

	public final void stepBackward()
	{
	}

	// live following

	private JPanel buildLiveOptions()
	{
		return new JPanel();
	}

	public final boolean isLiveMode()
	{
		return false;
	}

	// replay, clocks and keys

	private JPanel buildClockOptions()
	{
		return new JPanel();
	}

	public final void finishPlayback()
	{
	}

	// competitors: sidebar, table and comparison

	private JPanel buildCompetitorTab()
	{
		return new JPanel();
	}

	public final void setTracks(Vector tracks)
	{
	}

	public final void showComparison(String first, String second, int mode, int fontSize, boolean fromStart)
	{
	}

	public final void updateCompareSettings(String first, String second, int mode, int fontSize, boolean fromStart, boolean allowSwitch,
			int window, boolean twoLines, int radius)
	{
	}

	public final void setPosition(double x, double y)
	{
	}

	public final void updateTimeShift()
	{
	}

	public final void updateCountdown()
	{
	}

	public final void applySeriesChanges()
	{
	}

	public final void recomputeSeries()
	{
	}

	public final void updateSeriesState(boolean all)
	{
	}

	public final void setEditing(boolean editing)
	{
	}

	public final void updateMenu()
	{
	}

	public final void updateButtons()
	{
	}

	public final void showTrack(Object track)
	{
	}

	public final String readSelection(JComboBox box)
	{
		return "";
	}

	// leaderboard and course profile

	/**
	 * The Leaderboard tab: the ranking as a table, a reload, the ranking time and
	 * the leaderboard's text size and place. The leaderboard itself shows beside the
	 * map (setUseLeaderboard); the course match scale goes on the Profile tab.
	 */
	private JPanel buildLeaderboardTab()
	{
		primaryFeed = textPanel;
		secondaryFeed = new LeaderboardFeed(timing);
		rowTable = new JTable(secondaryFeed);
		textPanel.setMinimumSize(new Dimension(300, 0));
		leaderboardSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, null, textPanel);
		leaderboardSplit.setResizeWeight(1.0);
		leaderboardSplit.setDividerSize(0);
		controlPanel.useLeaderboardCheck.addActionListener(new ConditionalShowListener(this));

		profileView = new ProfileView();
		profileView.setTracks(timing.chart.items);
		chartPanel.setMinimumSize(new Dimension(0, 180));
		profileFrame = new JFrame("Course profile");
		profileFrame.setBounds(720, 720, 900, 250);
		plotSettings.showToggle.setSelected(true);
		scaleSelector = new JComboBox(new String[] { "no limit", "1", "2", "3", "5" });
		scaleSelector.setSelectedIndex(1);
		scaleSelector.addActionListener(new ScaleSelectListener(this));
		JPanel scalePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		scalePanel.add(new JLabel("course match (m/px)"));
		scalePanel.add(scaleSelector);
		GridBagConstraints below = new GridBagConstraints();
		below.gridy = 1;
		below.gridwidth = GridBagConstraints.REMAINDER;
		below.anchor = GridBagConstraints.WEST;
		plotSettings.add(scalePanel, below);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		addButton(buttons, "Reload", new ReloadListener3(this));
		JRadioButton clockTime = new JRadioButton("clock time", timing.replayMode);
		clockTime.addActionListener(new ReloadRouteListener(this));
		clockTime.addActionListener(new ShowDetailListener(this));
		JRadioButton ownStart = new JRadioButton("from own start", !timing.replayMode);
		ownStart.addActionListener(new ReloadRouteListenerTwo(this));
		ownStart.addActionListener(new HideDetailListener(this));
		ButtonGroup rankingTime = new ButtonGroup();
		rankingTime.add(clockTime);
		rankingTime.add(ownStart);
		buttons.add(clockTime);
		buttons.add(ownStart);
		JPanel text = new JPanel(new FlowLayout(FlowLayout.LEFT));
		text.add(new JLabel("text:"));
		addButton(text, "A+", new ScrollByTwoListener(this));
		addButton(text, "A-", new ScrollBackTwoListener(this));
		addButton(text, "left", new ZoomOneListener2(this));
		addButton(text, "right", new ZoomTwoListener2(this));
		addButton(text, "up", new ZoomThreeListener2(this));
		addButton(text, "down", new ZoomFourListener2(this));
		JPanel controls = new JPanel(new GridLayout(0, 1));
		controls.add(buttons);
		controls.add(text);

		JPanel tab = new JPanel(new BorderLayout());
		tab.add(controls, BorderLayout.NORTH);
		tab.add(new JScrollPane(rowTable), BorderLayout.CENTER);
		return tab;
	}

	private static void addButton(JPanel bar, String text, ActionListener listener)
	{
		JButton button = new JButton(text);
		button.addActionListener(listener);
		bar.add(button);
	}

	/** The leaderboard's look, from the Compare tab: text size, space above, row spacing (% of the text size) and what each row shows. */
	public final void setLeaderboardOptions(int fontSize, int upperSpace, int percent, boolean distance, boolean estimate, boolean ed)
	{
		leaderboardFont = fontSize;
		leaderboardSpace = upperSpace;
		textPanel.spacing = fontSize * percent / 100;
		leaderboardDistance = distance;
		leaderboardEstimate = estimate;
		leaderboardBehindBest = ed;
		applyLeaderboard(timingPanel.collectLeaderboard());
	}

	/** Shows the leaderboard beside the map, or takes it away. */
	public final void setUseLeaderboard(boolean use)
	{
		if (use)
		{
			leaderboardSplit.setLeftComponent(mapView);
			splitPane.setTopComponent(leaderboardSplit);
		}
		else
			splitPane.setTopComponent(mapView);
		splitPane.revalidate();
	}

	/** Shows the divider between the map and the leaderboard, to drag it, or hides it. */
	public final void setShowDivider(boolean show)
	{
		leaderboardSplit.setDividerSize(show ? splitPane.getDividerSize() : 0);
	}

	/** Writes the leaderboard at the shown time to an XML file. */
	public final void setLeaderboardFile(String path)
	{
		Vector rows = timingPanel.collectLeaderboard();
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<leaderboard>\n");
		for (int i = 0; i < rows.size(); i++)
			xml.append(((ResultEntry) rows.get(i)).toXml(i + 1)).append('\n');
		xml.append("</leaderboard>\n");
		FileWriterTask writer = new FileWriterTask();
		writer.setFileAndContent(path, xml.toString());
		writer.run();
	}

	/** Draws a ranking on the leaderboard. */
	public final void applyLeaderboard(Vector entries)
	{
		textPanel.drawLines(entries, 0, leaderboardSpace, leaderboardFont, leaderboardDistance, leaderboardEstimate, leaderboardBehindBest);
		textPanel.repaint();
	}

	/** Highlights the competitor at this chart index alone; -1 highlights none. */
	public final void showControl(int index)
	{
		timing.chart.selectOnly(index, timing.chart.placeholder);
		if (index >= 0)
			((TrackSeries) timing.chart.items.get(index)).compact = true;
	}

	public final void onChartResized()
	{
		chartPanel.reload();
	}

	/** Dragging the profile pans it along the course. */
	public final void dragChart(int dx, int width)
	{
		plotSettings.adjustZoom(dx, width);
	}

	/** Draws the competitors at their places on the course profile, in the profile's label font. */
	public final void paintOverlay(Graphics2D g)
	{
		int textHeight = g.getFontMetrics().getMaxAscent();
		for (int i = 0; i < profileView.tracks.size(); i++)
		{
			TrackSeries series = (TrackSeries) profileView.tracks.get(i);
			series.drawTrace(timing.currentTime, timing.replayMode, -1, 1, g, timing, false, true, profileView.chart, false);
			series.drawDot(timing.dotSize, g, true);
			series.drawLabel(timing.dotSize, textHeight, g, 0, 0, false, false, true, false, false);
		}
	}

	/** Draws the course profile with the Profile tab's settings; nothing without a course. */
	public final void refreshPlot()
	{
		profileView.chart = timing.profile;
		if (profileView.chart == null || profileView.chart.points.isEmpty())
			return;
		if (autocenter || automove)
			followLeader(profileView.chart);
		chartPanel.drawChart(profileView.chart, plotSettings, true);
		chartPanel.repaint();
	}

	/** Autocenter keeps the leading runner in the middle of the profile; automove moves the profile on when the leader leaves it. */
	private void followLeader(ElevationProfile profile)
	{
		Vector rows = timingPanel.collectLeaderboard();
		double leader = 0;
		for (int i = 0; i < rows.size(); i++)
		{
			if (!((ResultEntry) rows.get(i)).unranked)
				leader = Math.max(leader, ((ResultEntry) rows.get(i)).distance);
		}
		if (automove && leader >= profile.minX && leader <= profile.maxX)
			return;
		double centre = autocenter ? leader : leader + (profile.maxX - profile.minX) / 4;
		plotSettings.hZoomSlider.setValue((int) Math.round(centre / profile.totalDistance * 300));
	}

	/** The "(m) update" button: course labels every width metres, height lines every spacing metres. */
	public final void applyInterval(int width, int spacing)
	{
		timing.profile.rebuildLabels(width, spacing);
		refreshPlot();
	}

	/** SHOW shows the course profile; windowed puts it in a window of its own instead of under the map. */
	public final void applyDisplayOptions(boolean show, boolean windowed)
	{
		if (windowed)
			profileFrame.getContentPane().add(chartPanel);
		else
			splitPane.setBottomComponent(chartPanel);
		chartPanel.setVisible(show);
		profileFrame.setVisible(show && windowed);
		splitPane.revalidate();
	}

	public final void applyAutoPositioning(boolean autocenter, boolean automove)
	{
		this.autocenter = autocenter;
		this.automove = automove;
		refreshPlot();
	}

	/** Save1: keeps the profile settings as preset 1. */
	public final void zoomIn(int preset)
	{
		plotSettings.saveSnapshotA();
	}

	/** Load1: the profile settings of preset 1 again, with its label interval. */
	public final void zoomOut(int preset)
	{
		plotSettings.restoreSnapshotA();
		new ApplyIntervalListener(plotSettings).actionPerformed(null);
	}

	/** Save2: keeps the profile settings as preset 2. */
	public final void setPrimaryMode(int preset)
	{
		plotSettings.saveSnapshotB();
	}

	/** Load2: the profile settings of preset 2 again, with its label interval. */
	public final void setSecondaryMode(int preset)
	{
		plotSettings.restoreSnapshotB();
		new ApplyIntervalListener(plotSettings).actionPerformed(null);
	}

	/** A new course match scale: the competitors' tracks are matched to the course again. */
	public final void updateScale()
	{
		for (int i = 0; i < timing.chart.items.size(); i++)
			((TrackSeries) timing.chart.items.get(i)).rebuild(timing.transform);
		refresh();
	}

	/** The leaderboard was resized: a new buffer, drawn again. */
	public final void relayout()
	{
		textPanel.recreateBuffer();
		textPanel.refresh();
	}

	// split lines, fixing a track, drawn routes and settings

	private JPanel buildSplitTab()
	{
		return new JPanel();
	}

	private JPanel buildFixTab()
	{
		return new JPanel();
	}

	private JPanel buildRouteTab()
	{
		return new JPanel();
	}

	public final void refreshSelection()
	{
	}

	public final void showRoute(Object row)
	{
	}

	public final void setRouteSetVisible(int index, boolean visible)
	{
	}

	public final void transferSettings(boolean save, String path, boolean settings, boolean splitLines, boolean selfDrawn)
	{
	}

	// analysis windows, GPSsbit export and the caption

	public final void stop()
	{
	}

	public final void reset()
	{
	}

	public final double getCurrentTime()
	{
		return timing.currentTime;
	}

	public final void setGPSsbitrect(boolean visible, int left, int top, int width, int height)
	{
	}

	public final BufferedImage getGrabImage()
	{
		return null;
	}

	public final Vector getDataLines(double from, double to, Integer originX, Integer originY)
	{
		return new Vector();
	}

	public final String findNextCheckedName(String current)
	{
		return "notfound";
	}

	// broadcast layout and the rest of the console

	private JPanel buildLayoutOptions()
	{
		return new JPanel();
	}

	private JPanel buildViewTab()
	{
		return new JPanel();
	}

	public final void refresh()
	{
		updatePoints();
	}

	public final void refreshAll()
	{
		updatePoints();
	}

	public final void refreshLayout()
	{
	}

	public final void updateView()
	{
		updatePoints();
	}

	public final boolean isReady()
	{
		return false;
	}

	public final boolean isValidInput()
	{
		return false;
	}

	public final String resolveRouteFile(JComboBox box)
	{
		return "";
	}

	public final void recalculate()
	{
	}

	public final void runProcess()
	{
	}

	public final void stopProcess()
	{
	}

	static String formatPace(int secondsPerKm)
	{
		return "";
	}
}

import java.awt.BorderLayout;
import java.awt.Color;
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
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
	LeaderboardFeed primaryFeed;
	LeaderboardFeed secondaryFeed;
	ProfileView profileView;
	JComboBox scaleSelector;
	int scale;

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
		trackModel = new TrackListModel(engine);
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
					false, true, false, false, t.profile, false, false, true, t.transform, false, true);
		}
		else
		{
			t.chart.drawChartUnlinked(t.currentTime, g, t, zoom, t.trailWidth, t.dotSize, t.fontSize, t.trailLength, t.trailLength > 0, true, 100, false, 0, 0,
					false, true, false, false, t.profile, false, false, true, t.transform, true);
		}
	}

	/** Recomputes the competitors' positions and redraws the map and the overview. */
	public final void updatePoints()
	{
		if (images == null)
			return;
		updateMenu();
		refreshView();
		overviewPanel.redraw();
		overviewPanel.repaint();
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

	/** A double click on the sidebar highlights that competitor, or no longer. */
	public final void selectEntry(String key)
	{
		timing.chart.toggleItem(timing.chart.items.indexOf(timing.findSeries(key)));
		applySeriesChanges();
		refreshView();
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
		itemModel = new ItemTableModel();
		itemModel.controller = this;
		trackTable = new JTable(itemModel);
		trackTable.setDefaultRenderer(TrackSeries.class, new EntryCellRenderer());
		trackTable.setDefaultRenderer(Color.class, new ColorCellRenderer());
		trackTable.setDefaultEditor(Color.class, new ColorCellEditor());
		trackTable.setRowHeight(28);
		trackTable.getColumnModel().getColumn(0).setMaxWidth(24);
		trackTable.getColumnModel().getColumn(1).setMaxWidth(30);
		trackTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		trackTable.addMouseListener(new ProfileMouseAdapter(this));
		trackTable.getSelectionModel().addListSelectionListener(new TrackSelectionListener(this));
		scrollUpListener = new ScrollUpListener(this);
		scrollDownListener = new ScrollDownListener(this);

		minutesSpinner = new JSpinner(new SpinnerNumberModel(0, -999, 999, 1));
		minutesSpinner.addChangeListener(new SpinnerChangeListener(this));
		((JSpinner.DefaultEditor) minutesSpinner.getEditor()).getTextField().addActionListener(new RedrawListener2(this));
		secondsSpinner = new JSpinner(new SpinnerNumberModel(0, -1, 60, 1));
		secondsSpinner.addChangeListener(new TimeSpinnerListener(this));
		((JSpinner.DefaultEditor) secondsSpinner.getEditor()).getTextField().addActionListener(new RepaintListener2(this));
		thresholdSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 100000, 1));
		thresholdSpinner.addChangeListener(new ThresholdListener(this));
		optionBox = new JCheckBox("labels left");
		optionBox.addActionListener(new OptionToggleListener(this));
		toggleBox = new JCheckBox("highlight all");
		toggleBox.addActionListener(new ToggleOptionListener(this));
		zoomLevels = new int[] { 25, 50, 100, 200, 400 };
		zoomSelector = new JComboBox(new String[] { "25 %", "50 %", "100 %", "200 %", "400 %" });
		zoomSelector.addActionListener(new ZoomPresetListener(this));
		exportSelector = new JComboBox();
		exportNameField = new JTextField("track.txt");

		JPanel controls = new JPanel(new GridLayout(0, 2, 2, 2));
		addButton(controls, "up", new MoveUpListener(this));
		addButton(controls, "down", new MoveDownListener(this));
		addButton(controls, "reload", new ReloadDataListener(this));
		addButton(controls, "reset all", new ResetAllListener(this));
		controls.add(new JLabel("shift min"));
		controls.add(minutesSpinner);
		controls.add(new JLabel("shift s"));
		controls.add(secondsSpinner);
		addButton(controls, "reset time", new ResetTimeListener(this));
		controls.add(new JLabel());
		controls.add(optionBox);
		controls.add(toggleBox);
		controls.add(new JLabel("min. fixes"));
		controls.add(thresholdSpinner);
		controls.add(new JLabel("zoom"));
		controls.add(zoomSelector);
		controls.add(exportSelector);
		controls.add(exportNameField);
		addButton(controls, "export", new ExportListener(this));
		JPanel tab = new JPanel(new BorderLayout());
		tab.add(new JScrollPane(trackTable), BorderLayout.CENTER);
		tab.add(controls, BorderLayout.EAST);
		return tab;
	}

	private static void addButton(JPanel panel, String text, ActionListener listener)
	{
		JButton button = new JButton(text);
		button.addActionListener(listener);
		panel.add(button);
	}

	/** The competitors reach the table, the comparison lists, the export list and the sidebar. */
	public final void setTracks(Vector tracks)
	{
		itemModel.setItems(tracks);
		controlPanel.setEntries(tracks);
		optionsPanel.setEntries(tracks);
		exportSelector.removeAllItems();
		for (int i = 0; i < tracks.size(); i++)
			exportSelector.addItem(((TrackSeries) tracks.get(i)).code + " " + ((TrackSeries) tracks.get(i)).route);
		updateMenu();
	}

	/** The Compare tab: the gap between two competitors, or their speeds, at the tab's position. */
	public final void showComparison(String first, String second, int mode, int fontSize, boolean fromStart)
	{
		timing.chart.setPair(first, second, mode, fontSize, fromStart);
		controlPanel.applyRange();
	}

	/** The Options tab: how far behind the second competitor is where the first was, at the tab's position. */
	public final void updateCompareSettings(String first, String second, int mode, int fontSize, boolean fromStart, boolean allowSwitch,
			int window, boolean twoLines, int radius)
	{
		timing.chart.setComparison(first, second, mode, fontSize, fromStart, allowSwitch, window, twoLines, radius);
		optionsPanel.applyPosition();
	}

	/** Places the comparison box at fractions (0..1) of the map view. */
	public final void setPosition(double x, double y)
	{
		timing.chart.originX = (int) Math.round(x * timing.chart.chartWidth);
		timing.chart.originY = (int) Math.round(y * timing.chart.chartHeight);
		refreshView();
	}

	/** The shift spinners (minutes, seconds) move the selected competitor in time. */
	public final void updateTimeShift()
	{
		TrackSeries series = trackModel.getTrack(trackTable.getSelectedRow());
		if (series != null && series.setTimeShift(((Integer) minutesSpinner.getValue()).intValue() * 60 + ((Integer) secondsSpinner.getValue()).intValue()))
		{
			trackTable.repaint();
			refreshView();
		}
	}

	public final void updateCountdown()
	{
		updateTimeShift();
	}

	/** A competitor's state changed: the table and the sidebar show it. */
	public final void applySeriesChanges()
	{
		trackTable.repaint();
		updateMenu();
	}

	/** The time bounds follow the shown competitors. */
	public final void recomputeSeries()
	{
		timing.chart.updateBounds();
	}

	/** Competitors were shown or hidden: the overview follows, and with all the table too. */
	public final void updateSeriesState(boolean all)
	{
		overviewPanel.redraw();
		if (all)
			trackTable.repaint();
	}

	/** Ends (false) a cell edit in the table, so that a change made beside it stays. */
	public final void setEditing(boolean editing)
	{
		if (!editing && trackTable.isEditing())
			trackTable.getCellEditor().cancelCellEditing();
	}

	/** The sidebar on the map: the shown competitors, highlighted ones in red. */
	public final void updateMenu()
	{
		mapView.setPoints(timing.chart.buildRows(false, false, false, false, false, false));
	}

	/** The tab's controls show the selected competitor: its time shift. */
	public final void updateButtons()
	{
		showTrack(trackModel.getTrack(trackTable.getSelectedRow()));
	}

	public final void showTrack(Object track)
	{
		if (track == null)
			return;
		adjustingTime = true;
		minutesSpinner.setValue(Math.floorDiv(((TrackSeries) track).timeShift, 60));
		secondsSpinner.setValue(Math.floorMod(((TrackSeries) track).timeShift, 60));
		adjustingTime = false;
	}

	public final String readSelection(JComboBox box)
	{
		return String.valueOf(box.getSelectedItem());
	}

	// leaderboard and course profile

	private JPanel buildLeaderboardTab()
	{
		return new JPanel();
	}

	public final void setLeaderboardOptions(int fontSize, int upperSpace, int percent, boolean distance, boolean estimate, boolean ed)
	{
	}

	public final void setUseLeaderboard(boolean use)
	{
	}

	public final void setShowDivider(boolean show)
	{
	}

	public final void setLeaderboardFile(String path)
	{
	}

	public final void applyLeaderboard(Vector entries)
	{
	}

	public final void showControl(int index)
	{
	}

	public final void onChartResized()
	{
	}

	public final void dragChart(int dx, int width)
	{
	}

	public final void paintOverlay(Graphics2D g)
	{
	}

	public final void refreshPlot()
	{
	}

	public final void applyInterval(int width, int spacing)
	{
	}

	public final void applyDisplayOptions(boolean show, boolean windowed)
	{
	}

	public final void applyAutoPositioning(boolean autocenter, boolean automove)
	{
	}

	public final void zoomIn(int preset)
	{
	}

	public final void zoomOut(int preset)
	{
	}

	public final void setPrimaryMode(int preset)
	{
	}

	public final void setSecondaryMode(int preset)
	{
	}

	public final void updateScale()
	{
	}

	public final void relayout()
	{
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

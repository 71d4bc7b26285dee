import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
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

	JTabbedPane tabs;
	PlaybackControl playback;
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
	TimerPanel mapWatch;
	TimerPanel profileWatch;

	// live following
	JSpinner bufferSpinner;
	JCheckBox gpsCheck;
	JSlider gpsDelaySlider;

	// replay, clocks and keys
	JCheckBox timersCheck;
	JSpinner delaySpinner;
	JSpinner zoomSpinner;
	/**
	 * Indexed by the key's digit, 1-9; the codes from 101 up subtract 100 first.
	 */
	AffineTransform[] savedViews = new AffineTransform[10];
	int[] savedMaps = new int[10];
	double[] savedTimes = new double[10];

	// competitors
	JTable trackTable;
	ItemTableModel itemModel;
	JSpinner thresholdSpinner;
	JSpinner minutesSpinner;
	JSpinner secondsSpinner;
	JCheckBox labelsLeftBox;
	JCheckBox highlightAllBox;
	JComboBox zoomSelector;
	JComboBox exportSelector;
	JTextField exportNameField;
	int[] zoomLevels;
	boolean zoomAdjusting;
	boolean adjustingTime;

	// leaderboard and course profile
	JTable leaderboardTable;
	LeaderboardFeed leaderboardFeed;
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
	JTable splitTable;
	CrossingTableModel crossingModel;
	JList routeList;
	JComboBox lineSelector;
	JTextField nameField;
	JTextField noteField;
	JPanel cardPanel;
	JToggleButton legToggle;
	JPanel modeCards;
	JToggleButton measureToggle;
	/**
	 * Raised while LiveTimingPanel.refresh(true) swaps the line selector and the leg list.
	 * selectRoute skips its refresh meanwhile.
	 */
	boolean silent;
	/**
	 * The fix stage that onShiftClick reads: 0 none, 1 the fix start, 2 the fix end, 3 new points.
	 */
	int stage;
	JTable fixTable;
	JLabel hintLabel;
	JButton actionButton;
	JButton removePointButton;
	JButton saveButton;
	NameTableModel routeSetModel;
	JTable routeSetTable;
	TrackTableModel routeModel;
	private JLabel measureLabel;
	private int linesDrawn;

	// broadcast layout and the rest of the console
	boolean compact;
	boolean showHidden;
	int topMargin;
	int leftMargin;
	JSpinner topMarginSpinner;
	JSpinner leftMarginSpinner;
	JSpinner trailWidthSpinner;
	JSpinner trailLengthSpinner;
	JSpinner limitSpinner;
	JSpinner speedSpinner;
	JSpinner refreshIntervalSpinner;
	JCheckBox courseCheck;
	JCheckBox footerCheck;
	JCheckBox hideCheck;
	JCheckBox iconCheck;
	JCheckBox limitCheck;
	JRadioButton liveCheck;
	JCheckBox followCheck;
	JCheckBox sidePanelCheckBox;
	JCheckBox twoLineCheck;
	JCheckBox wideCheck;
	JLabel paceLabel;
	JComboBox startFileSelector;
	JPanel contentPanel;
	JPanel sidePanel;
	JPanel leftPanel;
	JPanel topPanel;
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

		// This runs inside LiveTimingPanel's constructor after its field initialisers, so
		// engine.chart and routeSets exist. engine.playback and this.playback are still null; the
		// engine sets both after this returns.
		mapView = new MapView(this, 0, 0);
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
		mapWatch = new TimerPanel(0);
		profileWatch = new TimerPanel(1);

		overlays = new OverlayLayers(engine.chart);

		// the watches at the top left of the map and of the profile
		placeWatch(mapView, mapWatch, gridConstraints);
		placeWatch(chartPanel, profileWatch, otherConstraints);
		// logo.png, logo2.png and footer.png are read from the classpath root.
		mapView.setIcons(new ImageIcon(getClass().getResource("/logo.png")), new ImageIcon(getClass().getResource("/logo2.png")));
		chartPanel.setIcons(new ImageIcon(getClass().getResource("/logo.png")), new ImageIcon(getClass().getResource("/logo2.png")));
		mapView.setFooterImage(new ImageIcon(getClass().getResource("/footer.png")).getImage());

		// the console: the overview on top, the layout options on the left, the tabs beside them; each can be hidden
		topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		topPanel.add(overviewPanel);
		tabs = new JTabbedPane();
		tabs.addChangeListener(new TabChangeListener2(this));
		sidePanel = new JPanel(new BorderLayout());
		sidePanel.add(tabs, BorderLayout.CENTER);
		leftPanel = buildLayoutOptions();
		leftPanel.setVisible(false);
		JPanel toggles = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 2));
		toggles.setPreferredSize(new Dimension(40, 100));
		topToggle = new ArrowButton();
		topToggle.setPreferredSize(new Dimension(40, 48));
		topToggle.addActionListener(new TopPanelToggleListener(this));
		leftToggle = new TriangleButton();
		leftToggle.setPreferredSize(new Dimension(40, 18));
		leftToggle.addActionListener(new PanelToggleListener(this));
		sideToggle = new TriangleButton();
		sideToggle.setPreferredSize(new Dimension(40, 18));
		sideToggle.addActionListener(new SidePanelToggleListener(this));
		toggles.add(topToggle);
		toggles.add(leftToggle);
		toggles.add(sideToggle);
		JPanel west = new JPanel(new BorderLayout());
		JPanel toggleColumn = new JPanel(new BorderLayout());
		toggleColumn.add(toggles, BorderLayout.NORTH);
		west.add(toggleColumn, BorderLayout.WEST);
		west.add(leftPanel, BorderLayout.CENTER);
		contentPanel = new JPanel(new BorderLayout());
		contentPanel.add(west, BorderLayout.WEST);
		contentPanel.add(sidePanel, BorderLayout.CENTER);
		rootPanel = new JPanel(new BorderLayout());
		rootPanel.add(topPanel, BorderLayout.NORTH);
		rootPanel.add(contentPanel, BorderLayout.CENTER);

		JPanel mapOptions = new JPanel(new GridLayout(0, 1));
		mapOptions.add(buildLiveOptions());
		mapOptions.add(buildClockOptions());
		tabs.addTab("Map", mapOptions);
		tabs.addTab("Fix", buildFixTab());
		tabs.addTab("Competitors", buildCompetitorTab());
		controlPanel.distRadio.addActionListener(new ReloadRouteListenerThree(this));
		controlPanel.estRadio.addActionListener(new ReloadRouteListenerFour(this));
		controlPanel.edRadio.addActionListener(new ReloadRouteListenerFive(this));
		controlPanel.setPreferredSize(null);
		tabs.addTab("Compare", new JScrollPane(controlPanel));
		tabs.addTab("Options", new JScrollPane(optionsPanel));
		tabs.addTab("Profile", new JScrollPane(plotSettings));
		tabs.addTab("Splits", buildSplitTab());
		tabs.addTab("Routes", buildRouteTab());
		tabs.addTab("Leaderboard", buildLeaderboardTab());
		tabs.addTab("Caption", editorPanel);
		tabs.addTab("GPSsbit", sbitPanel);
		tabs.addTab("View", buildViewTab());

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mapView, chartPanel);
		// Extra height goes to the map, not to the profile.
		splitPane.setResizeWeight(1.0);
		frame = new MainFrame(this);
		frame.addCenterPane(splitPane);
		frame.setBounds(720, 10, 900, 700);
		frame.setVisible(true);
	}

	// ImageCallback: the map image arrives
	public final void onImage(Image image)
	{
		// Only the first image fits the view. Later ones, from map switches, keep the current view
		// and are just redrawn.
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

	public final void onImageProgress(int percentageDone)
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
		// Before layout the width is 0. The fit is skipped rather than computed from a negative
		// size.
		if (mapView.getWidth() <= 0)
			return;
		// There is a 20 px margin in all. For example, a 900×700 view and a 1760×680 area give
		// zoom min(880/1760, 680/680) = 0.5.
		double zoom = Math.min((mapView.getWidth() - 20) / (x2 - x1), (mapView.getHeight() - 20) / (y2 - y1));
		// Built right to left: the area's corner goes to 0,0, is scaled, then centred. In the
		// example above the offsets are 10 and 180.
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
		// The square root of |determinant| is the scale, and it holds under rotation too.
		double zoom = Math.sqrt(Math.abs(view.getDeterminant()));
		Image image = images.getSource();
		int reduction = 1;
		// Below zoom 0.25 the quarter image is drawn, below 0.5 the half image. reduction turns
		// map coordinates into that image's pixels.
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
		// Unrotated, only the visible map rectangle is cut out and scaled. Rotated, the whole
		// image goes through the view, scaled by reduction so that reduced pixels land on map
		// pixels.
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
			// A view that cannot be inverted (zero zoom) gives back the view point unchanged.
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
		// Translate, scale, translate back, so the map point under x,y stays under it.
		// preConcatenate applies this after the view, in view pixels.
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
		// the course and the drawn routes, under the competitors
		if (t.profile != null && t.overlayVisible)
		{
			for (int i = 0; i < t.profile.segments.size(); i++)
			{
				((Track) t.profile.segments.get(i)).drawTrack(g, t, false);
			}
		}
		for (int i = 0; i < t.routeSets.size(); i++)
		{
			((RouteSet) t.routeSets.get(i)).drawRoutes(g, t, 3, 100, 1.0F);
		}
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
		if (editorPanel.isShowTextSelected())
		{
			g.setFont(editorPanel.textField.getFont());
			g.setColor(Color.black);
			g.drawString(editorPanel.getValueText(), editorPanel.getOffsetX(), mapView.getHeight() - editorPanel.getOffsetY());
		}
	}

	/** Recomputes the competitors' positions and redraws the map and the overview. */
	public final void updatePoints()
	{
		if (images == null)
			return;
		updateSidebar();
		TrackSeries followed = null;
		// The followed competitor is the last compact series, and only in follow mode.
		for (int i = 0; timing.followMode && i < timing.chart.items.size(); i++)
		{
			if (((TrackSeries) timing.chart.items.get(i)).compact)
				followed = (TrackSeries) timing.chart.items.get(i);
		}
		if (followed != null && followed.pointCount() > 0)
		{
			// Centring through onMapClick renders the map again; otherwise only the drawings on it
			// are redrawn.
			DoubleFieldComparator at = followed.positionAt(timing.currentTime, timing.replayMode);
			onMapClick(at.keyA, at.keyB);
		}
		else
			refreshView();
		overviewPanel.redraw();
		overviewPanel.repaint();
		refreshPlot();
		// The leaderboard is ranked only while its panel is showing.
		if (textPanel.isShowing())
			applyLeaderboard(timing.collectLeaderboard());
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
		// Each notch zooms by 0.8, and the other way by 1/0.8 = 1.25, about the mouse.
		zoomAt(Math.pow(0.8, rotation), x, y);
	}

	public final void onShiftMouseWheel(int rotation, int x, int y)
	{
		// 5° per notch, about the mouse.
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

	/** Zooms in on the point. */
	public final void onMapDoubleClick(int x, int y)
	{
		zoomAt(2, x, y);
	}

	/** In fix stages 1-3: the fix start, the fix end, then new points; otherwise a mass start, each competitor from its own start. */
	public final void onShiftClick(int x, int y)
	{
		if (stage == 0)
		{
			// The order matters. Replay first, with its limits in the old time base; then
			// own-start time; then the limits again in own-start time, at 0, every competitor's
			// start.
			timing.setReplayEnabled(true);
			timing.setReplayMode(false);
			playback.setSliderLimits(timing.chart.minRelative, timing.chart.maxRelative);
			playback.moveSlider(0);
			timing.applyOffset(0);
			refresh();
			return;
		}
		Point2D p = toMap(x, y);
		if (timing.fixDraft == null)
		{
			// The draft is made at the first click of a fix, from the competitor selected in the
			// fix table.
			timing.fixDraft = new TrackOverlay((TrackSeries) timing.chart.items.get(fixTable.getSelectedRow()));
			timing.fixTarget = timing.transform;
		}
		TrackOverlay draft = timing.fixDraft;
		if (stage == 3)
		{
			// New points go in before the last point, the fix end, so the end stays last.
			draft.points.add(Math.max(0, draft.points.size() - 1), new DoubleFieldComparator(p.getX(), p.getY()));
		}
		else
		{
			int index = draft.nearestIndex(p.getX(), p.getY());
			// Stage 1 empties the draft and stage 2 keeps only the start point, so a repeated
			// click replaces that stage's point with the track point nearest it.
			draft.points.setSize(stage - 1);
			draft.points.add(new DoubleFieldComparator(draft.data.getPoint(index).screenX, draft.data.getPoint(index).screenY));
			if (stage == 1)
				draft.fromIndex = index;
			draft.toIndex = index;
		}
		refresh();
	}

	/** The tails start now (when the whole track is drawn). */
	public final void onControlAltClick(int x, int y)
	{
		for (int i = 0; i < timing.chart.items.size(); i++)
		{
			TrackSeries series = (TrackSeries) timing.chart.items.get(i);
			// extraValue is in clock time: in own-start time each competitor's own start is added.
			series.extraValue = timing.replayMode ? timing.currentTime : timing.currentTime + series.startTime;
		}
		refresh();
	}

	/** Whether a right-drag on the map draws a split line; with "measure" on it measures instead. */
	public final boolean isLineModeEnabled()
	{
		mapView.setShowLine(measureToggle.isSelected());
		return timing.isSplitEnabled();
	}

	/** Deletes the split line nearest the click. */
	public final void onAltRightClick(int x, int y)
	{
		Point2D p = toMap(x, y);
		int nearest = -1;
		double best = Double.MAX_VALUE;
		for (int i = 0; i < timing.splitLines.size(); i++)
		{
			double[] line = (double[]) timing.splitLines.get(i);
			// Distance to the segment, not to the endless line. On a tie the first line is kept.
			double distance = Line2D.ptSegDist(line[0], line[1], line[2], line[3], p.getX(), p.getY());
			if (distance < best)
			{
				best = distance;
				nearest = i;
			}
		}
		if (nearest < 0)
			return;
		// Lines and names are removed together, so the two vectors keep the same indexes.
		timing.splitLines.remove(nearest);
		timing.controlNames.remove(nearest);
		timing.refresh(true);
	}

	// MapView calls the next four only in its point, area and route select modes and its drag area, which nothing turns on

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

	/** A split line: each competitor's crossing of it goes to the split table. */
	public final void finishDragLine(int x1, int y1, int x2, int y2)
	{
		// A click without a drag makes no line.
		if (x1 == x2 && y1 == y2)
			return;
		Point2D a = toMap(x1, y1);
		Point2D b = toMap(x2, y2);
		timing.splitLines.add(new double[] { a.getX(), a.getY(), b.getX(), b.getY() });
		// linesDrawn counts every line drawn since the window was made, so a deleted line's number
		// is not used again.
		timing.controlNames.add("line " + ++linesDrawn);
		timing.refresh(true);
		// Set after refresh(true), which restores the old choice, so the new line becomes the
		// chosen one.
		lineSelector.setSelectedIndex(timing.splitLines.size() - 1);
	}

	/** Measures: the line's length in metres. */
	public final void finishShowLine(int x1, int y1, int x2, int y2)
	{
		// The metres on the label assume transform.scale is map pixels per metre.
		measureLabel.setText("measured: " + Math.round(toMap(x1, y1).distance(toMap(x2, y2)) / timing.transform.scale) + " m");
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
		// Moves by the offset between the point's view position and the middle of the view.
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
		return editorPanel.isTextFocused();
	}

	/** Alt+B: the map window's borders and title bar on/off. */
	public final void toggleBorders()
	{
		// setUndecorated is allowed only on a frame that is not displayable, hence dispose first
		// and show again.
		frame.dispose();
		frame.setUndecorated(!frame.isUndecorated());
		frame.setVisible(true);
	}

	/** P: the logo on the map and on the profile, on or off. */
	public final void toggleLogo()
	{
		iconCheck.doClick();
		chartPanel.setHighlighted(iconCheck.isSelected());
	}

	/** Shift (map) or Alt (profile, "B") + i o k l: moves the logo up, left, down, right. */
	public final void moveLogo(String command)
	{
		// First digit: 1 and 2 move by +10, 3 and 4 by -10; 1 and 3 use axis 2, 2 and 4 axis 1.
		// "B" at the end means the profile.
		int key = Integer.parseInt(command.substring(0, 1));
		int axis = key == 1 || key == 3 ? 2 : 1;
		int amount = key == 1 || key == 2 ? 10 : -10;
		if (command.endsWith("B"))
		{
			chartPanel.adjustOffset(axis, amount);
			chartPanel.repaint();
		}
		else
		{
			mapView.addIconOffset(axis, amount);
			mapView.repaint();
		}
	}

	/** Ctrl+Alt+C: clear. */
	public final void clearAll()
	{
		timing.clearAll();
	}

	/** Ctrl+Alt+Z: continuous zoom on/off. */
	public final void toggleContinuousZoom()
	{
		timing.continuousZoom = !timing.continuousZoom;
	}

	/** Alt+Up/Down: replay speed up ("f") or down ("s"). */
	public final void stepReplaySpeed(String command)
	{
		playback.step(command.equals("f"));
	}

	/** F1-F9 ("f1".."f9"): show chosen map n. */
	public final void showMap(String command)
	{
		// "f1" is index 0. A number past the loaded maps is ignored.
		int n = Integer.parseInt(command.substring(1)) - 1;
		if (n < timing.mapImages.size())
		{
			timing.mapIndex = n;
			onImage((Image) timing.mapImages.get(n));
		}
	}

	/** Alt+1-9: load a saved location+zoom and map (2 s animation); Ctrl+Alt+1-9 ("101".."109"): load a saved replay position. */
	public final void loadBookmark(String command)
	{
		int n = Integer.parseInt(command);
		// Codes over 100 are replay times, and a saved time of 0 or less counts as unset.
		if (n > 100 && savedTimes[n - 100] > 0)
		{
			playback.moveSlider(savedTimes[n - 100]);
			playback.seek(savedTimes[n - 100]);
			playback.resetStart();
		}
		else if (n < 100 && savedViews[n] != null)
		{
			// The map switch comes first; animateStep then moves from the current view to the
			// saved one over 2 s.
			showMap("f" + (savedMaps[n] + 1));
			timing.viewFrom = new AffineTransform(timing.view);
			timing.viewTarget = savedViews[n];
			timing.viewStart = System.currentTimeMillis();
		}
	}

	/** Alt+F1-F9 ("f1".."f9"): show/hide drawn route set n. */
	public final void toggleRouteSet(String command)
	{
		int n = Integer.parseInt(command.substring(1)) - 1;
		if (n < timing.routeSets.size())
			setRouteSetVisible(n, !((RouteSet) timing.routeSets.get(n)).visible);
	}

	/** Shift+1-9: save the location+zoom and map; Ctrl+Shift+1-9 ("101".."109"): save the replay position. */
	public final void saveBookmark(String command)
	{
		int n = Integer.parseInt(command);
		// The map index is saved with the view so that loadBookmark can switch back to it.
		if (n > 100)
			savedTimes[n - 100] = timing.currentTime;
		else
		{
			savedViews[n] = new AffineTransform(timing.view);
			savedMaps[n] = timing.mapIndex;
		}
	}

	/** q w e a d z x c ("100".."107", clockwise from up; with shift "1000".."1007"): move the map 10 px, with shift 100 px. */
	public final void nudgeMap(String command)
	{
		int n = Integer.parseInt(command);
		// The last digit is the direction in 45° steps clockwise from up. For example, 102 is 90°:
		// sin = 1 and cos = 0 give moveMap(10, 0).
		double angle = Math.toRadians(45 * (n % 10));
		int step = n < 1000 ? 10 : 100;
		moveMap(step * (int) Math.round(Math.sin(angle)), -step * (int) Math.round(Math.cos(angle)));
	}

	/** Alt+R: start/pause the replay. */
	public final void toggleReplay()
	{
		// Does nothing outside a replay.
		if (playback.active)
			playback.togglePlay();
	}

	/** Alt+G: show/hide the large GPS text. */
	public final void toggleGpsText()
	{
		mapView.toggleGpsText();
	}

	/** Shift+G: hide the large GPS text and start the replay (if in replay mode). */
	public final void startReplay()
	{
		if (mapView.gpsTextShown)
			mapView.toggleGpsText();
		if (!playback.playButton.isSelected())
			toggleReplay();
	}

	// live following

	private JPanel buildLiveOptions()
	{
		// 0 to 600 s, in steps of 5, starting at the engine's value.
		bufferSpinner = new JSpinner(new SpinnerNumberModel(timing.liveBufferSeconds, 0, 600, 5));
		bufferSpinner.addChangeListener(new ScaleSpinnerListener(this));
		gpsCheck = new JCheckBox("GPS delay");
		gpsCheck.addChangeListener(new ScaleSpinnerListener(this));
		gpsDelaySlider = new JSlider(-1, 600, -1);
		gpsDelaySlider.setEnabled(false);
		return panel(new FlowLayout(FlowLayout.LEFT), new JLabel("live buffer (s)"), bufferSpinner, gpsCheck, gpsDelaySlider,
				button("poll", new ProcessRunListener(this)), button("stop polling", new ProcessStopListener(this)));
	}

	public final boolean isLiveMode()
	{
		return timing.liveMode;
	}

	// replay, clocks and keys

	/** Live or replay, the watches (placed here on the map and on the profile), clear, reset, the watches' delay, zoom presets, the shortcuts. */
	private JPanel buildClockOptions()
	{
		liveCheck = new JRadioButton("live", true);
		// The live button goes straight to the engine's listener.
		liveCheck.addActionListener(new StartListener3(timing));
		JRadioButton replayButton = new JRadioButton("replay");
		replayButton.addActionListener(new SaveIfValidListener(this));
		ButtonGroup mode = new ButtonGroup();
		mode.add(liveCheck);
		mode.add(replayButton);
		timersCheck = new JCheckBox("watches", true);
		timersCheck.addActionListener(new CheckBoxListener(this));
		delaySpinner = new JSpinner(new SpinnerNumberModel(0, 0, 3600, 1));
		delaySpinner.addChangeListener(new ValueSpinnerListener(this));
		zoomSpinner = new JSpinner(new SpinnerNumberModel(4, 0, 7, 1));
		zoomSpinner.addChangeListener(new ZoomSpinnerListener(this));
		JButton shortcuts = button("shortcuts", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				new ShortcutsDialog(frame).setVisible(true);
			}
		});
		return panel(new FlowLayout(FlowLayout.LEFT), liveCheck, replayButton, timersCheck, new JLabel("delay s"), delaySpinner, new JLabel("zoom"), zoomSpinner,
				button("clear", new ClearListener(this)), button("reset", new ResetListener4(this)), shortcuts);
	}

	/** The replay caught up with the live clock: back to live. */
	public final void finishPlayback()
	{
		// doClick runs the live button's listeners as a real click would, so going live takes the
		// same path.
		liveCheck.doClick();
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
		labelsLeftBox = new JCheckBox("labels left");
		labelsLeftBox.addActionListener(new OptionToggleListener(this));
		highlightAllBox = new JCheckBox("highlight all");
		highlightAllBox.addActionListener(new ToggleOptionListener(this));
		// These values match the zoom selector's entries by index.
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
		controls.add(labelsLeftBox);
		controls.add(highlightAllBox);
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

	static void addButton(JPanel panel, String text, ActionListener listener)
	{
		panel.add(button(text, listener));
	}

	private static JButton button(String text, ActionListener listener)
	{
		JButton button = new JButton(text);
		button.addActionListener(listener);
		return button;
	}

	/** The competitors reach the tables, the comparison lists, the export list and the sidebar. */
	public final void setTracks(Vector tracks)
	{
		// The fix table's model gets the same vector.
		itemModel.setItems(tracks);
		((ItemTableModel) fixTable.getModel()).setItems(tracks);
		controlPanel.setEntries(tracks);
		optionsPanel.setEntries(tracks);
		exportSelector.removeAllItems();
		for (int i = 0; i < tracks.size(); i++)
			exportSelector.addItem(((TrackSeries) tracks.get(i)).code + " " + ((TrackSeries) tracks.get(i)).route);
		updateSidebar();
	}

	/** The Compare tab: the gap between two competitors, or their speeds, at the tab's position. */
	public final void showComparison(String first, String second, int mode, int fontSize, boolean fromStart)
	{
		timing.chart.setPair(first, second, mode, fontSize, fromStart);
		controlPanel.applyPosition();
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
		// Fractions become pixels. For example, 0.5 and 0.25 in a 900×700 view give 450 and 175.
		timing.chart.originX = (int) Math.round(x * timing.chart.chartWidth);
		timing.chart.originY = (int) Math.round(y * timing.chart.chartHeight);
		refreshView();
	}

	/** The shift spinners (minutes, seconds) move the selected competitor in time. */
	public final void updateTimeShift()
	{
		TrackSeries series = trackModel.getTrack(trackTable.getSelectedRow());
		// The shift is minutes × 60 + seconds, so -2 and 30 give -90. The view is redrawn only
		// when setTimeShift reports a change.
		if (series != null && series.setTimeShift(((Integer) minutesSpinner.getValue()).intValue() * 60 + ((Integer) secondsSpinner.getValue()).intValue()))
		{
			trackTable.repaint();
			refreshView();
		}
	}

	/** A competitor's state changed: the table and the sidebar show it. */
	public final void applySeriesChanges()
	{
		trackTable.repaint();
		updateSidebar();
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
		// cancelCellEditing drops the edit in progress instead of committing it.
		if (!editing && trackTable.isEditing())
			trackTable.getCellEditor().cancelCellEditing();
	}

	/** The sidebar on the map: the shown competitors, highlighted ones in red. */
	public final void updateSidebar()
	{
		mapView.setPoints(timing.chart.buildRows(false, false, false, false, false, false));
	}

	/** The tab's controls show the selected competitor: its time shift. */
	public final void showSelectedTrack()
	{
		showTrack(trackModel.getTrack(trackTable.getSelectedRow()));
	}

	public final void showTrack(Object track)
	{
		if (track == null)
			return;
		adjustingTime = true;
		// floorDiv and floorMod keep the seconds in 0-59 for negative shifts: -90 s shows -2 min
		// and 30 s.
		minutesSpinner.setValue(Math.floorDiv(((TrackSeries) track).timeShift, 60));
		secondsSpinner.setValue(Math.floorMod(((TrackSeries) track).timeShift, 60));
		adjustingTime = false;
	}

	public final String readSelection(JComboBox box)
	{
		return String.valueOf(box.getSelectedItem());
	}

	// leaderboard and course profile

	/**
	 * The Leaderboard tab: the ranking as a table, a reload, the ranking time and
	 * the leaderboard's text size and place. The leaderboard itself shows beside the
	 * map (setUseLeaderboard); the course match scale goes on the Profile tab.
	 */
	private JPanel buildLeaderboardTab()
	{
		leaderboardFeed = new LeaderboardFeed(timing);
		leaderboardTable = new JTable(leaderboardFeed);
		textPanel.setMinimumSize(new Dimension(300, 0));
		// The left side stays empty until setUseLeaderboard puts the map view there. The divider
		// is hidden until setShowDivider.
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
		// Index 1 starts at "1" m/px.
		scaleSelector.setSelectedIndex(1);
		scaleSelector.addActionListener(new ScaleSelectListener(this));
		JPanel scalePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		scalePanel.add(new JLabel("course match (m/px)"));
		scalePanel.add(scaleSelector);
		GridBagConstraints below = new GridBagConstraints();
		// Added on a new row below the Profile tab's own settings, across its full width.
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
		tab.add(new JScrollPane(leaderboardTable), BorderLayout.CENTER);
		return tab;
	}

	/** The leaderboard's look, from the Compare tab: text size, space above, row spacing (% of the text size) and what each row shows. */
	public final void setLeaderboardOptions(int fontSize, int upperSpace, int percent, boolean distance, boolean estimate, boolean ed)
	{
		leaderboardFont = fontSize;
		leaderboardSpace = upperSpace;
		// Integer arithmetic. For example, 20 px text at 150 % gives 30 px spacing.
		textPanel.spacing = fontSize * percent / 100;
		leaderboardDistance = distance;
		leaderboardEstimate = estimate;
		leaderboardBehindBest = ed;
		applyLeaderboard(timing.collectLeaderboard());
	}

	/** Shows the leaderboard beside the map, or takes it away. */
	public final void setUseLeaderboard(boolean use)
	{
		if (use)
		{
			// A component has only one parent: adding mapView to leaderboardSplit takes it out of
			// splitPane, so splitPane's top is set again right after.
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
		// When shown it is as wide as the main divider.
		leaderboardSplit.setDividerSize(show ? splitPane.getDividerSize() : 0);
	}

	/** Writes the leaderboard at the shown time to an XML file. */
	public final void setLeaderboardFile(String path)
	{
		Vector rows = timing.collectLeaderboard();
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
	public final void highlightOnly(int index)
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
		plotSettings.panByDrag(dx, width);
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
		Vector rows = timing.collectLeaderboard();
		// The leader is the farthest ranked distance; 0 when no one is ranked.
		double leader = 0;
		for (int i = 0; i < rows.size(); i++)
		{
			if (!((ResultEntry) rows.get(i)).unranked)
				leader = Math.max(leader, ((ResultEntry) rows.get(i)).distance);
		}
		// Automove leaves the profile alone while the leader is within minX..maxX.
		if (automove && leader >= profile.minX && leader <= profile.maxX)
			return;
		// Otherwise the centre goes a quarter of the shown width ahead, which puts the leader a
		// quarter from the left edge.
		double centre = autocenter ? leader : leader + (profile.maxX - profile.minX) / 4;
		// The centre as a share of the course, on a 300-step slider. For example, 2500 m of 10000
		// m gives 75.
		plotSettings.hPanSlider.setValue((int) Math.round(centre / profile.totalDistance * 300));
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
		// A component lives in one container, so adding chartPanel to the frame takes it out of
		// the split pane. setBottomComponent brings it back.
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
	public final void saveProfileSnapshotA(int preset)
	{
		plotSettings.saveSnapshotA();
	}

	/** Load1: the profile settings of preset 1 again, with its label interval. */
	public final void restoreProfileSnapshotA(int preset)
	{
		plotSettings.restoreSnapshotA();
		// The interval listener is run directly, with no event, so the labels are rebuilt for the
		// restored settings.
		new ApplyIntervalListener(plotSettings).actionPerformed(null);
	}

	/** Save2: keeps the profile settings as preset 2. */
	public final void saveProfileSnapshotB(int preset)
	{
		plotSettings.saveSnapshotB();
	}

	/** Load2: the profile settings of preset 2 again, with its label interval. */
	public final void restoreProfileSnapshotB(int preset)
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

	/** The split lines: the chosen line and its name, the split table, and the right-drag mode. */
	private JPanel buildSplitTab()
	{
		crossingModel = new CrossingTableModel();
		splitTable = new JTable(crossingModel);
		splitTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		splitTable.getSelectionModel().addListSelectionListener(new TableSelectionListener(this));
		lineSelector = new JComboBox();
		lineSelector.addActionListener(new SelectionTextListener(this));
		nameField = new JTextField(10);
		nameField.addActionListener(new ApplyTextListener(this));
		routeList = new JList();
		routeList.setVisibleRowCount(3);
		routeList.addListSelectionListener(new RowSelectionListener(this));
		JRadioButton lineButton = new JRadioButton("at the line", true);
		lineButton.addActionListener(new ShowCardAltListener(this));
		legToggle = new JRadioButton("leg from");
		legToggle.addActionListener(new ShowCardListener(this));
		ButtonGroup group = new ButtonGroup();
		group.add(lineButton);
		group.add(legToggle);
		cardPanel = new JPanel(new CardLayout());
		cardPanel.add(new JLabel("each competitor's first crossing, from its own start"), "emit");
		cardPanel.add(new JScrollPane(routeList), "ownlines");
		measureToggle = new JToggleButton("measure");
		measureToggle.addActionListener(new ModeCardListener(this));
		modeCards = new JPanel(new CardLayout());
		modeCards.add(new JLabel("right-drag on the map: a split line; alt+right-click: delete the nearest"), "emit");
		measureLabel = new JLabel("right-drag on the map: measure");
		modeCards.add(measureLabel, "ownlines");
		JButton reload = new JButton("reload");
		reload.addActionListener(new RefreshTableListener(this));
		JButton split = new JButton("as HTML");
		split.addActionListener(new ClearRouteListener(this));
		JPanel top = panel(new GridLayout(0, 1), panel(new FlowLayout(FlowLayout.LEFT), new JLabel("line"), lineSelector, new JLabel("name"), nameField, measureToggle),
				modeCards, panel(new FlowLayout(FlowLayout.LEFT), lineButton, legToggle, reload, split));
		return northAndCenter(top, northAndCenter(cardPanel, new JScrollPane(splitTable)));
	}

	private static JPanel panel(LayoutManager layout, Component... parts)
	{
		JPanel panel = new JPanel(layout);
		for (int i = 0; i < parts.length; i++)
		{
			panel.add(parts[i]);
		}
		return panel;
	}

	private static JPanel northAndCenter(Component north, Component center)
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(north, BorderLayout.NORTH);
		panel.add(center, BorderLayout.CENTER);
		return panel;
	}

	/** Fixing a GPS track: the competitors, the stage's hint and the buttons. */
	private JPanel buildFixTab()
	{
		ItemTableModel fixModel = new ItemTableModel();
		fixModel.controller = this;
		fixModel.setItems(timing.chart.items);
		fixTable = new JTable(fixModel);
		fixTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		fixTable.setRowHeight(28);
		fixTable.setDefaultRenderer(Color.class, new ColorCellRenderer());
		fixTable.setDefaultRenderer(TrackSeries.class, new EntryCellRenderer());
		hintLabel = new JLabel("start...");
		actionButton = new JButton("Start fix");
		actionButton.addActionListener(new FixWorkflowListener(this));
		saveButton = new JButton("save");
		saveButton.setEnabled(false);
		saveButton.addActionListener(new FixWorkflowListener(this));
		removePointButton = new JButton("remove last point");
		removePointButton.setEnabled(false);
		removePointButton.addActionListener(new FixRemovePointListener(this));
		JButton cancel = new JButton("cancel");
		cancel.addActionListener(new FixCancelListener(this));
		JPanel buttons = panel(new FlowLayout(FlowLayout.LEFT), actionButton, removePointButton, saveButton, cancel);
		return northAndCenter(panel(new GridLayout(0, 1), hintLabel, buttons), new JScrollPane(fixTable));
	}

	/** Drawn routes: the route sets (shown or hidden, Alt+F1-F9) and the chosen set's routes; settings saved and loaded. */
	private JPanel buildRouteTab()
	{
		routeSetModel = new NameTableModel();
		routeSetModel.controller = this;
		routeSetModel.setItems(timing.routeSets);
		routeSetTable = new JTable(routeSetModel);
		routeSetTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		routeSetTable.getSelectionModel().addListSelectionListener(new RouteSetSelectionListener(this));
		routeModel = new TrackTableModel();
		routeModel.controller = this;
		JTable routeTable = new JTable(routeModel);
		routeTable.setDefaultRenderer(Color.class, new ColorCellRenderer());
		routeTable.setDefaultEditor(Color.class, new ColorCellEditor());
		JButton save = new JButton("save settings...");
		save.addActionListener(new OpenSettingsListener(this, true));
		JButton load = new JButton("load settings...");
		load.addActionListener(new OpenSettingsListener(this, false));
		return northAndCenter(panel(new FlowLayout(FlowLayout.LEFT), save, load), panel(new GridLayout(0, 1), new JScrollPane(routeSetTable), new JScrollPane(routeTable)));
	}

	public final void refreshSelection()
	{
		refreshView();
	}

	/** Highlights the competitor of a split table row on the map. */
	public final void showRoute(Object row)
	{
		for (int i = 0; row != null && i < timing.chart.items.size(); i++)
		{
			((TrackSeries) timing.chart.items.get(i)).compact = ((TrackSeries) timing.chart.items.get(i)).route.equals(((CrossingResult) row).route);
		}
		refreshSelection();
	}

	/** Shows or hides a route set (the Routes table's check box, Alt+F1-F9). */
	public final void setRouteSetVisible(int index, boolean visible)
	{
		((RouteSet) timing.routeSets.get(index)).visible = visible;
		routeSetModel.fireTableRowsUpdated(index, index);
		refreshView();
	}

	/** The settings file's text: the view and drawing settings, the split lines, the drawn routes. */
	final String settingsText(boolean settings, boolean splitLines, boolean selfDrawn)
	{
		LiveTimingPanel t = timing;
		RouteSetExporter routes = new RouteSetExporter();
		routes.routeSets = t.routeSets;
		routes.scale = t.transform.scale;
		double[] m = new double[6];
		t.view.getMatrix(m);
		// getMatrix gives m00, m10, m01, m11, m02, m12, the same order in which setTransform reads
		// them back in transferSettings.
		String text = settings ? "VIEW:" + m[0] + "|" + m[1] + "|" + m[2] + "|" + m[3] + "|" + m[4] + "|" + m[5] + "\n" + "TRAIL:" + t.trailLength + "|"
				+ t.trailWidth + "|" + t.dotSize + "|" + t.fontSize + "\n" : "";
		for (int i = 0; splitLines && i < t.splitLines.size(); i++)
		{
			double[] line = (double[]) t.splitLines.get(i);
			// A name must not hold '|' or a line break, because the reader splits on both.
			text += "LINE:" + line[0] + "|" + line[1] + "|" + line[2] + "|" + line[3] + "|" + t.getControlName(i) + "\n";
		}
		return text + (selfDrawn ? routes.toText() : "");
	}

	/**
	 * Saves or loads (SettingsDialog) a settings file: the map view and the drawing settings ("VIEW:", "TRAIL:"),
	 * the split lines ("LINE:x1|y1|x2|y2|name") and the drawn routes (RouteSetExporter's text).
	 * False when the file to load cannot be read.
	 */
	public final boolean transferSettings(boolean save, String path, boolean settings, boolean splitLines, boolean selfDrawn)
	{
		LiveTimingPanel t = timing;
		if (save)
		{
			FileWriterTask writer = new FileWriterTask();
			writer.setFileAndContent(path, settingsText(settings, splitLines, selfDrawn));
			writer.run();
			return true;
		}
		String text;
		try
		{
			text = Files.readString(new File(path).toPath());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		// Only the parts that were asked for are cleared and read. Other lines in the file are
		// skipped.
		if (splitLines)
		{
			t.splitLines.clear();
			t.controlNames.clear();
		}
		// Accepts both \r\n and \n line ends.
		String[] lines = text.split("\r?\n");
		for (int i = 0; i < lines.length; i++)
		{
			// The fields are what follows the first ':'. The limit -1 keeps an empty trailing
			// name.
			String[] f = lines[i].substring(lines[i].indexOf(':') + 1).split("\\|", -1);
			if (settings && lines[i].startsWith("VIEW:"))
			{
				t.view.setTransform(Double.parseDouble(f[0]), Double.parseDouble(f[1]), Double.parseDouble(f[2]), Double.parseDouble(f[3]), Double.parseDouble(f[4]),
						Double.parseDouble(f[5]));
			}
			else if (settings && lines[i].startsWith("TRAIL:"))
			{
				// Trail length and width are set through the spinners, while dotSize and fontSize
				// go straight to the engine.
				trailLengthSpinner.setValue(Integer.valueOf(f[0]));
				trailWidthSpinner.setValue(Integer.valueOf(f[1]));
				t.dotSize = Integer.parseInt(f[2]);
				t.fontSize = Integer.parseInt(f[3]);
			}
			else if (splitLines && lines[i].startsWith("LINE:"))
			{
				t.splitLines.add(new double[] { Double.parseDouble(f[0]), Double.parseDouble(f[1]), Double.parseDouble(f[2]), Double.parseDouble(f[3]) });
				t.controlNames.add(f[4]);
			}
		}
		if (selfDrawn)
		{
			RouteSetExporter routes = new RouteSetExporter();
			routes.routeSets = t.routeSets;
			routes.scale = t.transform.scale;
			// Cleared just before fromText adds the sets from the whole file.
			t.routeSets.clear();
			routes.fromText(text);
			routeSetModel.setItems(t.routeSets);
		}
		t.refresh(true);
		renderMap();
		return true;
	}

	// analysis windows, GPSsbit export and the caption

	/** "Graph": the race development window over the course profile (there is none without a course). */
	public final void showRaceGraph()
	{
		if (timing.profile != null)
			new RaceFrame(timing.profile, timing.chart, new ImageIcon(getClass().getResource("/logo.png"))).setVisible(true);
	}

	/** "Export analysis...": writes each competitor's times per step of the course (there is none without a course). */
	public final void showExportDialog()
	{
		if (timing.profile != null)
			new ExportDialog(frame, timing.profile, timing.chart).setVisible(true);
	}

	public final double getCurrentTime()
	{
		return timing.currentTime;
	}

	/** Shows (or hides) the GPSsbit grab region on the map. */
	public final void setGPSsbitrect(boolean visible, int left, int top, int width, int height)
	{
		mapView.setRegion(visible, left, top, width, height);
		mapView.repaint();
	}

	public final BufferedImage getGrabImage()
	{
		return mapView.captureRegion();
	}

	/** The shown competitors' paths between two times, relative to the grab region. */
	public final Vector getDataLines(double from, double to, Integer originX, Integer originY)
	{
		Vector lines = new Vector();
		for (int i = 0; i < timing.chart.items.size(); i++)
		{
			TrackSeries series = (TrackSeries) timing.chart.items.get(i);
			if (series.enabled)
				lines.addAll(series.exportSegment(from, to, originX, originY, timing));
		}
		return lines;
	}

	/** The next enabled competitor after the given key, as "key|name", or "notfound". */
	public final String findNextCheckedName(String current)
	{
		// An empty key returns the first enabled competitor. After the last one the answer is
		// "notfound", with no wrap to the start.
		boolean passed = current.equals("");
		for (int i = 0; i < timing.chart.items.size(); i++)
		{
			TrackSeries series = (TrackSeries) timing.chart.items.get(i);
			if (passed && series.enabled)
				return series.route + "|" + series.displayName();
			passed = passed || series.route.equals(current);
		}
		return "notfound";
	}

	// broadcast layout and the rest of the console

	/** The broadcast layout: the watch, the margins, the footer and the logo. */
	private JPanel buildLayoutOptions()
	{
		compact = true;
		twoLineCheck = new JCheckBox("two-line watch", true);
		twoLineCheck.addChangeListener(new MarginLeftListener(this));
		wideCheck = new JCheckBox("wide watch", true);
		wideCheck.addActionListener(new LayoutListener(this));
		topMarginSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 500, 5));
		topMarginSpinner.addChangeListener(new MarginLeftListener(this));
		leftMarginSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 500, 5));
		leftMarginSpinner.addChangeListener(new MarginTopListener(this));
		footerCheck = new JCheckBox("footer", true);
		footerCheck.addActionListener(new ToggleListener(this));
		footerCheck.addActionListener(new RefreshListenerThree(this));
		iconCheck = new JCheckBox("logo");
		iconCheck.addActionListener(new DualToggleListener(this));
		sidePanelCheckBox = new JCheckBox("tabs", true);
		sidePanelCheckBox.addActionListener(new VisibilityToggleListener(this));
		return panel(new GridLayout(0, 1), twoLineCheck, wideCheck, new JLabel("top margin"), topMarginSpinner, new JLabel("left margin"), leftMarginSpinner,
				button("layout", new RefreshListener2(this)), footerCheck, iconCheck, sidePanelCheckBox);
	}

	/** A watch at the top left of a panel, under the margins. */
	private void placeWatch(JPanel panel, TimerPanel watch, GridBagConstraints constraints)
	{
		// With weights of 1 the watch sits in the panel's top left corner. The panel's own layout
		// is replaced.
		constraints.anchor = GridBagConstraints.FIRST_LINE_START;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		panel.setLayout(new GridBagLayout());
		panel.add(watch, constraints);
	}

	private JPanel buildViewTab()
	{
		JPanel zoom = panel(new FlowLayout(FlowLayout.LEFT), new JLabel("zoom"), button("0", new ZoomZeroListener(this)), button("1", new ZoomOneListener(this)),
				button("2", new ZoomTwoListener(this)), button("3", new ZoomThreeListener(this)), button("4", new ZoomFourListener(this)),
				button("5", new ZoomFiveListener(this)), button("6", new ZoomSixListener(this)), button("7", new ZoomSevenListener(this)));
		trailLengthSpinner = new JSpinner(new SpinnerNumberModel(timing.trailLength, 0, 36000, 10));
		trailLengthSpinner.addChangeListener(new SpinnerLimitListener(this));
		trailLengthSpinner.addChangeListener(new SpinnerRefreshListener2(this));
		trailWidthSpinner = new JSpinner(new SpinnerNumberModel(timing.trailWidth, 1, 20, 1));
		trailWidthSpinner.addChangeListener(new SecondSpinnerListener(this));
		trailWidthSpinner.addChangeListener(new RefreshActionListener(this));
		followCheck = new JCheckBox("follow the selected competitor");
		followCheck.addActionListener(new DirectionToggleListener(this));
		followCheck.addActionListener(new RefreshListenerOne(this));
		courseCheck = new JCheckBox("course", true);
		courseCheck.addActionListener(new ReverseToggleListener(this));
		courseCheck.addActionListener(new RefreshListenerTwo(this));
		// Shown in seconds but kept in ms, so 200 ms shows 0.2.
		refreshIntervalSpinner = new JSpinner(new SpinnerNumberModel(timing.refreshInterval / 1000.0, 0.05, 10.0, 0.05));
		limitCheck = new JCheckBox("only competitor no.");
		limitCheck.addActionListener(new LapSelectionListener(this));
		limitSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 999, 1));
		hideCheck = new JCheckBox("hide the others", true);
		hideCheck.addActionListener(new AdvancedToggleListener(this));
		speedSpinner = new JSpinner(new SpinnerNumberModel(10.0, 1.0, 60.0, 0.5));
		speedSpinner.addChangeListener(new PaceLabelListener(this));
		// 360 s/km matches the speed spinner's starting 10 km/h: 3600 / 10.
		paceLabel = new JLabel("= " + formatPace(360) + "min/km");
		startFileSelector = new JComboBox(new String[] { "start.txt", "start2.txt", "start3.txt" });
		startFileSelector.setEditable(true);
		noteField = new JTextField(12);
		FlowLayout row = new FlowLayout(FlowLayout.LEFT);
		return panel(new GridLayout(0, 1), zoom,
				panel(row, new JLabel("tail (s, 0 = all)"), trailLengthSpinner, new JLabel("width"), trailWidthSpinner),
				panel(row, followCheck, courseCheck, new JLabel("redraw every (s)"), refreshIntervalSpinner, button("apply", new ScaleApplyListener(this))),
				panel(row, limitCheck, limitSpinner, hideCheck, button("redraw", new RefreshButtonListener(this)), button("recalculate", new RecalculateListener(this))),
				panel(row, new JLabel("speed km/h"), speedSpinner, paceLabel),
				panel(row, startFileSelector, new JLabel("note"), noteField, button("save start file", new StartActionListener(this))));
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
		mapView.updateLayoutHeight();
		mapView.revalidate();
		chartPanel.revalidate();
		refresh();
	}

	public final void updateView()
	{
		updatePoints();
	}

	/** A start file is written once: true when the chosen one exists. */
	public final boolean startFileExists()
	{
		return new File(resolveStartFile(startFileSelector)).exists();
	}

	/** There is something to replay: a competitor with track points. */
	public final boolean hasTrackPoints()
	{
		for (int i = 0; i < timing.chart.items.size(); i++)
		{
			if (((TrackSeries) timing.chart.items.get(i)).pointCount() > 0)
				return true;
		}
		return false;
	}

	public final String resolveStartFile(JComboBox box)
	{
		// A relative name is taken from the working directory.
		return new File(box.getSelectedItem().toString().trim()).getAbsolutePath();
	}

	/** Recomputes every track's distances and times from its points. */
	public final void recalculate()
	{
		for (int i = 0; i < timing.chart.items.size(); i++)
		{
			((TrackSeries) timing.chart.items.get(i)).rebuild(timing.transform);
		}
		timing.chart.updateBounds();
		refresh();
	}

	/** Polls the track data again. */
	public final void startPolling()
	{
		timing.polling = true;
		timing.downloadTimer.start();
	}

	public final void stopPolling()
	{
		timing.stopPolling();
	}

	static String formatPace(int secondsPerKm)
	{
		// Whole seconds per km as m:ss. For example, 365 shows 6:05.
		return secondsPerKm / 60 + ":" + (secondsPerKm % 60 < 10 ? "0" : "") + secondsPerKm % 60;
	}
}

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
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

	public MainWindow(LiveTimingPanel engine)
	{
		timing = engine;

		mapView = new MapView(this, 0, 0);
		overviewPanel = new MapPanel();
		overviewPanel.owner = this;

		JPanel overviewHolder = new JPanel(new FlowLayout(FlowLayout.LEFT));
		overviewHolder.add(overviewPanel);
		rootPanel = new JPanel(new BorderLayout());
		rootPanel.add(overviewHolder, BorderLayout.NORTH);

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mapView, null);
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
}

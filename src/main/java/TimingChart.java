/*
 * Keeps two lists of track series, the main items and the overlays, and turns them into one frame
 * of drawing plus a set of timing queries. Callers fill the lists with addItem and addOverlay,
 * refresh single series with updateItem, and call updateBounds, which widens the time bounds and
 * passes either the live elapsed time or the scroll time to every series. drawChart works from
 * clock time, start markers and drawLinks; drawChartUnlinked works from relative time, end markers
 * and drawRelativeLinks. Both draw overlay markers, traces, labels and dots, then an optional
 * pair-gap label or caption and a comparison banner. Those extras read the indices that setPair
 * and setComparison store. The query methods merge per-series crossings, passings, leg results and
 * a sorted summary that carries gaps to the entry ahead.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

public final class TimingChart
{
	/**
	 * Panel that updateBounds reads for its mode and current time, and that both draw methods call
	 * drawOverlay on after the series are painted.
	 */
	private LiveTimingPanel plot;
	
	/**
	 * Main series, all TrackSeries; each one is built with items.size() as its index, so that
	 * index equals its position in this list.
	 */
	Vector items = new Vector(100);
	/**
	 * Overlay series, indexed the same way within this list; they are drawn and linked but take no
	 * part in bounds, ranking or the queries.
	 */
	Vector overlays = new Vector(100);
	
	/**
	 * Starts very high so the first start time added replaces it; addItem and updateBounds only
	 * ever lower it, and maxValue, starting at zero, only ever rises.
	 */
	double minValue = 999999999.0;
	double maxValue = 0.0;
	/**
	 * Recomputed on every updateBounds from enabled series only, starting from zero each time, so
	 * zero always lies inside the relative range.
	 */
	double minRelative = 0.0;
	double maxRelative = 0.0;
	double minAbsolute = 0.0;
	
	/**
	 * selectOnly takes its own parameter of the same name, which shadows this field inside that
	 * method.
	 */
	String placeholder = "tyhja";
	
	/**
	 * Positions in items of the leading and trailing series of the pair; computeGap sets them and
	 * the gap label reads them.
	 */
	private int leadIndex;
	private int trailIndex;
	/**
	 * Positions in items of the two compared series, set by setComparison and read by
	 * updateSelection and drawBanner.
	 */
	private int firstIndex;
	private int secondIndex;
	/**
	 * Lead of one paired series over the other, in the time units of the series cursors;
	 * computeGap always leaves it non-negative.
	 */
	private double gap;
	/**
	 * Result of updateSelection; -1000 means no usable comparison, and drawBanner then shows "???"
	 * or draws nothing.
	 */
	private double deviation;
	/**
	 * Half-width of the range searched around the reference distance in updateSelection; a
	 * deviation above window - 1 is also thrown away there.
	 */
	private double window = 300;
	/**
	 * Positions in items chosen by setPair for the gap label and the caption.
	 */
	private int pairFirstIndex;
	private int pairSecondIndex;
	/**
	 * labelMode 1 draws the pair gap and 2 draws the caption, both set by setPair; markerMode 1
	 * turns on the comparison banner through setComparison.
	 */
	private int labelMode = 0;
	private int markerMode = 0;
	
	/**
	 * labelSize sizes the gap label and the caption, and fontSize sizes the banner; neither is the
	 * fontSize argument of the draw methods.
	 */
	private int labelSize = 20;
	private int fontSize = 20;
	public int chartWidth = 100;
	public int chartHeight = 100;
	/**
	 * Anchor point of the bubbles and the banner: the banner is centred on originX and has its
	 * baseline at originY.
	 */
	public int originX = 100;
	public int originY = 100;
	
	/**
	 * Rebuilt by buildCaption on every frame in which labelMode is 2.
	 */
	private String caption = "";
	/**
	 * When true and the clock is in use, computeGap takes away the difference in the two series'
	 * start times.
	 */
	private boolean pairFromStart = false;
	/**
	 * Passed to clampTime, and when true it clears the clock flag given to nearestMeasure and
	 * isPastEnd.
	 */
	private boolean compareFromStart = false;
	/**
	 * Set by updateSelection when the first compared series is the one ahead; drawBanner then
	 * swaps the two names.
	 */
	private boolean reversed = false;
	/**
	 * Chooses the two-line banner layout in drawBanner.
	 */
	private boolean compact = false;
	/**
	 * Match radius passed to nearestMeasure; when it is positive, drawBanner draws nothing for an
	 * invalid deviation.
	 */
	private int tolerance = -1;


	
	public TimingChart(LiveTimingPanel plot)
	{
		this.plot = plot;
	}
	
	/**
	 * Appends a main series with radius -1 and no linked route, then widens minValue and maxValue
	 * with its start time. For example, start times 30 then 10 give minValue 10 and maxValue 30.
	 */
	public final void addItem(double startTime, String key, String route, String code, String label, String name, int markerOffset, Color color, int maxGap, int windowMinutes, String title, BufferedImage icon)
	{
		// The constructor takes code before route, which is the opposite of the order of this
		// method's parameters.
		items.add(new TrackSeries(startTime, key, code, route, label, name, markerOffset, color, maxGap, items.size(), windowMinutes, -1, "", title, icon));
		if (startTime < minValue)
		{
			minValue = startTime;
		}
		if (startTime > maxValue)
		{
			maxValue = startTime;
		}
	}
	
	/**
	 * Overlays get an empty name, an empty title and no icon, but do carry a radius and a linked
	 * route, and they leave minValue and maxValue untouched.
	 */
	public final void addOverlay(double startTime, String key, String route, String code, String label, int markerOffset, Color color, int maxGap, int windowMinutes, double radius, String linkedRoute)
	{
		overlays.add(new TrackSeries(startTime, key, code, route, label, "", markerOffset, color, maxGap, overlays.size(), windowMinutes, radius, linkedRoute, "", null));
	}
	
	/**
	 * Only the first series whose route matches is touched, and a route with no match does
	 * nothing. flushPending and then rebuild run only when update returns true.
	 */
	public final void updateItem(String route, double startTime, String key, String code, String label, String name, Color color, String title, BufferedImage icon, GeoTransform transform, TrackMap trackMap)
	{
		for (int i = 0; i < items.size(); i++)
		{
			if (((TrackSeries)items.elementAt(i)).route.equals(route))
			{
				if (((TrackSeries)items.elementAt(i)).update(startTime, key, code, label, name, color, title, icon))
				{
					((TrackSeries)items.elementAt(i)).flushPending(transform, trackMap);
					((TrackSeries)items.elementAt(i)).rebuild(transform);
				}
				break;
			}
		}
	}
	
	/**
	 * Returns one toKey value per main series, in list order.
	 */
	public final Vector getItemData()
	{
		Vector result = new Vector(items.size());
		for (int i = 0; i < items.size(); i++)
		{
			result.add(((TrackSeries)items.get(i)).toKey());
		}
		return result;
	}
	
	/**
	 * minValue and maxValue take the first and last point times of every series, disabled ones
	 * included, and never shrink. The relative bounds use enabled series only. With enabled local
	 * ranges [5,40] and [10,60], the result is minRelative 0, maxRelative 60 and minAbsolute 40,
	 * the smallest end.
	 */
	public final void updateBounds()
	{
		minRelative = 0.0;
		maxRelative = 0.0;
		// When no series is enabled, minAbsolute keeps this starting value.
		minAbsolute = 999999999.0;
		for (int i = 0; i < items.size(); i++)
		{
			if (((TrackSeries)items.elementAt(i)).lastPointTime() > maxValue)
			{
				maxValue = ((TrackSeries)items.elementAt(i)).lastPointTime();
			}
			if (((TrackSeries)items.elementAt(i)).firstPointTime() < minValue)
			{
				minValue = ((TrackSeries)items.elementAt(i)).firstPointTime();
			}
			if (((TrackSeries)items.get(i)).enabled)
			{
				if (((TrackSeries)items.elementAt(i)).endLocal() > maxRelative)
				{
					maxRelative = ((TrackSeries)items.elementAt(i)).endLocal();
				}
				if (((TrackSeries)items.elementAt(i)).startLocal() < minRelative)
				{
					minRelative = ((TrackSeries)items.elementAt(i)).startLocal();
				}
				if (((TrackSeries)items.elementAt(i)).endLocal() < minAbsolute)
				{
					minAbsolute = ((TrackSeries)items.elementAt(i)).endLocal();
				}
			}
		}
		for (int i = 0; i < overlays.size(); i++)
		{
		}
		// In live mode the panel's race seconds go to every series; otherwise its current time
		// goes out through applyScroll.
		if (plot.liveMode)
		{
			applyZoom(plot.currentRaceSeconds(), plot.replayMode);
		}
		else
		{
			applyScroll(plot.currentTime, plot.replayMode);
		}
	}
	
	/**
	 * Passes the elapsed time to every main and overlay series, enabled or not.
	 */
	public final void applyZoom(double elapsed, boolean replayMode)
	{
		for (int i = 0; i < items.size(); i++)
		{
			((TrackSeries)items.elementAt(i)).updateElapsed(elapsed);
		}
		for (int i = 0; i < overlays.size(); i++)
		{
			((TrackSeries)overlays.elementAt(i)).updateElapsed(elapsed);
		}
	}
	
	/**
	 * Passes the time and the replay flag to every main and overlay series, enabled or not.
	 */
	public final void applyScroll(double currentTime, boolean replayMode)
	{
		for (int i = 0; i < items.size(); i++)
		{
			((TrackSeries)items.elementAt(i)).updateStatus(currentTime, replayMode);
		}
		for (int i = 0; i < overlays.size(); i++)
		{
			((TrackSeries)overlays.elementAt(i)).updateStatus(currentTime, replayMode);
		}
	}
	
	/**
	 * Builds one legend row for each enabled series. When highlightFirst is set, the first such
	 * row whose series has a start time above zero gets order 1.
	 */
	public final Vector buildRows(boolean showName, boolean showSector, boolean showRank, boolean showGap, boolean showSet, boolean highlightFirst)
	{
		Vector result = new Vector(100);
		Series first = null;
		for (int i = 0; i < items.size(); i++)
		{
			if (((TrackSeries)items.elementAt(i)).enabled)
			{
				Series row;
				row = new Series();
				// The parts always come in the order code, speed, knots, distance, pace, and the
				// flags are not in that order: showRank adds knotsText and showSector adds
				// paceText. With showName and showGap only, the row reads "code speed distance".
				row.name = ((TrackSeries)items.elementAt(i)).code + (showName ? " " + ((TrackSeries)items.elementAt(i)).speedText() : "") + (showRank ? " " + ((TrackSeries)items.elementAt(i)).knotsText() : "") + (showGap ? " " + ((TrackSeries)items.elementAt(i)).distanceText() : "") + (showSector ? " " + ((TrackSeries)items.elementAt(i)).paceText() : "");
				row.description = showSet ? ((TrackSeries)items.elementAt(i)).label : "";
				row.color = ((TrackSeries)items.elementAt(i)).color;
				// The row's hidden flag mirrors the series' compact flag, and the row is enabled
				// only when the series has at least one point.
				row.hidden = ((TrackSeries)items.elementAt(i)).compact;
				row.id = ((TrackSeries)items.elementAt(i)).route;
				row.enabled = ((TrackSeries)items.elementAt(i)).pointCount() > 0;
				if (highlightFirst && first == null && ((TrackSeries)items.elementAt(i)).startTime > 0.0)
				{
					first = row;
				}
				result.add(row);
			}
		}
		// Order is set after the loop, so at most one row gets it.
		if (first != null && highlightFirst)
		{
			first.order = 1;
		}
		return result;
	}
	
	/**
	 * Draws a clock-based frame. Layers go overlay start markers, traces, ordinary labels,
	 * ordinary dots, highlighted labels, enlarged dots, panel overlays, pair label or caption,
	 * banner, and then links, so each later layer paints over the earlier ones.
	 */
	public final void drawChart(double currentTime, Graphics2D graphics, LiveTimingPanel plot, double scale, int trailWidth, int dotSize, int fontSize, int trailLength, boolean limitTrail, boolean rolling, int opacity, boolean drawArrows, int textMode, int imageMode, boolean showHighlight, boolean showMarkers, boolean reverseOrder, boolean compactMode, ElevationProfile yAxis, boolean showSpeed, boolean showCursor, boolean showLabels, GeoTransform transform, boolean showGears, boolean showTitle)
	{
		// Compact mode skips the overlay markers and the dashed stroke and font set up for them.
		if (!compactMode)
		{
			float[] dashPattern = {5};
			graphics.setStroke(new java.awt.BasicStroke(1, java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_MITER, 10, dashPattern, 0));
			graphics.setFont(new Font("Arial", Font.BOLD, fontSize));
			FontMetrics metrics = graphics.getFontMetrics();
			int textHeight = metrics.getMaxAscent();
			for (int i = overlays.size() - 1; i >= 0; i--)
			{
				((TrackSeries)overlays.elementAt(i)).drawStartMarker(graphics, currentTime, plot, scale, textHeight);
			}
		}
		// Opacity is a percentage, so 60 gives an alpha of 0.6; it applies only to the traces and
		// is set back to 1.0 before labels and dots.
		if (opacity < 100)
		{
			graphics.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, opacity / 100.0f));
		}
		// In gear mode every series, enabled or not, gets a simple trace one pixel wider, and the
		// trail-length, rolling and ordering flags are ignored.
		if (showGears)
		{
			for (int i = items.size() - 1; i >= 0; i--)
			{
				((TrackSeries)items.elementAt(i)).drawSimpleTrace(currentTime, trailWidth + 1, graphics, plot, compactMode, yAxis);
			}
		}
		else
		{
			// Reverse order walks from the last series to the first, so earlier series are painted
			// last and end up on top.
			if (reverseOrder)
			{
				for (int i = items.size() - 1; i >= 0; i--)
				{
					// When rolling, series marked compact are left out of this pass so that they
					// can be drawn afterwards, above the rest.
					if (((TrackSeries)items.elementAt(i)).enabled && (!rolling || !((TrackSeries)items.elementAt(i)).compact))
					{
						// Without limitTrail the trace gets -1 instead of trailLength.
						if (!limitTrail)
						{
							((TrackSeries)items.elementAt(i)).drawTrace(currentTime, true, -1, trailWidth, graphics, plot, drawArrows, compactMode, yAxis, showTitle);
						}
						else
						{
							((TrackSeries)items.elementAt(i)).drawTrace(currentTime, true, trailLength, trailWidth, graphics, plot, drawArrows, compactMode, yAxis, showTitle);
						}
					}
				}
			}
			else
			{
				for (int i = 0; i < items.size(); i++)
				{
					if (((TrackSeries)items.elementAt(i)).enabled && (!rolling || !((TrackSeries)items.elementAt(i)).compact))
					{
						if (!limitTrail)
						{
							((TrackSeries)items.elementAt(i)).drawTrace(currentTime, true, -1, trailWidth, graphics, plot, drawArrows, compactMode, yAxis, showTitle);
						}
						else
						{
							((TrackSeries)items.elementAt(i)).drawTrace(currentTime, true, trailLength, trailWidth, graphics, plot, drawArrows, compactMode, yAxis, showTitle);
						}
					}
				}
			}
			// Redraws compact series one pixel wider and in reverse order, but only when rolling
			// outside compact mode, and without checking enabled.
			if (rolling && !compactMode)
			{
				for (int i = items.size() - 1; i >= 0; i--)
				{
					if (((TrackSeries)items.elementAt(i)).compact)
					{
						((TrackSeries)items.elementAt(i)).drawTrace(currentTime, true, -1, trailWidth + 1, graphics, plot, drawArrows, compactMode, yAxis, showTitle);
					}
				}
			}
		}
		if (opacity < 100)
		{
			graphics.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, 1.0f));
		}
		// The ordinary labels are drawn before the dots and the highlighted labels after them, so
		// highlighted text stays readable over the dots.
		if (showLabels)
		{
			drawLabels(graphics, dotSize, fontSize, textMode, imageMode, showMarkers, reverseOrder, compactMode, showSpeed, showGears);
		}
		drawSeries(graphics, dotSize, reverseOrder, compactMode);
		if (showLabels)
		{
			drawHighlights(graphics, dotSize, fontSize, textMode, imageMode, showHighlight, showMarkers, reverseOrder, compactMode, showSpeed);
		}
		drawMarkers(graphics, dotSize, reverseOrder, compactMode);
		this.plot.drawOverlay(graphics);
		this.plot.drawOverlay(graphics, true);
		// The pair label is shown only in compact mode or when the cursor is hidden. computeGap
		// runs with the clock flag true and fills leadIndex, trailIndex and gap before their names
		// are read.
		if (compactMode || !showCursor)
		{
			if (labelMode == 1)
			{
				computeGap(currentTime, true);
				if (compactMode)
				{
					yAxis.drawCenteredLabel(graphics, ((TrackSeries)items.get(leadIndex)).displayName(), ((TrackSeries)items.get(trailIndex)).displayName(), gap, labelSize);
				}
				else
				{
					yAxis.drawLabelBubble(graphics, ((TrackSeries)items.get(leadIndex)).displayName(), ((TrackSeries)items.get(trailIndex)).displayName(), gap, labelSize, originX, originY);
				}
			}
		}
		if (compactMode || !showCursor)
		{
			if (labelMode == 2)
			{
				// The caption has to be rebuilt first because it holds live speed texts.
				buildCaption();
				if (compactMode)
				{
					yAxis.drawTitle(graphics, caption, labelSize);
				}
				else
				{
					ElevationProfile.drawBubble(graphics, caption, labelSize, originX, originY);
				}
			}
		}
		// updateSelection must run before drawBanner, which reads deviation and reversed from it.
		if (markerMode == 1)
		{
			updateSelection(currentTime, true, transform);
			drawBanner(graphics);
		}
		// Links between overlays are drawn last, at their interpolated clock positions.
		if (!compactMode)
		{
			drawLinks(graphics, currentTime, plot);
		}
	}
	
	/**
	 * Same layering as drawChart, but it passes false as the clock flag throughout and uses end
	 * markers and relative links. It has no gear mode, and its rolling redraw also runs in compact
	 * mode.
	 */
	public final void drawChartUnlinked(double currentTime, Graphics2D graphics, LiveTimingPanel plot, double scale, int trailWidth, int dotSize, int fontSize, int trailLength, boolean limitTrail, boolean rolling, int opacity, boolean drawArrows, int textMode, int imageMode, boolean showHighlight, boolean showMarkers, boolean reverseOrder, boolean compactMode, ElevationProfile yAxis, boolean showSpeed, boolean showCursor, boolean showLabels, GeoTransform transform, boolean showTitle)
	{
		if (!compactMode)
		{
			float[] dashPattern = {5};
			graphics.setStroke(new java.awt.BasicStroke(1, java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_MITER, 10, dashPattern, 0));
			graphics.setFont(new Font("Arial", Font.BOLD, fontSize));
			FontMetrics metrics = graphics.getFontMetrics();
			int textHeight = metrics.getMaxAscent();
			for (int i = overlays.size() - 1; i >= 0; i--)
			{
				((TrackSeries)overlays.elementAt(i)).drawEndMarker(graphics, currentTime, plot, scale, textHeight);
			}
		}
		if (opacity < 100)
		{
			graphics.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, opacity / 100.0f));
		}
		if (reverseOrder)
		{
			for (int i = items.size() - 1; i >= 0; i--)
			{
				if (((TrackSeries)items.elementAt(i)).enabled && (!rolling || !((TrackSeries)items.elementAt(i)).compact))
				{
					if (!limitTrail)
					{
						((TrackSeries)items.elementAt(i)).drawTrace(currentTime, false, -1, trailWidth, graphics, plot, drawArrows, compactMode, yAxis, showTitle);
					}
					else
					{
						((TrackSeries)items.elementAt(i)).drawTrace(currentTime, false, trailLength, trailWidth, graphics, plot, drawArrows, compactMode, yAxis, showTitle);
					}
				}
			}
		}
		else
		{
			for (int i = 0; i < items.size(); i++)
			{
				if (((TrackSeries)items.elementAt(i)).enabled && (!rolling || !((TrackSeries)items.elementAt(i)).compact))
				{
					if (!limitTrail)
					{
						((TrackSeries)items.elementAt(i)).drawTrace(currentTime, false, -1, trailWidth, graphics, plot, drawArrows, compactMode, yAxis, showTitle);
					}
					else
					{
						((TrackSeries)items.elementAt(i)).drawTrace(currentTime, false, trailLength, trailWidth, graphics, plot, drawArrows, compactMode, yAxis, showTitle);
					}
				}
			}
		}
		// Unlike drawChart, this redraw does not depend on compactMode.
		if (rolling)
		{
			for (int i = items.size() - 1; i >= 0; i--)
			{
				if (((TrackSeries)items.elementAt(i)).compact)
				{
					((TrackSeries)items.elementAt(i)).drawTrace(currentTime, false, -1, trailWidth + 1, graphics, plot, drawArrows, compactMode, yAxis, showTitle);
				}
			}
		}
		if (opacity < 100)
		{
			graphics.setComposite(java.awt.AlphaComposite.getInstance(java.awt.AlphaComposite.SRC_OVER, 1.0f));
		}
		if (showLabels)
		{
			// The gear flag is always false here.
			drawLabels(graphics, dotSize, fontSize, textMode, imageMode, showMarkers, reverseOrder, compactMode, showSpeed, false);
		}
		drawSeries(graphics, dotSize, reverseOrder, compactMode);
		if (showLabels)
		{
			drawHighlights(graphics, dotSize, fontSize, textMode, imageMode, showHighlight, showMarkers, reverseOrder, compactMode, showSpeed);
		}
		drawMarkers(graphics, dotSize, reverseOrder, compactMode);
		this.plot.drawOverlay(graphics);
		this.plot.drawOverlay(graphics, true);
		if (compactMode || !showCursor)
		{
			if (labelMode == 1)
			{
				// The gap is worked out with the clock flag false, so both series are compared
				// from their own starts.
				computeGap(currentTime, false);
				if (compactMode)
				{
					yAxis.drawCenteredLabel(graphics, ((TrackSeries)items.get(leadIndex)).displayName(), ((TrackSeries)items.get(trailIndex)).displayName(), gap, labelSize);
				}
				else
				{
					yAxis.drawLabelBubble(graphics, ((TrackSeries)items.get(leadIndex)).displayName(), ((TrackSeries)items.get(trailIndex)).displayName(), gap, labelSize, originX, originY);
				}
			}
		}
		if (compactMode || !showCursor)
		{
			if (labelMode == 2)
			{
				buildCaption();
				if (compactMode)
				{
					yAxis.drawTitle(graphics, caption, labelSize);
				}
				else
				{
					ElevationProfile.drawBubble(graphics, caption, labelSize, originX, originY);
				}
			}
		}
		if (markerMode == 1)
		{
			// The comparison is likewise run with the clock flag false.
			updateSelection(currentTime, false, transform);
			drawBanner(graphics);
		}
		if (!compactMode)
		{
			// Links use the interpolateXAtEnd positions instead of interpolateX.
			drawRelativeLinks(graphics, currentTime, plot);
		}
	}
	
	/**
	 * Draws cursors for enabled main series and then for every overlay, each list from last to
	 * first, with true marking overlays; it is synchronized on this chart.
	 */
	public final synchronized void drawItems(Graphics2D graphics, double scale)
	{
		for (int i = items.size() - 1; i >= 0; i--)
		{
			if (((TrackSeries)items.elementAt(i)).enabled)
			{
				((TrackSeries)items.elementAt(i)).drawCursor(graphics, scale, false);
			}
		}
		for (int i = overlays.size() - 1; i >= 0; i--)
		{
			((TrackSeries)overlays.elementAt(i)).drawCursor(graphics, scale, true);
		}
	}
	
	/**
	 * Dots for enabled series that are not compact; compact and running series get larger dots in
	 * drawMarkers.
	 */
	private void drawSeries(Graphics2D graphics, int dotSize, boolean reverseOrder, boolean compactMode)
	{
		if (reverseOrder)
		{
			for (int i = items.size() - 1; i >= 0; i--)
			{
				if (((TrackSeries)items.elementAt(i)).enabled && !((TrackSeries)items.elementAt(i)).compact)
				{
					((TrackSeries)items.elementAt(i)).drawDot(dotSize, graphics, compactMode);
				}
			}
		}
		else
		{
			for (int i = 0; i < items.size(); i++)
			{
				if (((TrackSeries)items.elementAt(i)).enabled && !((TrackSeries)items.elementAt(i)).compact)
				{
					((TrackSeries)items.elementAt(i)).drawDot(dotSize, graphics, compactMode);
				}
			}
		}
	}
	
	/**
	 * A series that is enabled and both running and not compact gets a small dot from drawSeries
	 * and then this larger one over it.
	 */
	private void drawMarkers(Graphics2D graphics, int dotSize, boolean reverseOrder, boolean compactMode)
	{
		if (reverseOrder)
		{
			for (int i = items.size() - 1; i >= 0; i--)
			{
				if (((TrackSeries)items.elementAt(i)).enabled && (((TrackSeries)items.elementAt(i)).compact || ((TrackSeries)items.elementAt(i)).running))
				{
					((TrackSeries)items.elementAt(i)).drawDot(dotSize + 2, graphics, compactMode);
				}
			}
		}
		else
		{
			for (int i = 0; i < items.size(); i++)
			{
				if (((TrackSeries)items.elementAt(i)).enabled && (((TrackSeries)items.elementAt(i)).compact || ((TrackSeries)items.elementAt(i)).running))
				{
					((TrackSeries)items.elementAt(i)).drawDot(dotSize + 2, graphics, compactMode);
				}
			}
		}
	}
	
	/**
	 * Each overlay with a linked route is joined by a dashed dark-grey line to the first overlay
	 * whose route equals that link, and a link that matches nothing draws no line. Afterwards
	 * every overlay's head is drawn with a 2-pixel stroke.
	 */
	private void drawLinks(Graphics2D graphics, double currentTime, LiveTimingPanel plot)
	{
		float[] dashPattern = {5};
		graphics.setStroke(new java.awt.BasicStroke(1, java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_MITER, 10, dashPattern, 0));
		graphics.setColor(Color.DARK_GRAY);
		for (int i = 0; i < overlays.size(); i++)
		{
			if (!((TrackSeries)overlays.elementAt(i)).linkedRoute.equals(""))
			{
				String targetRoute = ((TrackSeries)overlays.elementAt(i)).linkedRoute;
				for (int j = 0; j < overlays.size(); j++)
				{
					if (((TrackSeries)overlays.elementAt(j)).route.equals(targetRoute))
					{
						// interpolateX with true and with false gives the two coordinates of a
						// series at currentTime; toScreenX and toScreenY map that pair to pixels,
						// which are rounded to int.
						graphics.drawLine((int)Math.round(plot.toScreenX(((TrackSeries)overlays.elementAt(i)).interpolateX(currentTime, true), ((TrackSeries)overlays.elementAt(i)).interpolateX(currentTime, false))), (int)Math.round(plot.toScreenY(((TrackSeries)overlays.elementAt(i)).interpolateX(currentTime, true), ((TrackSeries)overlays.elementAt(i)).interpolateX(currentTime, false))), (int)Math.round(plot.toScreenX(((TrackSeries)overlays.elementAt(j)).interpolateX(currentTime, true), ((TrackSeries)overlays.elementAt(j)).interpolateX(currentTime, false))), (int)Math.round(plot.toScreenY(((TrackSeries)overlays.elementAt(j)).interpolateX(currentTime, true), ((TrackSeries)overlays.elementAt(j)).interpolateX(currentTime, false))));
						break;
					}
				}
			}
		}
		graphics.setStroke(new java.awt.BasicStroke(2));
		for (int i = 0; i < overlays.size(); i++)
		{
			((TrackSeries)overlays.elementAt(i)).drawHead(graphics);
		}
	}
	
	/**
	 * Same as drawLinks, but positions come from interpolateXAtEnd.
	 */
	private void drawRelativeLinks(Graphics2D graphics, double currentTime, LiveTimingPanel plot)
	{
		float[] dashPattern = {5};
		graphics.setStroke(new java.awt.BasicStroke(1, java.awt.BasicStroke.CAP_BUTT, java.awt.BasicStroke.JOIN_MITER, 10, dashPattern, 0));
		graphics.setColor(Color.DARK_GRAY);
		for (int i = 0; i < overlays.size(); i++)
		{
			if (!((TrackSeries)overlays.elementAt(i)).linkedRoute.equals(""))
			{
				String targetRoute = ((TrackSeries)overlays.elementAt(i)).linkedRoute;
				for (int j = 0; j < overlays.size(); j++)
				{
					if (((TrackSeries)overlays.elementAt(j)).route.equals(targetRoute))
					{
						graphics.drawLine((int)Math.round(plot.toScreenX(((TrackSeries)overlays.elementAt(i)).interpolateXAtEnd(currentTime, true), ((TrackSeries)overlays.elementAt(i)).interpolateXAtEnd(currentTime, false))), (int)Math.round(plot.toScreenY(((TrackSeries)overlays.elementAt(i)).interpolateXAtEnd(currentTime, true), ((TrackSeries)overlays.elementAt(i)).interpolateXAtEnd(currentTime, false))), (int)Math.round(plot.toScreenX(((TrackSeries)overlays.elementAt(j)).interpolateXAtEnd(currentTime, true), ((TrackSeries)overlays.elementAt(j)).interpolateXAtEnd(currentTime, false))), (int)Math.round(plot.toScreenY(((TrackSeries)overlays.elementAt(j)).interpolateXAtEnd(currentTime, true), ((TrackSeries)overlays.elementAt(j)).interpolateXAtEnd(currentTime, false))));
						break;
					}
				}
			}
		}
		graphics.setStroke(new java.awt.BasicStroke(2));
		for (int i = 0; i < overlays.size(); i++)
		{
			((TrackSeries)overlays.elementAt(i)).drawHead(graphics);
		}
	}
	
	/**
	 * Uses the font's maximum ascent as the text height for label layout; only enabled series that
	 * are not compact are labelled here.
	 */
	private void drawLabels(Graphics2D graphics, int dotSize, int fontSize, int textMode, int imageMode, boolean showMarkers, boolean reverseOrder, boolean compactMode, boolean showSpeed, boolean showGears)
	{
		graphics.setFont(new Font("Arial", Font.BOLD, fontSize));
		FontMetrics metrics = graphics.getFontMetrics();
		int textHeight = metrics.getMaxAscent();
		if (reverseOrder)
		{
			for (int i = items.size() - 1; i >= 0; i--)
			{
				if (((TrackSeries)items.elementAt(i)).enabled && !((TrackSeries)items.elementAt(i)).compact)
				{
					((TrackSeries)items.elementAt(i)).drawLabel(dotSize, textHeight, graphics, textMode, imageMode, false, showMarkers, compactMode, showSpeed, showGears);
				}
			}
		}
		else
		{
			for (int i = 0; i < items.size(); i++)
			{
				if (((TrackSeries)items.elementAt(i)).enabled && !((TrackSeries)items.elementAt(i)).compact)
				{
					((TrackSeries)items.elementAt(i)).drawLabel(dotSize, textHeight, graphics, textMode, imageMode, false, showMarkers, compactMode, showSpeed, showGears);
				}
			}
		}
	}
	
	/**
	 * Labels compact or running series two points larger, with highlighting allowed and the gear
	 * flag off.
	 */
	private void drawHighlights(Graphics2D graphics, int dotSize, int fontSize, int textMode, int imageMode, boolean showHighlight, boolean showMarkers, boolean reverseOrder, boolean compactMode, boolean showSpeed)
	{
		graphics.setFont(new Font("Arial", Font.BOLD, fontSize + 2));
		FontMetrics metrics = graphics.getFontMetrics();
		int textHeight = metrics.getMaxAscent();
		if (reverseOrder)
		{
			for (int i = items.size() - 1; i >= 0; i--)
			{
				if (((TrackSeries)items.elementAt(i)).enabled && (((TrackSeries)items.elementAt(i)).compact || ((TrackSeries)items.elementAt(i)).running))
				{
					((TrackSeries)items.elementAt(i)).drawLabel(dotSize, textHeight, graphics, textMode, imageMode, showHighlight, showMarkers, compactMode, showSpeed, false);
				}
			}
		}
		else
		{
			for (int i = 0; i < items.size(); i++)
			{
				if (((TrackSeries)items.elementAt(i)).enabled && (((TrackSeries)items.elementAt(i)).compact || ((TrackSeries)items.elementAt(i)).running))
				{
					((TrackSeries)items.elementAt(i)).drawLabel(dotSize, textHeight, graphics, textMode, imageMode, showHighlight, showMarkers, compactMode, showSpeed, false);
				}
			}
		}
	}
	
	/**
	 * Largest start time among enabled series; this is 0.0 when none is enabled or all start times
	 * are below zero.
	 */
	public final double maxVisible()
	{
		double result = 0.0;
		for (int i = 0; i < items.size(); i++)
		{
			if (((TrackSeries)items.elementAt(i)).enabled && ((TrackSeries)items.elementAt(i)).startTime > result)
			{
				result = ((TrackSeries)items.elementAt(i)).startTime;
			}
		}
		return result;
	}
	
	/**
	 * Smallest start time over all series, enabled or not; it returns the starting value when
	 * there are no series.
	 */
	public final double minAll()
	{
		double result = 999999999999.0;
		for (int i = 0; i < items.size(); i++)
		{
			if (((TrackSeries)items.elementAt(i)).startTime < result)
			{
				result = ((TrackSeries)items.elementAt(i)).startTime;
			}
		}
		return result;
	}
	
	/**
	 * Flips the compact flag and returns its new value; an index outside the list makes
	 * Vector.elementAt throw.
	 */
	public final boolean toggleItem(int index)
	{
		((TrackSeries)items.elementAt(index)).compact = !((TrackSeries)items.elementAt(index)).compact;
		return ((TrackSeries)items.elementAt(index)).compact;
	}
	
	/**
	 * Only ever clears compact flags. With -1, every series whose route differs from the given
	 * string is cleared; otherwise every series except the one at index is cleared, and that one
	 * keeps its flag.
	 */
	public final void selectOnly(int index, String placeholder)
	{
		if (index == -1)
		{
			for (int i = 0; i < items.size(); i++)
			{
				if (!((TrackSeries)items.elementAt(i)).route.equals(placeholder))
				{
					((TrackSeries)items.elementAt(i)).compact = false;
				}
			}
		}
		else
		{
			for (int i = 0; i < items.size(); i++)
			{
				if (i != index)
				{
					((TrackSeries)items.elementAt(i)).compact = false;
				}
			}
		}
	}
	
	/**
	 * With endOfRange true the value comes from interpolateX, otherwise from interpolateXAtEnd;
	 * both return the first coordinate, the one flagged true.
	 */
	public final double valueAt(double position, int index, boolean endOfRange)
	{
		if (endOfRange)
		{
			return ((TrackSeries)items.elementAt(index)).interpolateX(position, true);
		}
		return ((TrackSeries)items.elementAt(index)).interpolateXAtEnd(position, true);
	}
	
	/**
	 * Same choice as valueAt, but returns the second coordinate, the one flagged false.
	 */
	public final double offsetAt(double position, int index, boolean endOfRange)
	{
		if (endOfRange)
		{
			return ((TrackSeries)items.elementAt(index)).interpolateX(position, false);
		}
		return ((TrackSeries)items.elementAt(index)).interpolateXAtEnd(position, false);
	}
	
	/**
	 * Asks every series with a final argument of 0 and returns the largest count found, or 0 when
	 * there are no series.
	 */
	public final int findLineCrossings(double x1, double y1, double x2, double y2, double minTime, double minOffset, boolean onlyEnabled, boolean relative)
	{
		int level = 0;
		int count = 0;
		for (int i = 0; i < items.size(); i++)
		{
			int found;
			found = ((TrackSeries)items.elementAt(i)).findLineCrossings(x1, y1, x2, y2, minTime, minOffset, onlyEnabled, relative, 0);
			if (found > level)
			{
				level = found;
			}
		}
		return level;
	}
	
	/**
	 * Returns the largest passing count reported by any series, or 0 when there are no series.
	 */
	public final int findPassings(double x, double y, double radius, double minTime, double minOffset, boolean onlyEnabled, boolean relative, boolean nearestOnly)
	{
		int level = 0;
		int count = 0;
		for (int i = 0; i < items.size(); i++)
		{
			int found;
			found = ((TrackSeries)items.elementAt(i)).findPassings(x, y, radius, minTime, minOffset, onlyEnabled, relative, 0, nearestOnly);
			if (found > level)
			{
				level = found;
			}
		}
		return level;
	}
	
	/**
	 * Each series receives the index, -1 and -1 for the range, the two flags and 0, and the
	 * largest value returned wins.
	 */
	public final int findSplit(int index, double x1, double x2, boolean onlyEnabled, boolean relative, boolean labels, double threshold)
	{
		int level = 0;
		int count = 0;
		for (int i = 0; i < items.size(); i++)
		{
			int value;
			// x1, x2, labels and threshold are not passed on to the series.
			value = ((TrackSeries)items.elementAt(i)).findSplit(index, -1, -1, onlyEnabled, relative, 0);
			if (value > level)
			{
				level = value;
			}
		}
		return level;
	}
	
	/**
	 * Series that return null are left out, so positions in the result do not line up with
	 * positions in items.
	 */
	public final Vector legResults(double startX, double startY, double startX2, double startY2, double endX, double endY, double endX2, double endY2, double startMinTime, double startMinOffset, double endMinTime, double endMinOffset, boolean onlyEnabled, int startCount, int endCount, boolean startIsCircle, boolean endIsCircle, double startRadius, double endRadius, boolean startNearest, boolean endNearest, boolean withMaxSpeed)
	{
		Vector result = new Vector(200);
		for (int i = 0; i < items.size(); i++)
		{
			CrossingResult row;
			row = ((TrackSeries)items.elementAt(i)).legResult(startX, startY, startX2, startY2, endX, endY, endX2, endY2, startMinTime, startMinOffset, endMinTime, endMinOffset, startCount, endCount, onlyEnabled, startIsCircle, endIsCircle, startRadius, endRadius, startNearest, endNearest, withMaxSpeed);
			// The start and end counts are passed before onlyEnabled, which is a different order
			// from this method's parameters.
			if (row != null)
			{
				result.add(row);
			}
		}
		return result;
	}
	
	/**
	 * Series get the split numbers with -1 for both extra arguments; threshold and reference are
	 * not passed on.
	 */
	public final Vector splitLegResults(int startSplit, int endSplit, double threshold, double reference, boolean onlyEnabled)
	{
		Vector result = new Vector(200);
		for (int i = 0; i < items.size(); i++)
		{
			CrossingResult row;
			row = ((TrackSeries)items.elementAt(i)).splitLegResult(startSplit, endSplit, -1, -1, onlyEnabled);
			if (row != null)
			{
				result.add(row);
			}
		}
		return result;
	}
	
	/**
	 * Builds one summary per enabled series, sorts them, and optionally sets the distance to the
	 * best. It then chains gaps forward from the first ranked entry.
	 */
	public final Vector rankItems(double currentTime, boolean isClock, double courseLength, boolean sortByTotal, boolean behindBest, boolean includeLocation)
	{
		Vector result = new Vector(items.size());
		for (int i = 0; i < items.size(); i++)
		{
			if (((TrackSeries)items.get(i)).enabled)
			{
				result.add(((TrackSeries)items.get(i)).buildSummary(courseLength, currentTime, isClock, sortByTotal, includeLocation));
			}
		}
		// Uses the natural ordering of the summaries; the gap step below assumes that unranked
		// entries, if any, come first.
		java.util.Collections.sort(result);
		// Series whose route is the same reference as the entry's id are skipped, since they match
		// by != rather than equals.
		if (behindBest)
		{
			for (int i = 0; i < result.size(); i++)
			{
				// An unranked entry is measured against the quickest finish among the other
				// enabled, finished series. Elapsed 620 against finishes of 600 and 640 gives
				// diffToBest 20.
				if (((ResultEntry)result.get(i)).unranked)
				{
					double base = ((ResultEntry)result.get(i)).elapsedTime;
					double max = Double.MAX_VALUE;
					for (int j = 0; j < items.size(); j++)
					{
						if (((TrackSeries)items.get(j)).route != ((ResultEntry)result.get(i)).id)
						{
							if (((TrackSeries)items.get(j)).enabled && ((TrackSeries)items.get(j)).finished && ((TrackSeries)items.get(j)).finishTime - ((TrackSeries)items.get(j)).startTime < max)
							{
								max = ((TrackSeries)items.get(j)).finishTime - ((TrackSeries)items.get(j)).startTime;
							}
						}
					}
					// This threshold is far above any real time, so max going past it means no
					// other series supplied one, and the difference becomes 0.
					if (max > 8.988465674311579E307)
					{
						((ResultEntry)result.get(i)).diffToBest = 0.0;
					}
					else
					{
						((ResultEntry)result.get(i)).diffToBest = base - max;
					}
				}
				else
				{
					// A ranked entry is measured against the earliest time at which another
					// enabled series reached the same distance. Unreachable distances return
					// Double.MAX_VALUE and are skipped.
					double base = ((ResultEntry)result.get(i)).elapsedTime;
					double max = Double.MAX_VALUE;
					for (int j = 0; j < items.size(); j++)
					{
						if (((TrackSeries)items.get(j)).enabled)
						{
							if (((TrackSeries)items.get(j)).route != ((ResultEntry)result.get(i)).id)
							{
								double val = ((TrackSeries)items.get(j)).timeAtDistance(((ResultEntry)result.get(i)).distance, base, false);
								if (val < max && val < Double.MAX_VALUE)
								{
									max = val;
								}
							}
						}
					}
					if (max > 8.988465674311579E307)
					{
						((ResultEntry)result.get(i)).diffToBest = 0.0;
					}
					else
					{
						((ResultEntry)result.get(i)).diffToBest = base - max;
					}
				}
			}
		}
		// An empty list is returned before anything is indexed.
		if (result.size() == 0)
		{
			return result;
		}
		int start2;
		// Skips the leading run of unranked entries, and when every entry is unranked it returns
		// without setting any gaps.
		for (start2 = 0; start2 < result.size() && ((ResultEntry)result.get(start2)).unranked; start2++)
		{
		}
		if (start2 > result.size() - 1)
		{
			return result;
		}
		((ResultEntry)result.get(start2)).gapToPrevious = 0.0;
		((ResultEntry)result.get(start2)).timeDiff = 0.0;
		// Each gap is currentTime minus the leader's data age minus the time at which the leader's
		// series reached the follower's distance. timeDiff adds these up, so gaps of 3 and 5 give
		// timeDiffs 0, 3 and 8.
		for (int i = start2; i < result.size() - 1; i++)
		{
			for (int j = 0; j < items.size(); j++)
			{
				// When no route matches the entry's id, the next entry's gap and timeDiff stay
				// unset.
				if (((ResultEntry)result.get(i)).id.equals(((TrackSeries)items.get(j)).route))
				{
					((ResultEntry)result.get(i + 1)).gapToPrevious = currentTime - ((ResultEntry)result.get(i)).dataAge - ((TrackSeries)items.get(j)).timeAtDistance(((ResultEntry)result.get(i + 1)).distance, currentTime, isClock);
					((ResultEntry)result.get(i + 1)).timeDiff = ((ResultEntry)result.get(i)).timeDiff + ((ResultEntry)result.get(i + 1)).gapToPrevious;
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Collects each series' result at the given row of resultsA.
	 */
	public final Vector getRowPoints(int row, boolean includeEmpty)
	{
		Vector result = new Vector(100);
		for (int i = 0; i < items.size(); i++)
		{
			// A series with fewer results is skipped, or it gets an empty CrossingResult when
			// includeEmpty is set so the list keeps one entry per series.
			if (((TrackSeries)items.get(i)).resultsA.size() > row)
			{
				result.add(((TrackSeries)items.get(i)).resultsA.get(row));
			}
			else if (includeEmpty)
			{
				result.add(new CrossingResult((TrackSeries)items.get(i)));
			}
		}
		return result;
	}
	
	/**
	 * A negative index means no series, and its shift is 0.
	 */
	public final int getTimeShift(int index)
	{
		if (index >= 0)
		{
			return ((TrackSeries)items.get(index)).timeShift;
		}
		return 0;
	}
	
	/**
	 * Gives every series the same profile object for its labels.
	 */
	public final void setLabelStyle(ElevationProfile yAxis)
	{
		for (int i = 0; i < items.size(); i++)
		{
			((TrackSeries)items.get(i)).yAxis = yAxis;
		}
	}
	
	/**
	 * Keys have the form code, a space, then route. A key that matches nothing leaves its old
	 * index in place, and when several series match, the last one wins.
	 */
	public final void setPair(String firstKey, String secondKey, int mode, int fontSize, boolean fromStart)
	{
		for (int i = 0; i < items.size(); i++)
		{
			if ((((TrackSeries)items.get(i)).code + " " + ((TrackSeries)items.get(i)).route).equals(firstKey))
			{
				pairFirstIndex = i;
			}
			if ((((TrackSeries)items.get(i)).code + " " + ((TrackSeries)items.get(i)).route).equals(secondKey))
			{
				pairSecondIndex = i;
			}
			// This is set inside the loop, so with no series it keeps its previous value.
			this.pairFromStart = fromStart;
		}
		// The mode and size are stored even when neither key matched.
		labelMode = mode;
		labelSize = fontSize;
	}
	
	/**
	 * Matches keys the same way as setPair and also stores the banner settings: the mode, font
	 * size, search window, two-line layout and match radius.
	 */
	public final void setComparison(String firstKey, String secondKey, int mode, int fontSize, boolean fromStart, boolean allowSwitch, int window, boolean twoLines, int radius)
	{
		for (int i = 0; i < items.size(); i++)
		{
			if ((((TrackSeries)items.get(i)).code + " " + ((TrackSeries)items.get(i)).route).equals(firstKey))
			{
				firstIndex = i;
			}
			if ((((TrackSeries)items.get(i)).code + " " + ((TrackSeries)items.get(i)).route).equals(secondKey))
			{
				secondIndex = i;
			}
			this.compareFromStart = fromStart;
		}
		// These are stored whether or not either key matched.
		markerMode = mode;
		this.fontSize = fontSize;
		this.window = window;
		compact = twoLines;
		tolerance = radius;
	}
	
	/**
	 * Passes the same rows and direction to every main series; overlays are left out.
	 */
	public final void applyRanks(Vector rows, boolean reversed)
	{
		for (int i = 0; i < items.size(); i++)
		{
			((TrackSeries)items.get(i)).setTargets(rows, reversed);
		}
	}
	
	/**
	 * Returns the start time of the first series whose route matches. A miss returns 0.0, which
	 * cannot be told apart from a real start at 0.
	 */
	public final double getValueByName(String itemName)
	{
		for (int i = 0; i < items.size(); i++)
		{
			if (((TrackSeries)items.get(i)).route.equals(itemName))
			{
				return ((TrackSeries)items.get(i)).startTime;
			}
		}
		return 0.0;
	}
	
	/**
	 * timeShift is an integer, as getTimeShift returns it as int, so this test is true for any
	 * enabled series with a non-zero shift.
	 */
	public final boolean hasTimeShift()
	{
		for (int i = 0; i < items.size(); i++)
		{
			if (((TrackSeries)items.get(i)).enabled)
			{
				if (((TrackSeries)items.get(i)).timeShift > 0.1 || ((TrackSeries)items.get(i)).timeShift < -0.1)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Builds "name speed" for the first paired series, and adds the second one after four spaces
	 * when the indices differ.
	 */
	private void buildCaption()
	{
		if (pairFirstIndex == pairSecondIndex)
		{
			caption = ((TrackSeries)items.get(pairFirstIndex)).displayName() + " " + ((TrackSeries)items.get(pairFirstIndex)).speedText();
		}
		else
		{
			caption = ((TrackSeries)items.get(pairFirstIndex)).displayName() + " " + ((TrackSeries)items.get(pairFirstIndex)).speedText() + "    " + ((TrackSeries)items.get(pairSecondIndex)).displayName() + " " + ((TrackSeries)items.get(pairSecondIndex)).speedText();
		}
	}
	
	// Works out which of the two paired series is ahead and by how much.
	private void computeGap(double currentTime, boolean isClock)
	{
		((TrackSeries)items.get(pairFirstIndex)).updateCursor(currentTime, isClock);
		((TrackSeries)items.get(pairSecondIndex)).updateCursor(currentTime, isClock);
		// Reads the cursor and position after updateCursor has moved both series to currentTime.
		double time1 = ((TrackSeries)items.get(pairFirstIndex)).cursor;
		double distance1 = ((TrackSeries)items.get(pairFirstIndex)).position;
		double time2 = ((TrackSeries)items.get(pairSecondIndex)).cursor;
		double distance2 = ((TrackSeries)items.get(pairSecondIndex)).position;
		// When neither series has gone 1 unit yet the gap is 0, and leadIndex and trailIndex keep
		// their old values.
		if (distance1 < 1.0 && distance2 < 1.0)
		{
			gap = 0.0;
			return;
		}
		// The series further along reports when it was at the other's current distance, and that
		// time is compared with the other's cursor.
		if (distance1 > distance2)
		{
			double equivalent = ((TrackSeries)items.get(pairFirstIndex)).timeAtDistance(distance2, time2, isClock);
			// Example: the first series is at 1500 with time 300 and the second at 1200 with time
			// 310. The first passed 1200 at 250, so 310 > 250 makes the first the leader with a
			// gap of 60.
			if (time2 > equivalent)
			{
				leadIndex = pairFirstIndex;
				trailIndex = pairSecondIndex;
				gap = time2 - equivalent;
			}
			else
			{
				leadIndex = pairSecondIndex;
				trailIndex = pairFirstIndex;
				gap = equivalent - time2;
			}
		}
		else
		{
			// Mirror case, used when the second series is further along or level; it compares
			// against the first series' cursor.
			double equivalent = ((TrackSeries)items.get(pairSecondIndex)).timeAtDistance(distance1, time1, isClock);
			if (time1 > equivalent)
			{
				leadIndex = pairSecondIndex;
				trailIndex = pairFirstIndex;
				gap = time1 - equivalent;
			}
			else
			{
				leadIndex = pairFirstIndex;
				trailIndex = pairSecondIndex;
				gap = equivalent - time1;
			}
		}
		// Takes away the head start: with a gap of 60 and the trailer starting 40 later, the gap
		// becomes 20. If it started 90 later the result is -30, so the roles swap and the gap
		// becomes 30.
		if (isClock && pairFromStart)
		{
			double delta = ((TrackSeries)items.get(trailIndex)).startTime - ((TrackSeries)items.get(leadIndex)).startTime;
			delta = gap - delta;
			if (delta < 0.0)
			{
				int temp = leadIndex;
				leadIndex = trailIndex;
				trailIndex = temp;
				gap = delta * -1;
			}
			else
			{
				gap = delta;
			}
		}
	}
	
	// Difference between the two compared series at matching positions; -1000 marks no usable result.
	private void updateSelection(double currentTime, boolean isClock, GeoTransform transform)
	{
		// keyA and keyB locate the second series at currentTime. Either value below -100000 marks
		// a missing position.
		DoubleFieldComparator secondValue = ((TrackSeries)items.get(secondIndex)).positionAt(currentTime, isClock);
		double secondDistance = ((TrackSeries)items.get(secondIndex)).clampTime(currentTime, isClock, compareFromStart);
		if ((secondDistance < -100000.0) || (secondValue.keyA < -100000.0))
		{
			deviation = -1000.0;
			return;
		}
		// Searches the first series within window on each side of the second's distance for the
		// point nearest the second's location, using tolerance.
		double firstMatch = ((TrackSeries)items.get(firstIndex)).nearestMeasure(secondValue.keyA, secondValue.keyB, isClock && !compareFromStart, secondDistance - window, secondDistance + window, tolerance, transform);
		// When the match lies past the first series' end, the search is run again from the first
		// series' side.
		boolean isEndMarker = ((TrackSeries)items.get(firstIndex)).isPastEnd(firstMatch, isClock && !compareFromStart);
		// deviation is the absolute difference. reversed is true when the first series' match is
		// at or beyond the second's distance, which puts the first series ahead.
		if (secondDistance > firstMatch)
		{
			deviation = secondDistance - firstMatch;
			reversed = false;
		}
		else
		{
			deviation = firstMatch - secondDistance;
			reversed = true;
		}
		if (isEndMarker)
		{
			// The reverse search is done only for clock comparisons that do not count from the
			// start; otherwise an end-of-series match is simply discarded below.
			if (isClock && !compareFromStart)
			{
				DoubleFieldComparator firstValue = ((TrackSeries)items.get(firstIndex)).positionAt(currentTime, isClock);
				double firstDistance = ((TrackSeries)items.get(firstIndex)).clampTime(currentTime, isClock, compareFromStart);
				if ((firstDistance < -100000.0) || (firstValue.keyA < -100000.0))
				{
					deviation = -1000.0;
					return;
				}
				double secondMatch = ((TrackSeries)items.get(secondIndex)).nearestMeasure(firstValue.keyA, firstValue.keyB, isClock && !compareFromStart, firstDistance - window, firstDistance + window, tolerance, transform);
				isEndMarker = ((TrackSeries)items.get(secondIndex)).isPastEnd(secondMatch, isClock && !compareFromStart);
				if (firstDistance > secondMatch)
				{
					deviation = firstDistance - secondMatch;
					reversed = true;
				}
				else
				{
					deviation = secondMatch - firstDistance;
					reversed = false;
				}
			}
		}
		// With window 300, a deviation of 299.5 is discarded and 250 is kept; a match still past
		// the end is discarded too.
		if (deviation > (window - 1) || isEndMarker)
		{
			deviation = -1000.0;
		}
	}
	
	private void drawBanner(Graphics2D graphics)
	{
		// An invalid deviation hides the banner only when tolerance is positive; otherwise the
		// banner is drawn with "???".
		if (deviation < -1.0)
		{
			if (tolerance > 0)
			{
				return;
			}
		}
		graphics.setFont(new Font("Arial", Font.BOLD, fontSize));
		FontMetrics metrics = graphics.getFontMetrics();
		int textHeight = metrics.getAscent();
		String nameA = ((TrackSeries)items.get(firstIndex)).displayName();
		String nameB = ((TrackSeries)items.get(secondIndex)).displayName();
		if (reversed)
		{
			String temp = nameA;
			nameA = nameB;
			nameB = temp;
		}
		// "???" stays when deviation is -1 or less.
		String label = "???";
		if (deviation > -1.0)
		{
			double delta = deviation;
			if (delta < 0.0)
			{
				delta = -delta;
			}
			// The value is split into whole minutes and whole seconds: 125.7 gives 2 and 5, shown
			// as "+2:05".
			int minutes = (int)Math.floor(delta / 60.0);
			int seconds = (int)Math.floor(delta - minutes * 60);
			// delta has already been made non-negative, so the "+" prefix always appears.
			label = (delta >= 0.0 ? "+" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
		}
		// Single line: "nameA  label  nameB", placed so that the middle of the label sits on
		// originX.
		if (!compact)
		{
			String text = nameA + "  " + label + "  " + nameB;
			// Widths to the left and right of originX: each name with its two spaces plus half the
			// label width.
			double leftValue = metrics.stringWidth(nameA + "  ") + metrics.stringWidth(label) / 2;
			double rightValue = metrics.stringWidth(nameB + "  ") + metrics.stringWidth(label) / 2;
			// A 5-pixel margin on each side; the box rises from originY by the ascent plus a fifth
			// of it and is 1.6 ascents tall.
			int left = (int)(originX - leftValue - 5);
			int width = (int)(originX + rightValue + 5 - left);
			int top = (int)(originY - textHeight - textHeight / 5.0);
			int height = (int)(textHeight + textHeight * 0.6);
			graphics.setColor(new Color(255, 255, 255, 236));
			// Clipping to the left half of a circle with the box's height gives a rounded left
			// cap. The clip is then replaced by a fixed 4000 by 4000 rectangle, not the previous
			// clip.
			graphics.setClip(left, top, height / 2, height);
			graphics.fillOval(left, top, height, height);
			// The solid body is 50 pixels shorter than the width; the gradient then fades from
			// nearly opaque white to transparent over 150 pixels and fills a 160-pixel strip.
			graphics.setClip(0, 0, 4000, 4000);
			graphics.fillRect(left + height / 2, top, width - 50, height);
			graphics.setPaint(new GradientPaint(left + height / 2 + width - 50, 0, new Color(255, 255, 255, 236), left + height / 2 + width + 100, 0, new Color(255, 255, 255, 0), true));
			graphics.fillRect(left + height / 2 + width - 50, top, 160, height);
			graphics.setColor(Color.black);
			// The text is moved right by half the box height so that it clears the rounded cap.
			graphics.drawString(text, (int)(originX - leftValue + height / 2), originY);
		}
		else
		{
			// Two lines: the box width is the wider of nameA and "label nameB", centred on
			// originX.
			double leftValue = (metrics.stringWidth(nameA));
			double rightValue = Math.max(metrics.stringWidth(label + " " + nameB), leftValue);
			int left = (int)(originX - rightValue / 2.0 - 5);
			int width = (int)(originX + rightValue / 2.0 + 5 - left);
			int top = (int)(originY - textHeight - textHeight / 5.0);
			// The box is two ascents plus 0.6 of one tall so that it holds both lines.
			int height = (int)(textHeight + textHeight + textHeight * 0.6);
			graphics.setColor(new Color(255, 255, 255, 236));
			graphics.setClip(left, top, height / 2, height);
			graphics.fillOval(left, top, height, height);
			graphics.setClip(0, 0, 4000, 4000);
			graphics.fillRect(left + height / 2, top, width - 50, height);
			graphics.setPaint(new GradientPaint(left + height / 2 + width - 50, 0, new Color(255, 255, 255, 236), left + height / 2 + width + 100, 0, new Color(255, 255, 255, 0), true));
			graphics.fillRect(left + height / 2 + width - 50, top, 160, height);
			graphics.setColor(Color.black);
			// nameA sits 3 pixels above originY, and "label nameB" sits one ascent plus 3 pixels
			// below it.
			graphics.drawString(nameA, left + 4 + height / 2, originY - 3);
			graphics.drawString(label + " " + nameB, left + 4 + height / 2, originY + textHeight + 3);
		}
	}
}

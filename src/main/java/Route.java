/*
 * Holds one polyline of points and draws it either whole or only up to a fraction of its length.
 * Each add or remove of a point reruns recomputeLengths, which stores running lengths on every
 * point from the second on. The last point's running value becomes duration. draw searches those
 * running values to find where a partial path ends, so they must be current before drawing. Points
 * come from coordinates or from "x|y|scale" text lines.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

public class Route {
	/**
	 * DoubleFieldComparator entries in drawing order; keyA and keyB are what toScreenX and
	 * toScreenY convert, and offset is the running value that draw searches.
	 */
	Vector points = new Vector(40);
	Color color = Color.red;
	public boolean visible = true;
	public String name = "";
	public double scaledLength = 0;
	public double duration = 0;
	/**
	 * Multiplies the progress fraction given to draw; RouteSet.setScaleMode sets it so that routes
	 * of different duration share one progress axis.
	 */
	public double progressScale = 1;

	public Route() {
	}

	public Route(String label, Color tint) {
		name = label;
		color = tint;
	}

	/**
	 * Expects at least three "|"-separated numbers. A parse failure is printed and adds no point,
	 * but the finally block still recomputes lengths.
	 */
	public final void addPointFromText(String serialized, double unitsPerMeter) {
		try {
			String[] parts = serialized.split("\\|");
			double x = Double.parseDouble(parts[0]);
			double y = Double.parseDouble(parts[1]);
			double scale = Double.parseDouble(parts[2]);
			points.add(new DoubleFieldComparator(x, y, scale));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			recomputeLengths(unitsPerMeter);
		}
	}

	/**
	 * Any parse failure, or a component outside 0..255 (Color then throws), is swallowed and the
	 * previous color stays.
	 */
	public final void setColorFromText(String serialized) {
		try {
			String[] parts = serialized.split("\\|");
			color = new Color(Integer.parseInt(parts[0]), Integer
				.parseInt(parts[1]), Integer.parseInt(parts[2]));
		} catch (Exception ex) {
		}
	}

	public final void addPointAt(double px, double py, double unitsPerMeter,
									double value) {
		points.add(new DoubleFieldComparator(px, py, value));
		recomputeLengths(unitsPerMeter);
	}

	/**
	 * An empty route is left as is; otherwise the newest point is dropped and the totals are
	 * recomputed for the shorter path.
	 */
	public final void removeLastPoint(double unitsPerMeter) {
		if (points.size() <= 0)
			return;
		points.remove(points.size() - 1);
		recomputeLengths(unitsPerMeter);
	}

	/**
	 * opacity is a percentage (100 or more draws opaque); progressFraction is multiplied by
	 * progressScale and capped at 1.
	 */
	public final void draw(Graphics2D g, LiveTimingPanel map, int width,
							float opacity, float progressFraction) {
		if (!visible)
			return;
		if (points.size() <= 0)
			return;
		int segmentIndex = 0;
		double drawFraction = progressFraction * progressScale;
		if (drawFraction > 1)
			drawFraction = 1;
		double targetDistance;
		// Stops at the first segment whose end point's running value reaches the target: with the
		// second and third points at 4 and 10 and a target of 5, segmentIndex becomes 1.
		if (drawFraction < 1) {
			targetDistance = drawFraction
				* ((DoubleFieldComparator) points.lastElement()).offset;
			for (; segmentIndex < points.size() - 1; segmentIndex++) {
				if (((DoubleFieldComparator) points.get(segmentIndex + 1)).offset >= targetDistance)
					break;
			}
		} else {
			// Full draw, so the end vertex is the last point itself. With a single point
			// segmentIndex is -1 and only that point is drawn.
			segmentIndex = points.size() - 2;
			targetDistance = ((DoubleFieldComparator) points
				.lastElement()).offset;
		}
		// One slot for each real vertex up to segmentIndex, plus one for the end vertex.
		int[] screenX = new int[segmentIndex + 2];
		int[] screenY = new int[segmentIndex + 2];

		for (int i = 0; i < segmentIndex + 1; i++) {
			screenX[i] = (int) Math.round(map.toScreenX(
				((DoubleFieldComparator) points.get(i)).keyA,
				((DoubleFieldComparator) points.get(i)).keyB));
			screenY[i] = (int) Math.round(map.toScreenY(
				((DoubleFieldComparator) points.get(i)).keyA,
				((DoubleFieldComparator) points.get(i)).keyB));
		}

		// Last vertex is interpolated along the partially drawn segment
		if (segmentIndex >= 0 && points.size() > 1) {
			// Interpolates by running value: going from 4 to 10 with a target of 5 puts the vertex
			// one sixth of the way along. Equal values at both ends use the start point instead,
			// which avoids dividing by zero.
			double startX = map.toScreenX(
				((DoubleFieldComparator) points.get(segmentIndex)).keyA,
				((DoubleFieldComparator) points.get(segmentIndex)).keyB);
			double startY = map.toScreenY(
				((DoubleFieldComparator) points.get(segmentIndex)).keyA,
				((DoubleFieldComparator) points.get(segmentIndex)).keyB);
			double endX = map.toScreenX(
				((DoubleFieldComparator) points.get(segmentIndex + 1)).keyA,
				((DoubleFieldComparator) points.get(segmentIndex + 1)).keyB);
			double endY = map.toScreenY(
				((DoubleFieldComparator) points.get(segmentIndex + 1)).keyA,
				((DoubleFieldComparator) points.get(segmentIndex + 1)).keyB);
			double fromDistance = ((DoubleFieldComparator) points
				.get(segmentIndex)).offset;
			double toDistance = ((DoubleFieldComparator) points
				.get(segmentIndex + 1)).offset;
			if (toDistance > fromDistance) {
				screenX[segmentIndex + 1] = (int) Math.round(startX
					+ (endX - startX) * (targetDistance - fromDistance)
					/ (toDistance - fromDistance));
				screenY[segmentIndex + 1] = (int) Math.round(startY
					+ (endY - startY) * (targetDistance - fromDistance)
					/ (toDistance - fromDistance));
			} else {
				screenX[segmentIndex + 1] = (int) Math.round(startX);
				screenY[segmentIndex + 1] = (int) Math.round(startY);
			}
		} else {
			// Reached only with a single point, which then becomes a zero-length line.
			screenX[segmentIndex + 1] = (int) Math.round(map.toScreenX(
				((DoubleFieldComparator) points.get(0)).keyA,
				((DoubleFieldComparator) points.get(0)).keyB));
			screenY[segmentIndex + 1] = (int) Math.round(map.toScreenY(
				((DoubleFieldComparator) points.get(0)).keyA,
				((DoubleFieldComparator) points.get(0)).keyB));
		}

		g.setColor(color);
		g.setStroke(new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
		// Alpha is applied only below 100, and afterwards the composite is set to opaque SRC_OVER
		// rather than to whatever g had before.
		if (opacity < 100.0F)
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				opacity / 100.0F));
		g.drawPolyline(screenX, screenY, segmentIndex + 2);
		if (opacity < 100.0F)
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				1.0F));
	}

	/**
	 * Example: points (0,0) then (30,40), unitsPerMeter 10 and a second-point scale of 2 give a
	 * step of 50, so extra is 50, offset is 50 / 10 / 2 = 2.5, scaledLength is 5 and duration is
	 * 2.5.
	 */
	private void recomputeLengths(double unitsPerMeter) {
		double totalLength = 0;
		double scaledAccumulator = 0;
		for (int i = 1; i < points.size(); i++) {
			double dx = Math.pow(
				((DoubleFieldComparator) points.get(i)).keyA
					- ((DoubleFieldComparator) points.get(i - 1)).keyA, 2);
			double dy = Math.pow(
				((DoubleFieldComparator) points.get(i)).keyB
					- ((DoubleFieldComparator) points.get(i - 1)).keyB, 2);
			totalLength += Math.pow(dx + dy, 0.5);
			scaledAccumulator += Math.pow(dx + dy, 0.5) / unitsPerMeter
				/ ((DoubleFieldComparator) points.get(i)).scale;
			((DoubleFieldComparator) points.get(i)).extra = totalLength;
			((DoubleFieldComparator) points.get(i)).offset = scaledAccumulator;
		}
		scaledLength = totalLength / unitsPerMeter;
		duration = scaledAccumulator;
	}
}

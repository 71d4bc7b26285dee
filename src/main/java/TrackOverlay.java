/*
 * Draws a track overlay on a LiveTimingPanel. A pink run of segments joins the track's points from
 * fromIndex to toIndex; red circles mark the first and last entries of points, and a dark gray
 * polyline joins all of points. Every coordinate passes through the panel's toScreenX and
 * toScreenY before drawing. nearestIndex searches the track's stored coordinates for the point
 * closest to given coordinates. Callers fill points and set both indexes before painting.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * 
 * Bread-crumb
 * 
 */
public final class TrackOverlay {

	/**
	 * paint casts each element to DoubleFieldComparator, so any other element type throws a
	 * ClassCastException.
	 */
	public Vector points;
	public TrackSeries data;
	/**
	 * The pink loop reads toIndex + ... up to point toIndex, so toIndex must be below pointCount.
	 * fromIndex 2 and toIndex 5 draw segments 2-3, 3-4 and 4-5, and equal indexes draw nothing.
	 */
	public int fromIndex = 0;
	public int toIndex = 0;

	/**
	 * Constructor
	 * 
	 * @param track
	 */
	public TrackOverlay(TrackSeries track) {
		// This is only an initial capacity of 20; the Vector grows as needed.
		this.points = new Vector(20);
		this.data = track;
	}

	/**
	 * 
	 * Paint the overlay
	 * 
	 * @param g2
	 * @param panel
	 */
	public final void paint(Graphics2D g2, LiveTimingPanel panel) {
		// pink trail
		g2.setColor(Color.PINK);
		g2.setStroke(new BasicStroke(2));

		for (int ii = this.fromIndex; ii < this.toIndex; ii++) {
			g2.drawLine(
					(int) Math.round(panel.toScreenX(
							data.getPoint(ii).screenX,
							data.getPoint(ii).screenY)),
					(int) Math.round(panel.toScreenY(
							data.getPoint(ii).screenX,
							data.getPoint(ii).screenY)),
					(int) Math.round(panel.toScreenX(
							data.getPoint(ii + 1).screenX,
							data.getPoint(ii + 1).screenY)),
					(int) Math.round(panel.toScreenY(
							data.getPoint(ii + 1).screenX,
							data.getPoint(ii + 1).screenY)));
		}

		g2.setColor(Color.red);
		g2.setStroke(new BasicStroke(2));

		// A single point draws the same circle twice.
		if (this.points.size() > 0) {
			// red end circles
			int x1 = (int) Math.round(panel.toScreenX(
					((DoubleFieldComparator) this.points.get(0)).keyA,
					((DoubleFieldComparator) this.points.get(0)).keyB));
			int y1 = (int) Math.round(panel.toScreenY(
					((DoubleFieldComparator) this.points.get(0)).keyA,
					((DoubleFieldComparator) this.points.get(0)).keyB));
			int x2 = (int) Math.round(panel.toScreenX(
					((DoubleFieldComparator) this.points
							.get(this.points.size() - 1)).keyA,
					((DoubleFieldComparator) this.points
							.get(this.points.size() - 1)).keyB));
			int y2 = (int) Math.round(panel.toScreenY(
					((DoubleFieldComparator) this.points
							.get(this.points.size() - 1)).keyA,
					((DoubleFieldComparator) this.points
							.get(this.points.size() - 1)).keyB));
			// Subtracting 3 centres each 6-pixel circle on its point.
			g2.drawOval(x1 - 3, y1 - 3, 6, 6);
			g2.drawOval(x2 - 3, y2 - 3, 6, 6);
		}

		// dark gray line through the points
		g2.setColor(Color.DARK_GRAY);
		g2.setStroke(new BasicStroke(3));

		// This draws size - 1 segments; with zero or one point the loop body never runs.
		for (int ii = 0; ii < this.points.size() - 1; ii++) {
			g2.drawLine(
					(int) Math.round(panel.toScreenX(
							((DoubleFieldComparator) this.points.get(ii)).keyA,
							((DoubleFieldComparator) this.points.get(ii)).keyB)),
					(int) Math.round(panel.toScreenY(
							((DoubleFieldComparator) this.points.get(ii)).keyA,
							((DoubleFieldComparator) this.points.get(ii)).keyB)),
					(int) Math
							.round(panel.toScreenX(
									((DoubleFieldComparator) this.points
											.get(ii + 1)).keyA,
									((DoubleFieldComparator) this.points
											.get(ii + 1)).keyB)),
					(int) Math
							.round(panel.toScreenY(
									((DoubleFieldComparator) this.points
											.get(ii + 1)).keyA,
									((DoubleFieldComparator) this.points
											.get(ii + 1)).keyB)));
		}
	}

	/**
	 * Nearest
	 * 
	 * @param x
	 * @param y
	 * @return index of the nearest point, or -1 when there are none
	 */
	public final int nearestIndex(double x, double y) {
		if (this.data.pointCount() == 0) {
			// An empty track has no candidate point, so -1 is returned.
			return -1;
		}

		// Squared distances order points the same as true distances, so no square root is needed.
		// The strict comparison keeps the first of any tied points.
		double nearestSq = Double.MAX_VALUE;
		double distanceSq = 0;

		int result = -1;

		for (int ii = 0; ii < this.data.pointCount(); ii++) {
			// The comparison uses the stored screenX and screenY without panel conversion, so x
			// and y must be in those same units.
			distanceSq = (Math.pow(this.data.getPoint(ii).screenX - x, 2)
					+ Math.pow(
							this.data.getPoint(ii).screenY - y, 2));

			if (distanceSq < nearestSq) {
				nearestSq = distanceSq;
				result = ii;
			}
		}

		return result;
	}
}

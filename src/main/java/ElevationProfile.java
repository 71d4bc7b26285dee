import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Model class for elevation profiles of tracks.
 *
 */
public final class ElevationProfile {
	
	public Vector segments;
	public Vector segmentNames;
	public Vector segmentOffsets;
	public Vector points;
	/**
	 * Both start at the opposite extreme so the first chart point sets both values.
	 */
	public double maxElevation = -Double.MAX_VALUE;
	public double minElevation = Double.MAX_VALUE;
	
	public double totalDistance;
	public double totalSegmentLength;
	public double speed = 5.6;
	public double timeLimit = 999999.0;
	public boolean estimated;
	
	private GeoTransform transform;

	/**
	 * Stored squared, so the default of 400 stands for a delta of 20.
	 */
	public double maxDeltaSquared = 400.0;
	
	/**
	 * Reads the course from a URL line by line. Keyword lines set totals and segment order, a
	 * "[name]" line starts a track, and "lon|lat|ele" lines append to the latest track. Any read
	 * or parse error becomes an IllegalArgumentException that names the file.
	 */
	public ElevationProfile(String courseFile, GeoTransform transform) {
		this.estimated = false;
		this.segments = new Vector(10);
		this.points = new Vector(1000);
		this.segmentNames = new Vector(10);
		this.segmentOffsets = new Vector(10);
		this.transform = transform;

		try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(courseFile).openStream()))) {
			String inputLine;
			String segmentName;
			Track currentTrack;

			while ((inputLine = in.readLine()) != null) {
				if (inputLine.startsWith("DISTANCE:")) {
					this.totalDistance = Double.parseDouble(inputLine.trim().substring(9));
				} else if (inputLine.startsWith("SEGMENTS:")) {
					// Segment names in tour order, separated by "|". This order alone decides the
					// chart layout, and a repeated name places that track twice.
					String names[] = inputLine.trim().substring(9).split("\\|");
					for (int i = 0; i < names.length; i++) {
						this.segmentNames.add(names[i]);
					}
				} else if (inputLine.startsWith("[")) {
					// Drops the first and last character, so the header must be exactly "[name]"
					// with nothing trailing.
					segmentName = inputLine.substring(1,inputLine.length()-1);
					currentTrack = new Track(segmentName, this.transform);
					this.segments.add(currentTrack);
				} else if (inputLine.startsWith("SPEED:")) {
					this.speed = Double.parseDouble(inputLine.trim().substring(6));
				} else if (inputLine.startsWith("MAXDELTA:")) {
					double maxDelta = Double.parseDouble(inputLine.trim().substring(9));
					this.maxDeltaSquared = maxDelta*maxDelta;
				} else if (inputLine.startsWith("TIMELIMIT:")) {
					this.timeLimit = Double.parseDouble(inputLine.trim().substring(10));
				} else if (inputLine.startsWith("ESTDIST:")){
					this.estimated = true;
				} else if (inputLine.indexOf("|") > 0 && this.segments.size() > 0) {
					currentTrack = (Track)this.segments.get(this.segments.size() - 1);
					String values[] = inputLine.split("\\|");
					TrackPoint point = new TrackPoint();
					// Coordinates arrive scaled by 100000, so 1234567 becomes 12.34567 degrees. A
					// line with fewer than three fields throws.
					point.longitude = Double.parseDouble(values[0]) / 100000.0;
					point.latitude = Double.parseDouble(values[1]) / 100000.0;
					point.elevation = Double.parseDouble(values[2]);
					point.x = currentTrack.transform.correctedX(point.longitude, point.latitude);
					point.y = currentTrack.transform.correctedY(point.longitude, point.latitude);
					if (currentTrack.points.size() == 0) {
						point.distance = 0.0;
						point.scaledDistance = 0.0;
					} else {
						TrackPoint previous = (TrackPoint)currentTrack.points.get(currentTrack.points.size() - 1);
						// Haversine distance; 1.2756274E07 is the earth's diameter in metres.
						double deltaLatitude = Math.toRadians(previous.latitude - point.latitude);
						double deltaLongitude = Math.toRadians(previous.longitude - point.longitude);
						double sinLatitude = Math.sin(deltaLatitude * 0.5);
						double sinLongitude = Math.sin(deltaLongitude * 0.5);
						// Example: 0.001 degrees of latitude and no longitude change gives about
						// 111.3 m.
						double step = 1.2756274E07 * Math.asin(Math.sqrt(sinLatitude * sinLatitude
								+ Math.cos(Math.toRadians(previous.latitude)) * Math.cos(Math.toRadians(point.latitude)) * (sinLongitude * sinLongitude)));
						// Distances add up from the track's first point, so the last point's
						// distance is the track length.
						point.distance = previous.distance + step;
						point.scaledDistance = point.distance;
					}
					currentTrack.points.add(point);
					currentTrack.length = ((TrackPoint)currentTrack.points.get(currentTrack.points.size() - 1)).distance;
				}
			}
		} catch (Exception ex) {
			throw new IllegalArgumentException("course file not read: " + courseFile, ex);
		}
		
		// Determine the length of all segments used in the tour as
		// used to determine scaling.
		this.totalSegmentLength = 0;
		// Only tracks named in SEGMENTS count, and for each name the first track with that name is
		// used. A name listed twice counts twice; a name with no track adds nothing.
		for (int i = 0; i < this.segmentNames.size(); i++){
			for (int j = 0; j < this.segments.size(); j++) {
				if (((String)this.segmentNames.get(i)).equals(((Track)this.segments.get(j)).name)) {
					this.totalSegmentLength += ((Track)this.segments.get(j)).length;
					break;
				}
			}
		}
		
		// Apply scaling and remember segment offsets.
		double offset = 0;
		// Stretches measured lengths to the declared DISTANCE. For example, 10000 declared over
		// 9800 m measured gives about 1.0204. Every track gets the scale, listed or not.
		double scale = this.totalDistance / this.totalSegmentLength;
		for (int j = 0; j < this.segments.size(); j++) {
			((Track)this.segments.get(j)).applyScale(scale);
		}

		// Loop over all segments to get a data set for the chart..
		for (int i = 0; i < this.segmentNames.size(); i++){
			// Recorded before this segment's own length is added, so each offset is the sum of the
			// segments before it. Names with no track still get an entry, which keeps the list
			// aligned with segmentNames.
			this.segmentOffsets.add(Double.valueOf(offset));
			for (int j = 0; j < this.segments.size(); j++) {
				if (((String)this.segmentNames.get(i)).equals(((Track)this.segments.get(j)).name)) {
					offset += ((Track)this.segments.get(j)).scaledLength;
					for (int k = 0; k < ((Track)this.segments.get(j)).points.size(); k++) {
						// x is segment offset plus scaled distance, y is elevation. The lookups
						// below read keyA as distance and keyB as elevation and need this list in
						// ascending distance order.
						this.points.add(new DoubleFieldComparator(((Double)this.segmentOffsets.get(i)).doubleValue() + ((TrackPoint)((Track)this.segments.get(j)).points.get(k)).scaledDistance, ((TrackPoint)((Track)this.segments.get(j)).points.get(k)).elevation));
						if (((TrackPoint)((Track)this.segments.get(j)).points.get(k)).elevation > this.maxElevation) {
							this.maxElevation = ((TrackPoint)((Track)this.segments.get(j)).points.get(k)).elevation;
						}
						if (((TrackPoint)((Track)this.segments.get(j)).points.get(k)).elevation < this.minElevation) {
							this.minElevation = ((TrackPoint)((Track)this.segments.get(j)).points.get(k)).elevation;
						}
					}
					break;
				}
			}
		}
		
		// Initialize the label to default measure points.
		this.rebuildLabels(this.labelInterval, this.gridStep);
	}
	
	public Vector labels = new Vector(10);
	private int labelInterval = 500;
	private int gridStep = 10;
	
	/**
	 * Adds one label every unit metres, from unit up to the first multiple at or past
	 * totalDistance. Decimals are chosen so the unit shows exactly: 1000 gives "1 km", 500 gives
	 * "0.5 km", 250 gives "0.25 km". The grid step is kept for drawGridLines.
	 */
	public final void rebuildLabels(int unit, int gridStep) {
		this.gridStep = gridStep;
		DecimalFormat units;
		this.labels.clear();
		if (unit % 1000 == 0) { units = new DecimalFormat("0 km"); } else {
			if (unit % 100 == 0) { units = new DecimalFormat("0.0 km"); } else {
				if (unit % 10 == 0) { units = new DecimalFormat("0.00 km"); } else { units = new DecimalFormat("0.000 km"); }
			}
		}
		int distance = 0;
		double elevation;
		while (distance < this.totalDistance) {
			distance += unit;
			int i = this.findSegmentIndex(distance);
			elevation = this.interpolateElevation((double)distance, i);
			this.labels.add(new NamedPoint(distance, elevation, units.format(distance / 1000.0)));
		}
	}
	
	/**
	 * Samples at 0, unit, 2*unit and so on. For example, 10300 m with unit 1000 gives 11 samples,
	 * up to 10000.
	 */
	public final double[] sampleElevations(final int unit) {
		double sample[] = new double[(int)this.totalDistance / unit + 1];
		int segment;
		for (int i = 0; i < (int)this.totalDistance / unit + 1; i++) {
			segment = this.findSegmentIndex(i * unit);
			sample[i] = this.interpolateElevation((double)(i * unit), segment);
		}
		return sample;
	}
	
	public double scale = 1.0;

	/**
	 * Linear between point segment and the next one. Index -1, or the last index, clamps to the
	 * end elevation. Example: (100,50) and (200,70) at distance 150 give 60.
	 */
	private double interpolateElevation(double distance, int segment) {
		if (segment > this.points.size() - 2) { 
			return ((DoubleFieldComparator)this.points.get(this.points.size() - 1)).keyB;
		} else {
			if (segment == -1) {
				return ((DoubleFieldComparator)this.points.get(0)).keyB;
			} else {
				// Two points at the same distance would divide by zero, so the first point's
				// elevation is used.
				if (((DoubleFieldComparator)this.points.get(segment)).keyA == ((DoubleFieldComparator)this.points.get(segment + 1)).keyA) { return ((DoubleFieldComparator)this.points.get(segment)).keyB; } else {
					return( ((distance - ((DoubleFieldComparator)this.points.get(segment)).keyA) / (((DoubleFieldComparator)this.points.get(segment + 1)).keyA - ((DoubleFieldComparator)this.points.get(segment)).keyA)) * (((DoubleFieldComparator)this.points.get(segment + 1)).keyB - ((DoubleFieldComparator)this.points.get(segment)).keyB) + ((DoubleFieldComparator)this.points.get(segment)).keyB);
				}
			}
		}
	}
	
	/* -------------------------------------- */
	/* Data scaling to pixel values           */
	/* -------------------------------------- */
	
	double plotLeft;
	double plotRight;
	double plotBottom;
	double plotTop;
	
	double minX;
	double maxX;
	double minY;
	double maxY;
	
	double imageHeight;
	
	/**
	 * Maps minX..maxX onto plotLeft..plotRight, truncated to whole pixels even though a double is
	 * returned.
	 */
	public final double toPixelX(double x) {
		return (int)( ((x - this.minX) / (this.maxX - this.minX)) * (this.plotRight - this.plotLeft) + this.plotLeft );
	}
	
	/**
	 * The argument is a distance. The elevation there is mapped onto plotBottom..plotTop and
	 * flipped, because screen y grows downward.
	 */
	public final double toPixelY(double x) {
		double y = interpolateElevation(x, findSegmentIndex(x));
		return (int)( this.imageHeight - (((y - this.minY) / (this.maxY - this.minY)) * (this.plotTop - this.plotBottom) + this.plotBottom) );
	}
	
	/**
	 * Returns i with keyA(i) <= distance < keyA(i+1), -1 before the first point, and the last
	 * index at or past the end. The walk starts at a proportional guess: 1000 points over 10000 m
	 * puts 2500 m at index 250.
	 */
	public final int findSegmentIndex(double distance) {		
		if (distance < ((DoubleFieldComparator)this.points.get(0)).keyA) {
			return -1;
		}
		if (distance >= ((DoubleFieldComparator)this.points.get(this.points.size() - 1)).keyA) {
			return this.points.size()-1;
		}

		int segment = (int)(distance / this.totalDistance * this.points.size());

		if (segment > this.points.size() - 1) {
			segment = this.points.size() - 1;
		}

		if (distance < ((DoubleFieldComparator)this.points.get(segment)).keyA) {
			// Stops at the latest at index 0, since the first point is at or below distance.
			while (!(distance >= ((DoubleFieldComparator)this.points.get(segment)).keyA)) {
				segment--;
			}
			return segment;
		} else {
			// Stops before the last index, since distance is below the last point.
			while (!(distance < ((DoubleFieldComparator)this.points.get(segment + 1)).keyA)) {
				segment++;
			}
			return segment;
		}
	}

	/**
	 * The callout box comes from the last drawCenteredLabel or drawTitle call, and every field
	 * stays 0 until one has run. Otherwise returns the plot area widened 2 px per side, running
	 * from 5 px above the top down to textBottom.
	 */
	public final Rectangle getBounds(boolean callout) {
		if (!callout) {
			return new Rectangle((int)this.plotLeft-2, (int)((double)this.originY - this.plotTop - 5.0), (int)(this.plotRight - this.plotLeft + 4.0), (int)((double)this.textBottom - ((double)this.originY - this.plotTop - 5.0)));
		} else {
			return new Rectangle(this.calloutLeft, this.calloutTop, this.calloutRight-this.calloutLeft, this.calloutBottom-this.calloutTop);
		}
	}
	
	double centerPercentX;
	double elevationRange;
	
	int textBottom = 0;
	int calloutLeft = 0;
	int calloutRight = 0;
	int calloutTop = 0;
	int calloutBottom = 0;
	
	boolean dragging = false;
	boolean hovering = false;
	
	double spanPercentX;
	double centerPercentY;
	double spanPercentY;
	
	int imageWidth;
	
	int originY;
	
	Color lineColor;
	Color vgridColor;
	Color gridColor;
	Color fillColor;
	Color courseBgColor;
	
	int courseWidth;
	int lineWidth;
	int gridLineWidth;
	int labelFontSize;
	int gridFontSize;

	public final void drawCenteredLabel(Graphics2D canvas, String leadName, String trailName, final double gap, int fontsize) {
		Font labelFont = new Font("Arial", Font.BOLD, fontsize);
		canvas.setFont(labelFont);
		canvas.setColor(Color.black);
		FontMetrics metrics = canvas.getFontMetrics();
		int labelHeight = metrics.getHeight();
		final double labelCenter = (this.plotLeft + this.plotRight) / 2.0;
		// Spacing below the plot is scaled by labelFontSize/fontsize, so it tracks the configured
		// label size.
		final double labelVertical = (double)this.originY - this.plotBottom + (double)(labelHeight*this.labelFontSize) / fontsize;
		String gapText = formatOffset(gap);
		// Gaps beyond a million seconds are shown as blanks.
		if (gap < -1000000 || gap > 1000000) { gapText = "   "; }
		String s = leadName + "  " + gapText + "  " + trailName;
		// Measured so the middle of the gap text, not of the whole string, sits on the plot
		// centre.
		double sw1 = metrics.stringWidth(leadName + "  ") + (metrics.stringWidth(gapText)/2);
		double sw2 = metrics.stringWidth(trailName + "  ") + (metrics.stringWidth(gapText)/2);
		canvas.drawString(s, (int) (labelCenter - sw1), (int) (labelVertical + labelHeight + 4.0));
		this.textBottom = (int) (labelVertical + labelHeight + 2.0 + fontsize/2);
		this.calloutLeft = (int)((labelCenter - sw1) - 5.0);
		this.calloutRight = (int)((labelCenter + sw2) + 5.0);
		this.calloutTop = (int)(labelVertical + 6.0);
		this.calloutBottom = (int) (labelVertical + labelHeight + 2.0 + fontsize/2);
	}
	
	/**
	 * Draws a translucent white pill (alpha 236) behind the text. The oval is clipped to its left
	 * half to form the round end, the body is filled, and a gradient fades the right end to
	 * transparent.
	 */
	public final void drawLabelBubble(Graphics2D canvas, String leadName, String trailName, final double gap, int fontsize, int labelCenter, int labelVertical) {
		Font labelFont = new Font("Arial", Font.BOLD, fontsize);
		canvas.setFont(labelFont);
		FontMetrics metrics = canvas.getFontMetrics();
		int ascent = metrics.getAscent();
		String gapText = formatOffset(gap);
		if (gap < -1000000 || gap > 1000000) { gapText = "   "; }
		String s = leadName + "  " + gapText + "  " + trailName;
		double sw1 = metrics.stringWidth(leadName + "  ") + (metrics.stringWidth(gapText)/2);
		double sw2 = metrics.stringWidth(trailName + "  ") + (metrics.stringWidth(gapText)/2);
		int x = (int)((labelCenter - sw1) - 5.0);
		int width = (int)((labelCenter + sw2) + 5.0 - x);
		int y = (int)(labelVertical - (double)ascent - (double)ascent/5.0);
		int lheight = (int)((double)ascent + (double)ascent * 0.6);
        canvas.setColor(new Color(255,255,255,236));
        canvas.setClip(x, y, lheight / 2, lheight);
        canvas.fillOval(x,y,lheight,lheight);
        // Resets the clip to a fixed 4000 px square rather than removing it.
        canvas.setClip(0, 0, 4000, 4000);
        canvas.fillRect(x+lheight / 2, y, width-50, lheight);
        canvas.setPaint(new GradientPaint((x+lheight / 2+(width-50)), 0, new Color(255,255,255,236), (x+lheight / 2+ width)+100, 0, new Color(255,255,255,0), true));
        canvas.fillRect((x+lheight / 2+(width-50)), y, 160, lheight);
        canvas.setColor(Color.black);
		// Shifted right by half the bubble height to clear the round end.
		canvas.drawString(s, (int)((labelCenter - sw1) + lheight / 2), labelVertical);
	}

	/**
	 * Same layout as drawCenteredLabel, but the whole title is centred. It also overwrites the
	 * callout box.
	 */
	public final void drawTitle(Graphics2D canvas, String title, int fontsize) {
		Font labelFont = new Font("Arial", Font.BOLD, fontsize);
		canvas.setFont(labelFont);
		canvas.setColor(Color.black);
		FontMetrics metrics = canvas.getFontMetrics();
		int labelHeight = metrics.getHeight();
		final double labelCenter = (this.plotLeft + this.plotRight) / 2.0;
		final double labelVertical = (double)this.originY - this.plotBottom + (double)(labelHeight*this.labelFontSize) / fontsize;
		double sw1 = metrics.stringWidth(title) / 2;
		canvas.drawString(title, (int) (labelCenter - sw1), (int) (labelVertical + labelHeight + 4.0));
		this.textBottom = (int) (labelVertical + labelHeight + 2.0 + fontsize / 2);
		this.calloutLeft = (int)((labelCenter - sw1) - 5.0);
		this.calloutRight = (int)((labelCenter + sw1) + 5.0);
		this.calloutTop = (int)(labelVertical + 6.0);
		this.calloutBottom = (int) (labelVertical + labelHeight + 2.0 + fontsize / 2);
	}
	
	/**
	 * Same bubble as drawLabelBubble, sized from the full font height instead of the ascent.
	 */
	public static void drawBubble(Graphics2D canvas, String labelText, int fontsize, int labelCenter, int labelVertical) {
		Font labelFont = new Font("Arial", Font.BOLD, fontsize);
		canvas.setFont(labelFont);
		FontMetrics metrics = canvas.getFontMetrics();
		int labelHeight = metrics.getHeight();
		double sw = metrics.stringWidth(labelText) / 2;
		int x = (int)((labelCenter - sw) - 5.0);
		int width = (int)((labelCenter + sw) + 5.0 - x);
		int y = (int)(labelVertical - (double)labelHeight - (double)labelHeight/5.0);
		int lheight = (int)((double)labelHeight + (double)labelHeight * 0.6);
        canvas.setColor(new Color(255,255,255,236));
        canvas.setClip(x, y, lheight / 2, lheight);
        canvas.fillOval(x,y,lheight,lheight);
        canvas.setClip(0, 0, 4000, 4000);
        canvas.fillRect(x+lheight / 2, y, width-50, lheight);
        canvas.setPaint(new GradientPaint((x+lheight / 2+(width-50)), 0, new Color(255,255,255,236), (x+lheight / 2+ width)+100, 0, new Color(255,255,255,0), true));
        canvas.fillRect((x+lheight / 2+(width-50)), y, 160, lheight);
        canvas.setColor(Color.black);
		canvas.drawString(labelText, (int)((labelCenter - sw)), labelVertical);
	}
	
	private static String formatOffset(double offset) {
		// Format a time difference in seconds as +m:ss, or -m:ss below zero
		String sign = offset >= 0 ? "+" : "-";
		if (offset < 0) { offset = -offset; }
		// Fractions are dropped: 125.7 gives "+2:05" and -61 gives "-1:01".
		int minutes = (int)Math.floor(offset / 60);
		int seconds = (int)Math.floor(offset - (minutes * 60));
		String s = sign + String.valueOf(minutes) + ":" + (seconds < 10 ? "0" : "") + String.valueOf(seconds);
		return s;
	}
	
	/**
	 * Draws a line at every multiple of gridStep from the first one at or above minY up to below
	 * maxY. With minY 123 and step 10 the first is 130. Each line is labelled at both ends and
	 * shortened to clear the labels.
	 */
	public final void drawGridLines(Graphics2D canvas) {
		//Drawing grid lines
		canvas.setColor(this.gridColor);
		canvas.setStroke(new BasicStroke(this.gridLineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
		int elevation = (int)(Math.ceil(this.minY / this.gridStep)) * this.gridStep;
		Font f =  new Font("Arial", Font.BOLD, this.gridFontSize);
		canvas.setFont(f);
		FontMetrics metrics = canvas.getFontMetrics();
		int ascent = metrics.getAscent();
		while (elevation < this.maxY) {
			int pY = (int)(this.originY - (((elevation - this.minY) / (this.maxY - this.minY)) * (this.plotTop - this.plotBottom) + this.plotBottom));
			String label = String.valueOf(elevation) + " m";
			int sw = metrics.stringWidth(label);
			canvas.drawLine((int)this.plotLeft + sw + 5, pY, (int)this.plotRight - sw - 5, pY);
			canvas.drawString(label, (int)this.plotLeft + 2, pY + ascent / 2);
			canvas.drawString(label, (int)this.plotRight - sw - 2, pY + ascent / 2);
			elevation += this.gridStep;
		}
	}
	
}

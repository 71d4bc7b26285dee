/*
 * Converts longitude/latitude into calibrated output coordinates. loadCalibration projects three
 * reference points with toMercator, about a central meridian read from the same string, and fits
 * an affine map from the projected points to their target positions. correctPosition applies that
 * map, then adds local offsets from the samples given to addSample. Calibration must load first:
 * until it succeeds, correctPosition returns null and correctedX/correctedY return 0. toMercator
 * reads centralMeridian, so every conversion depends on the last successful load.
 */
import java.util.Vector;

/** A 2D calibration transformation object. **/
public final class GeoTransform
{
	private boolean calibrated = false; // True if we have calibrated

	/**
	 * Origin longitude for toMercator, taken from the first field of the calibration string.
	 */
	private double centralMeridian = 0;

	/**
	 * Coefficients of the output x as xA * easting + xB * northing + xC.
	 */
	private double xA;
	private double xB;
	private double xC;

	/**
	 * Coefficients of the y mapping; the result is negated to undo the sign flip applied to target
	 * y values during fitting.
	 */
	private double yA;
	private double yB;
	private double yC;
	/**
	 * Mean ratio of target distance to projected distance over the three reference pairs; it stays
	 * 100.0 until a calibration loads.
	 */
	public double scale = 100.0;

	/** The vector of calibration samples **/
	private Vector<WeightedZone> samples = new Vector<WeightedZone>(10);

	/**
	 * Expects at least 12 '|' separated fields, four per reference point: longitude, latitude,
	 * target x, target y. The first longitude also sets the central meridian.
	 */
	public final void loadCalibration(String calibration)
	{
		String parts[] = (calibration.split("\\|"));
		double previousMeridian = centralMeridian;
		try
		{
			// Set before projecting, because toMercator reads it for all three points.
			centralMeridian = Double.parseDouble(parts[0]);

			DoubleFieldComparator SP1 = new DoubleFieldComparator(
					Float.parseFloat(parts[0]), Float.parseFloat(parts[1]));
			DoubleFieldComparator SP2 = new DoubleFieldComparator(
					Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
			DoubleFieldComparator SP3 = new DoubleFieldComparator(
					Float.parseFloat(parts[8]), Float.parseFloat(parts[9]));

			double x1 = toMercator(SP1).keyA;
			double y1 = toMercator(SP1).keyB;

			double x2 = toMercator(SP2).keyA;
			double y2 = toMercator(SP2).keyB;

			double x3 = toMercator(SP3).keyA;
			double y3 = toMercator(SP3).keyB;

			double x1_t = Double.parseDouble(parts[2]);
			// Target y values are negated here, and the correction methods negate again, so output
			// y keeps the input's sign.
			double y1_t = -Double.parseDouble(parts[3]);

			double x2_t = Double.parseDouble(parts[6]);
			double y2_t = -Double.parseDouble(parts[7]);

			double x3_t = Double.parseDouble(parts[10]);
			double y3_t = -Double.parseDouble(parts[11]);

			// Solves the three-point system exactly. Collinear projected points give a zero
			// denominator, which yields infinite or NaN coefficients rather than an exception.
			xA = (x1_t * (y2 - y3) - y1 * (x2_t - x3_t) + x2_t * y3 - y2
					* x3_t)
					/ (x1 * (y2 - y3) - y1 * (x2 - x3) + x2 * y3 - y2 * x3);

			xB = -(x1_t * (y2 - y3) - y1 * (x2_t - x3_t) + x2_t * y3 - y2
					* x3_t)
					* (x2 - x3)
					/ ((x1 * (y2 - y3) - y1 * (x2 - x3) + x2 * y3 - y2 * x3) * (y2 - y3))
					+ x2_t
					/ (y2 - y3) - x3_t / (y2 - y3);

			xC = (x1_t * (y2 - y3) - y1 * (x2_t - x3_t) + x2_t * y3 - y2
					* x3_t)
					* (x2 * y3 - y2 * x3)
					/ ((x1 * (y2 - y3) - y1 * (x2 - x3) + x2 * y3 - y2 * x3) * (y2 - y3))
					- x2_t
					* y3
					/ (y2 - y3) + y2 * x3_t / (y2 - y3);

			yA = -(y1 * (y2_t - y3_t) - y1_t * (y2 - y3) + y2 * y3_t - y2_t
					* y3)
					/ (x1 * (y2 - y3) - y1 * (x2 - x3) + x2 * y3 - y2 * x3);

			yB = (y1 * (y2_t - y3_t) - y1_t * (y2 - y3) + y2 * y3_t - y2_t
					* y3)
					* (x2 - x3)
					/ ((x1 * (y2 - y3) - y1 * (x2 - x3) + x2 * y3 - y2 * x3) * (y2 - y3))
					+ (y2_t - y3_t)
					/ (y2 - y3);

			yC = -(y1 * (y2_t - y3_t) - y1_t * (y2 - y3) + y2 * y3_t - y2_t
					* y3)
					* (x2 * y3 - y2 * x3)
					/ ((x1 * (y2 - y3) - y1 * (x2 - x3) + x2 * y3 - y2 * x3) * (y2 - y3))
					- (y2_t - y3_t) * y3 / (y2 - y3) + y3_t;

			// Example: if every target distance is twice the matching projected distance, each of
			// the three ratios is 2 and scale is 2.
			scale = (java.lang.Math
					.pow(
							(java.lang.Math.pow((x1_t - x2_t), 2) + java.lang.Math
									.pow((y1_t - y2_t), 2))
									/ (java.lang.Math.pow(
											(x1 - x2), 2) + java.lang.Math
											.pow((y1 - y2), 2)), 0.5)
					+ java.lang
							.Math
							.pow(
									(java.lang.Math.pow((x1_t - x3_t), 2) + java.lang.Math
											.pow((y1_t - y3_t), 2))
											/ (java.lang.Math
													.pow((x1 - x3), 2) + java.lang.Math
													.pow((y1 - y3), 2)), 0.5)
					+ java.lang.Math
							.pow(
									(java.lang.Math.pow((x2_t - x3_t), 2) + java.lang.Math
											.pow((y2_t - y3_t), 2))
											/ (java.lang.Math
													.pow((x2 - x3), 2) + java.lang.Math
													.pow((y2 - y3), 2)), 0.5))
					/ 3;

			calibrated = true;
		}
		catch (Exception ex)
		{
			// All parsing and indexing happens before the first coefficient is assigned, so a bad
			// or short string leaves the earlier coefficients unchanged.
			ex.printStackTrace();
			// the earlier calibration stays whole
			centralMeridian = previousMeridian;
		}
	}

	public final void clearSamples()
	/**
	 * Clears all calibration samples.
	 **/
	{
		samples.clear();
	}

	/**
	 * Needs at least 8 fields: segment start x/y, segment end x/y, offset dx/dy, radius, fade. A
	 * short or unparsable line is dropped without error.
	 */
	public final void addSample(String line)
	{
		WeightedZone sample = new WeightedZone();
		try
		{
			String parts[];
			if ((parts = line.split("\\|")).length <= 7)
				return;
			sample.x1 = Double.parseDouble(parts[0]);
			sample.y1 = Double.parseDouble(parts[1]);
			sample.x2 = Double.parseDouble(parts[2]);
			sample.y2 = Double.parseDouble(parts[3]);
			sample.dx = Double.parseDouble(parts[4]);
			sample.dy = Double.parseDouble(parts[5]);
			sample.radius = Double.parseDouble(parts[6]);
			sample.fade = Double.parseDouble(parts[7]);
		}
		catch (Exception e)
		{
			return;
		}
		// Reached only once every field has parsed, so a partial sample is never stored.
		samples.add(sample);
	}

	public final DoubleFieldComparator correctPosition(double longitude, double latitude)
	/**
	 * Corrects a coordinate from the non-warped to the warped domain. If not
	 * calibrated, return null
	 **/
	{
		double x, y;
		double mx, my;
		double p1, p2, p3, p4;
		double offsetX, offsetY;
		double segX, segY;
		double gapX, gapY;
		double r;
		if (!calibrated)
			return null;

		mx = toMercator(new DoubleFieldComparator(longitude, latitude)).keyA;
		my = toMercator(new DoubleFieldComparator(longitude, latitude)).keyB;

		x = xA * mx + xB * my + xC;
		// Sample segments are compared against these output coordinates, so samples are expressed
		// in the output space.
		y = -(yA * mx + yB * my + yC);

		// Accumulated offsets
		offsetX = 0;
		offsetY = 0;

		// Apply processing to each calibration sample
		for (int i = 0; i < samples.size(); i++)
		{
			p1 = samples.get(i).x1;
			p2 = samples.get(i).y1;
			p3 = samples.get(i).x2;
			p4 = samples.get(i).y2;

			segX = p3 - p1;
			segY = p4 - p2;

			// Calculate distance from p1p2 to x,y

			r = (x - p1) * segX + (y - p2) * segY;
			// The projection parameter along the segment, where 0 is p1 and 1 is p2.
			r = r / (segX * segX + segY * segY);

			// A near-zero-length segment is treated as the point p1, and the parameter computed
			// above is discarded.
			if ((segX * segX + segY * segY) < 0.001)
			{
				r = (x - p1) * (x - p1) + (y - p2) * (y - p2);
			}
			else
			{
				// Clamping to [0,1] keeps the nearest point on the segment instead of on the
				// infinite line.
				if (r > 1)
					r = 1;
				if (r < 0)
					r = 0;

				// Determine point on p1p2 and determine distance to x,y
				gapX = p1 + r * segX - x;
				gapY = p2 + r * segY - y;

				// r now holds a squared distance, so it is compared with squared radii below.
				r = gapX * gapX + gapY * gapY;
			}

			// Close to sample
			if (r < samples.get(i).radius * samples.get(i).radius)
			{
				// Inside the radius the full offset applies, and offsets from overlapping samples
				// add up.
				offsetX = offsetX + samples.get(i).dx;
				offsetY = offsetY + samples.get(i).dy;
			}
			// Entered interpolation zone
			else if (r < (samples.get(i).radius + samples.get(i).fade)
					* (samples.get(i).radius + samples.get(i).fade))
			{
				// Linear falloff. Example: radius 10, fade 5, distance 12 gives (5 - 2) / 5 = 0.6
				// of dx and dy. A fade of 0 never reaches this branch.
				r = java.lang.Math.sqrt(r) - samples.get(i).radius;
				r = samples.get(i).fade - r;
				r = r / samples.get(i).fade;
				offsetX = offsetX + r * samples.get(i).dx;
				offsetY = offsetY + r * samples.get(i).dy;
			}
		}
		return new DoubleFieldComparator(x + offsetX, y + offsetY);
	}

	/** Corrects a coordinate from the non-warped to the warped domain **/
	public final double correctedX(double longitude, double latitude)
	{
		double x, y;
		if (!calibrated)
			return 0;
		x = toMercator(new DoubleFieldComparator(longitude, latitude)).keyA;
		y = toMercator(new DoubleFieldComparator(longitude, latitude)).keyB;
		return xA * x + xB * y + xC;
	}

	/** Corrects a coordinate from the non-warped to the warped domain **/
	public final double correctedY(double longitude, double latitude)
	{
		double x, y;
		if (!calibrated)
			return 0;
		x = toMercator(new DoubleFieldComparator(longitude, latitude)).keyA;
		y = toMercator(new DoubleFieldComparator(longitude, latitude)).keyB;
		return -(yA * x + yB * y + yC);
	}

	/** Transverse Mercator projection about the central meridian **/
	private DoubleFieldComparator toMercator(DoubleFieldComparator c)
	{
		double lon0 = centralMeridian;
		double dLon = Math.toRadians(c.keyA - lon0);
		double cosLat = Math.cos(Math.toRadians(c.keyB));
		double phi;
		double cosPhi = Math.cos(phi = Math.atan(Math.tan(Math.toRadians(c.keyB))
				/ Math.cos(dLon * Math.sqrt(cosLat * 0.006739496742276434 * cosLat + 1.0))));
		double t = Math.tan(dLon) * cosPhi / Math.sqrt(1.0 + cosPhi * 0.006739496742276434 * cosPhi);

		DoubleFieldComparator c1;

		(c1 = new DoubleFieldComparator(0.0, 0.0)).keyB = phi * 6.367449145823415E06
				- 16038.508662978069 * Math.sin(phi * 2.0)
				+ 16.832613263250643 * Math.sin(phi * 4.0)
				- 0.021984423434964834 * Math.sin(phi * 6.0);
		c1.keyA = 6.399593625758492E06 * Math.log(t + Math.sqrt(1.0 + t * t)) + 1.5E06;

		return c1;
	}
}

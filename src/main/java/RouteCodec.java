/*
 * Decodes samples of a track stream into time, raw position, screen position and optional tagged
 * values, keeping the latest of each in public fields. parseSegment reads an absolute sample and
 * appends to fieldBreakdown each field's tag and to fieldValue its integer base. parseDelta reads
 * later samples as offsets from a reference codec and from those bases, updating fieldValue in
 * place so each delta builds on the last. Positions pass through transform.correctPosition and,
 * when a TrackMap is given, snapToTrack. Both methods return 1 when a sample was read and 0
 * otherwise.
 */
import java.util.Vector;

public final class RouteCodec {
	public double time = 0;
	public double timeOffset = 0;
	public double x = 0;
	public double y = 0;
	public double screenX = 0;
	public double screenY = 0;
	private double weight = 100;
	public boolean enabled = false;
	public double stepDistance = 0;
	public double trackDistance = 0;
	public double distance = 0;
	public double courseDistance = 0;
	/**
	 * Stays -1 until an S field is decoded.
	 */
	public double speed = -1;
	public int gear = 0;
	public boolean valid = false;
	/**
	 * Index minus 31 gives deltas from -31 to 30, so 'V' (index 31) means no change and 'W' means
	 * +1.
	 */
	private String alphabet =
		"0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	public final int parseSegment(String segment, GeoTransform transform,
									double startTime, int timeBase,
									Vector fieldBreakdown, Vector fieldValue,
									TrackMap map) {
		int result = 0;
		try {
			// For example, "10_25000_50000" with timeBase 100 gives time 110, x 0.5 and y 0.5.
			String[] tokens = segment.split("_");
			time = Double.parseDouble(tokens[0]) + timeBase;
			timeOffset = time - startTime;
			x = Double.parseDouble(tokens[1]) / 50000.0;
			y = Double.parseDouble(tokens[2]) / 100000.0;
			DoubleFieldComparator screenKey = transform.correctPosition(x, y);
			if (map != null)
				screenKey = map.snapToTrack(screenKey);
			screenX = screenKey.keyA;
			screenY = screenKey.keyB;
			// This is set before the optional fields, so a bad field ends field parsing but the
			// sample still counts as read. A failure earlier returns 0 and may leave time or x
			// already changed.
			result = 1;

			if (tokens.length > 3) {
				// Fields are indexed later by their position; the vectors are appended to and not
				// cleared. A field starting with a digit gets tag "", and an empty field throws on
				// charAt(0).
				for (int fieldIdx = 3; fieldIdx < tokens.length; fieldIdx++) {
					if (Character.isDigit(tokens[fieldIdx].charAt(0))) {
						weight = Double.parseDouble(tokens[fieldIdx]);
						fieldBreakdown.add("");
						fieldValue.add(Integer.valueOf((int) weight));
					} else if (tokens[fieldIdx].startsWith("B")) {
						weight = Double
							.parseDouble(tokens[fieldIdx].substring(1));
						fieldBreakdown.add("B");
						fieldValue.add(Integer.valueOf((int) weight));
					} else if (tokens[fieldIdx].startsWith("S")) {
						// Example: S1234 gives speed 1234 / 10 / 3.6 ≈ 34.28, and the stored base
						// converts back to 1234.
						speed = Double.parseDouble(tokens[fieldIdx]
							.substring(1)) / 10 / 3.6;
						fieldBreakdown.add("S");
						fieldValue.add(Integer.valueOf((int) Math
							.round(speed * 10 * 3.6)));
					} else if (tokens[fieldIdx].startsWith("G")) {
						gear = Integer.parseInt(tokens[fieldIdx].substring(1));
						// The base keeps the raw value; only the gear field is reset to 0 above
						// 33.
						fieldBreakdown.add("G");
						fieldValue.add(Integer.valueOf(gear));
						if (gear > 33)
							gear = 0;
					} else {
						// Other tags only record a base and change no field.
						fieldBreakdown.add("" + tokens[fieldIdx].charAt(0));
						fieldValue.add(Integer.valueOf(Integer
							.parseInt(tokens[fieldIdx].substring(1))));
					}
				}
			}
		} catch (Throwable _ex) {
		}
		return result;
	}

	/**
	 * reference must hold the previous sample, and both vectors must be as left by parseSegment or
	 * the last parseDelta. Any exception is printed and returns 0, possibly after some fields have
	 * changed.
	 */
	public final int parseDelta(RouteCodec reference, String segment,
								GeoTransform transform, double startTime,
								Vector fieldBreakdown, Vector fieldValue,
								TrackMap map) {
		int result = 0;
		try {
			try {
				String[] tokens = segment.split("_");
				if (tokens.length == 1) {
					// Compact form: each character is a delta given by its alphabet index minus 31
					time = reference.time
						+ alphabet.indexOf(segment.substring(0, 1)) - 31;
					timeOffset = time - startTime;
					// Uses the same 1/50000 and 1/100000 units as the absolute form: reference x
					// 0.5 with 'W' gives (25000 + 1) / 50000 = 0.50002. A symbol outside the
					// alphabet gives -32.
					x = (50000.0 * reference.x + alphabet.indexOf(segment
						.substring(1, 2)) - 31) / 50000.0;
					y = (100000.0 * reference.y + alphabet.indexOf(segment
						.substring(2, 3)) - 31) / 100000.0;
					DoubleFieldComparator screenKey = transform
						.correctPosition(x, y);
					if (map != null)
						screenKey = map.snapToTrack(screenKey);
					screenX = screenKey.keyA;
					screenY = screenKey.keyB;

					// Field symbols apply only when there is exactly one per stored field;
					// otherwise they are skipped and the sample still succeeds.
					if (segment.length() > 3
						&& segment.length() == 3 + fieldBreakdown.size()) {
						for (int fieldIdx = 3; fieldIdx < segment.length(); fieldIdx++) {
							if (!segment.substring(fieldIdx, fieldIdx + 1)
								.equals("*")) {
								int decoded = alphabet.indexOf(segment
									.substring(fieldIdx, fieldIdx + 1)) - 31;
								String tag;
								if ((tag = (String) fieldBreakdown
									.get(fieldIdx - 3)).equals("B")
									|| tag.equals("")) {
									weight = (double) ((Integer) fieldValue
										.get(fieldIdx - 3)).intValue()
										+ decoded;
								} else if (tag.equals("S")) {
									speed = ((double) ((Integer) fieldValue
										.get(fieldIdx - 3)).intValue() + decoded)
										/ 10.0 / 3.6;
								} else if (tag.equals("G")) {
									gear = (int) Math
										.round((double) ((Integer) fieldValue
											.get(fieldIdx - 3)).intValue()
											+ decoded);
									if (gear > 33)
										gear = 0;
								}
								// The new base is stored so that the next delta adds to it; for G
								// it holds the sum even when gear was reset to 0.
								fieldValue.set(fieldIdx - 3, Integer
									.valueOf(((Integer) fieldValue
										.get(fieldIdx - 3)).intValue()
										+ decoded));
							}
						}
					}
				} else {
					// Long form: for example, "2_-5_10" adds 2 to time, -5/50000 to x and
					// 10/100000 to y.
					time = reference.time + Integer.parseInt(tokens[0]);
					timeOffset = time - startTime;
					x = (50000.0 * reference.x + Integer.parseInt(tokens[1])) / 50000.0;
					y = (100000.0 * reference.y + Integer.parseInt(tokens[2])) / 100000.0;
					DoubleFieldComparator screenKey = transform
						.correctPosition(x, y);
					if (map != null)
						screenKey = map.snapToTrack(screenKey);
					screenX = screenKey.keyA;
					screenY = screenKey.keyB;

					// Same rules as the compact form, with "*" or a signed integer for each field.
					if (tokens.length > 3
						&& tokens.length == 3 + fieldBreakdown.size()) {
						for (int recPart = 3; recPart < tokens.length; recPart++) {
							if (!tokens[recPart].equals("*")) {
								int bias = Integer.parseInt(tokens[recPart]);
								String tag;
								if ((tag = (String) fieldBreakdown
									.get(recPart - 3)).equals("B")
									|| tag.equals("")) {
									weight = (double) ((Integer) fieldValue
										.get(recPart - 3)).intValue() + bias;
								} else if (tag.equals("S")) {
									speed = ((double) ((Integer) fieldValue
										.get(recPart - 3)).intValue() + bias)
										/ 10.0 / 3.6;
								} else if (tag.equals("G")) {
									gear = (int) Math
										.round((double) ((Integer) fieldValue
											.get(recPart - 3)).intValue()
											+ bias);
									if (gear > 33)
										gear = 0;
								}
								fieldValue.set(recPart - 3, Integer
									.valueOf(((Integer) fieldValue
										.get(recPart - 3)).intValue() + bias));
							}
						}
					}
				}
				result = 1;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Throwable _ex) {
		}
		return result;
	}
}

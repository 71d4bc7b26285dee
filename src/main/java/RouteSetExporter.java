/*
 * Writes a list of route sets to line-based text and reads it back. toText emits set and route
 * headers, a ROUTECOLOR line and one "x|y|scale" line per point. fromText rebuilds sets from those
 * lines and recomputes each route's lengths with scale as points arrive, so scale must be set
 * before reading.
 */
import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Vector;

public final class RouteSetExporter {
	Vector routeSets = new Vector(20);
	public double scale = 1;

	/**
	 * Puts each set back in mode 0 with every route's progressScale at 1.
	 */
	public final void resetAllSets() {
		for (int i = 0; i < routeSets.size(); i++)
			((RouteSet) routeSets.get(i)).reset();
	}

	public final String toText() {
		DecimalFormat intFormatter = new DecimalFormat("0");
		DecimalFormat decimalFormatter = new DecimalFormat("0.000");
		String serialized = "";
		// The platform separator is used here; fromText accepts both \n and \r\n.
		String newline = System.getProperty("line.separator");
		for (int setIndex = 0; setIndex < routeSets.size(); setIndex++) {
			serialized += "[ROUTESET]" + newline;
			serialized += "SETNAME:"
				+ ((RouteSet) routeSets.get(setIndex)).name + newline;
			for (int routeIndex = 0; routeIndex < ((RouteSet) routeSets
				.get(setIndex)).routes.size(); routeIndex++) {
				serialized += "[ROUTE]" + newline;
				serialized += "ROUTENAME:"
					+ ((Route) ((RouteSet) routeSets.get(setIndex)).routes
						.get(routeIndex)).name + newline;

				serialized += "ROUTECOLOR:"
					+ ((Route) ((RouteSet) routeSets.get(setIndex)).routes
						.get(routeIndex)).color.getRed()
					+ "|"
					+ ((Route) ((RouteSet) routeSets.get(setIndex)).routes
						.get(routeIndex)).color.getGreen()
					+ "|"
					+ ((Route) ((RouteSet) routeSets.get(setIndex)).routes
						.get(routeIndex)).color.getBlue() + newline;

				for (int pointIndex = 0; pointIndex < ((Route) ((RouteSet) routeSets
					.get(setIndex)).routes.get(routeIndex)).points.size(); pointIndex++) {
					// Coordinates are rounded to whole numbers and scale keeps three decimals.
					// Replacing the comma lets Double.parseDouble read the scale when the default
					// locale writes a decimal comma.
					serialized += intFormatter
						.format(((DoubleFieldComparator) ((Route) ((RouteSet) routeSets
							.get(setIndex)).routes.get(routeIndex)).points
							.get(pointIndex)).keyA)
						+ "|"
						+ intFormatter
							.format(((DoubleFieldComparator) ((Route) ((RouteSet) routeSets
								.get(setIndex)).routes.get(routeIndex)).points
								.get(pointIndex)).keyB)
						+ "|"
						+ decimalFormatter
							.format(((DoubleFieldComparator) ((Route) ((RouteSet) routeSets
								.get(setIndex)).routes.get(routeIndex)).points
								.get(pointIndex)).scale).replace(",", ".") + newline;
				}
			}
		}
		return serialized;
	}

	/** Reads route sets written by toText, adding them to routeSets; scale is the map's units per meter.
	 * Other lines ("KEY:a|b") are passed over. */
	public final void fromText(String text) {
		// Appends to any sets already present.
		String[] lines = text.split("\r?\n");
		for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
			// Order matters: a route line before any SETNAME throws from lastElement, and a color
			// or point line before a ROUTENAME meets a null lastRoute. "[ROUTESET]" and "[ROUTE]"
			// match no branch.
			if (lines[lineIndex].startsWith("SETNAME:"))
				routeSets.add(new RouteSet(lines[lineIndex].substring(8)));
			else if (lines[lineIndex].startsWith("ROUTENAME:"))
				((RouteSet) routeSets.lastElement()).routes.add(new Route(lines[lineIndex].substring(10), Color.red));
			else if (lines[lineIndex].startsWith("ROUTECOLOR:"))
				((RouteSet) routeSets.lastElement()).lastRoute().setColorFromText(lines[lineIndex].substring(11));
			else if (lines[lineIndex].indexOf(':') < 0 && lines[lineIndex].indexOf('|') > 0)
				((RouteSet) routeSets.lastElement()).lastRoute().addPointFromText(lines[lineIndex], scale);
		}
	}
}

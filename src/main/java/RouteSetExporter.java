import java.text.DecimalFormat;
import java.util.Vector;

public final class RouteSetExporter {
	Vector routeSets = new Vector(20);
	public double scale = 1;

	public final void resetAllSets() {
		for (int i = 0; i < routeSets.size(); i++)
			((RouteSet) routeSets.get(i)).reset();
	}

	public final String toText() {
		DecimalFormat intFormatter = new DecimalFormat("0");
		DecimalFormat decimalFormatter = new DecimalFormat("0.000");
		String serialized = "";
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
								.get(pointIndex)).scale) + newline;
				}
			}
		}
		return serialized.replace(",", ".");
	}
}

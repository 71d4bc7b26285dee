/*
 * Groups routes under one name and passes edits and drawing on to them by index, ignoring indexes
 * that are out of range. mode sets how drawRoutes animates: 0 draws whole routes and honours
 * visible, 1 grows each route with progress, and 2 draws whole routes that fade as progress rises.
 * setScaleMode sets mode and each route's progressScale; reset goes back to mode 0.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

public class RouteSet {
	private Color[] palette = { new Color(0, 0, 255), new Color(255, 0, 0),
		new Color(0, 128, 0), new Color(128, 0, 0), new Color(0, 0, 128),
		new Color(255, 0, 128), new Color(255, 128, 0),
		new Color(0, 128, 255), new Color(128, 0, 255), new Color(0, 255, 0) };
	Vector routes = new Vector(5);
	public boolean visible = true;
	public String name;
	public int mode = 0;

	public RouteSet() {
	}

	public RouteSet(String label) {
		name = label;
	}

	public final void addRoute() {
		// Names run R1, R2 and so on; colors cycle, so the eleventh route reuses the first palette
		// entry.
		routes.add(new Route("R" + (routes.size() + 1), palette[(routes.size() % palette.length)]));
	}

	public final void removeRoute(int index) {
		if ((index < 0) || (index > routes.size() - 1))
			return;
		routes.remove(index);
	}

	public final void trimRoute(int index, double unitsPerMeter) {
		if ((index < 0) || (index > routes.size() - 1))
			return;
		((Route) routes.get(index)).removeLastPoint(unitsPerMeter);
	}

	public final void addPointToRoute(double px, double py, int index,
										double unitsPerMeter, double value) {
		if ((index < 0) || (index > routes.size() - 1))
			return;
		((Route) routes.get(index))
			.addPointAt(px, py, unitsPerMeter, value);
	}

	public final Route lastRoute() {
		return routes.size() > 0 ? (Route) routes.lastElement() : null;
	}

	public final void drawRoutes(Graphics2D g, LiveTimingPanel map, int width,
									int opacity, float progress) {
		// In mode 1 or 2 the set draws even when it is not visible.
		if ((!visible) && (mode == 0))
			return;
		// In mode 2, opacity 80 at progress 0.25 gives 60.
		for (int routeIndex = 0; routeIndex < routes.size(); routeIndex++)
			((Route) routes.get(routeIndex)).draw(g, map, width,
				mode < 2 ? opacity : opacity - opacity * progress,
				mode == 1 ? progress : 1.0F);
	}

	public final void reset() {
		mode = 0;
		for (int i = 0; i < routes.size(); i++)
			((Route) routes.get(i)).progressScale = 1.0D;
	}

	/**
	 * normalized without follow makes progress a share of the longest visible duration: with
	 * durations 40 and 20 the scales are 1 and 2, so the shorter route is complete at progress
	 * 0.5. In every other case all scales are 1. Hidden routes keep their old scale.
	 */
	public final void setScaleMode(boolean normalized, boolean follow)
	{
		mode = (normalized ? 1 : 2);
		if ((!normalized) || (follow)) {
			for (int i = 0; i < routes.size(); i++)
				((Route) routes.get(i)).progressScale = 1.0D;
		} else {
			double reference = 0.0D;
			for (int i = 0; i < routes.size(); i++)
				if ((((Route) routes.get(i)).visible) && 
					(((Route) routes.get(i)).duration > reference))
					reference = ((Route) routes.get(i)).duration;
			for (int i = 0; i < routes.size(); i++) {
				if (!((Route) routes.get(i)).visible)
					continue;
				((Route) routes.get(i)).progressScale = (reference / ((Route) routes
					.get(i)).duration);
			}
		}
	}
}

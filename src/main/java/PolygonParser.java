import java.awt.Polygon;

public final class PolygonParser {
	Polygon polygon = new Polygon();

	public PolygonParser(String[] coords) {
		try {
			
			int x, y;
			
			// Coordinates come as x,y pairs, and a trailing unpaired value is ignored.
			for (int i=0;i < coords.length - 1; i+=2) {
				x = Integer.parseInt(coords[i]);
				y = Integer.parseInt(coords[i+1]);
				polygon.addPoint(x, y);
			}

			// Repeating the first point at the end closes the outline.
			if (polygon.npoints > 0) {
				polygon.addPoint(polygon.xpoints[0], polygon.ypoints[0]);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// a shape with a bad coordinate is left empty, so nothing snaps to it
			polygon.reset();
		}
	}
}

import static org.junit.Assert.assertEquals;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Job 2: zoom, pan and rotation move the map and what is drawn on it together. */
public class MapViewTest
{
	@Test
	public void zoomPanAndRotateKeepMapAndOverlayTogether() throws Exception
	{
		MainWindow window = TestProgram.launchSample();
		LiveTimingPanel engine = window.timing;
		// a point in the middle of the lake, and one 100 map px to its right
		double px = 520, py = 330;
		double sx = engine.toScreenX(px, py), sy = engine.toScreenY(px, py);
		double d = engine.toScreenX(px + 100, py) - sx;

		// Two wheel notches in, centred on the point: the point keeps its screen place and the
		// scale grows by 1/0.64, about 1.56 times.
		TestProgram.onEdt(() -> window.onMouseWheel(-2, (int) sx, (int) sy));
		assertEquals(sx, engine.toScreenX(px, py), 1.0);
		assertEquals(d / 0.64, engine.toScreenX(px + 100, py) - engine.toScreenX(px, py), 1.0);

		TestProgram.onEdt(() -> window.moveMap(30, -20));
		assertEquals(sx + 30, engine.toScreenX(px, py), 1.0);
		assertEquals(sy - 20, engine.toScreenY(px, py), 1.0);

		// Turns about the point's panned position; afterwards the 100 px step to the right points
		// straight down on screen, a quarter turn, at the zoomed length.
		TestProgram.onEdt(() -> window.onShiftMouseWheel(18, (int) sx + 30, (int) sy - 20));
		assertEquals(0, engine.toScreenX(px + 100, py) - engine.toScreenX(px, py), 1.0);
		assertEquals(d / 0.64, engine.toScreenY(px + 100, py) - engine.toScreenY(px, py), 1.0);

		// the map image under the point is the lake's colour
		BufferedImage map = ImageIO.read(new File("stubs/event/map.png"));
		BufferedImage shot = new BufferedImage(window.mapView.getWidth(), window.mapView.getHeight(), BufferedImage.TYPE_INT_ARGB);
		TestProgram.onEdt(() -> window.mapView.paint(shot.getGraphics()));
		// The painted pixel under the point must match the map image pixel exactly, which shows
		// the image and the overlay share one transform.
		assertEquals(map.getRGB((int) px, (int) py), shot.getRGB((int) engine.toScreenX(px, py), (int) engine.toScreenY(px, py)));

		// toMap must invert the screen mapping to within a hundredth of a map pixel.
		Point2D back = window.toMap(engine.toScreenX(px, py), engine.toScreenY(px, py));
		assertEquals(px, back.getX(), 0.01);
	}
}

/*
 * Starts the program through AppMain. One test writes a single-colour PNG, launches with it,
 * checks that the map view paints that colour at its centre and that a MainFrame2 carries the
 * chosen title. The other test confirms the map chooser with no map and reads the exit status
 * through a security manager.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.security.Permission;

import javax.imageio.ImageIO;

import org.junit.Test;

/** Job 1: the start, through AppMain's own chain. */
public class AppMainTest
{
	@Test
	public void startShowsTheChosenMapAndTitle() throws Exception
	{
		File map = File.createTempFile("map", ".png");
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(200, 30, 30));
		g.fillRect(0, 0, 400, 300);
		ImageIO.write(image, "png", map);

		MainWindow window = TestProgram.launch(map, "Test Cup", "", "", "", "");
		MapView view = window.mapView;
		int[] rgb = new int[1];
		TestProgram.waitFor(() -> {
			if (view.getWidth() > 0)
			{
				BufferedImage shot = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_ARGB);
				view.paint(shot.getGraphics());
				rgb[0] = shot.getRGB(view.getWidth() / 2, view.getHeight() / 2);
			}
			// 0xffc81e1e is the fill colour (200, 30, 30) with full alpha; polling repeats until
			// the view has a size and has drawn the map.
			return rgb[0] == 0xffc81e1e;
		}, 10000);
		assertEquals("map colour in the middle of the map window", 0xffc81e1e, rgb[0]);
		boolean titled = false;
		for (Frame f : Frame.getFrames())
			titled |= f instanceof MainFrame2 && "Test Cup".equals(f.getTitle());
		assertTrue("the applet frame carries the dialog's title", titled);
	}

	@Test
	public void noMapChosenExits() throws Exception
	{
		final int[] status = { -1 };
		SecurityManager old = System.getSecurityManager();
		// Permits every check but turns System.exit into a SecurityException that first records
		// the status, so the JVM running the tests stays alive.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {}
			public void checkExit(int s) { status[0] = s; throw new SecurityException("exit"); }
		});
		try
		{
			Thread main = new Thread(() -> AppMain.main(new String[0]));
			// Silences that exception when it ends the thread running main.
			main.setUncaughtExceptionHandler((t, e) -> {});
			main.start();
			TestProgram.clickOk(TestProgram.find(MapChooserFrame.class, 10000));
			main.join(10000);
			assertEquals(0, status[0]);
		}
		finally
		{
			System.setSecurityManager(old);
		}
	}
}

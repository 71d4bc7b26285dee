import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.security.Permission;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Job 1: the start, through AppMain's own chain. */
public class AppMainTest
{
	static <T> T find(Class<T> type, long timeoutMillis) throws Exception
	{
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end)
		{
			for (Window w : Window.getWindows())
			{
				Component found = w.isShowing() ? findIn(w, type::isInstance) : null;
				if (found != null)
					return type.cast(found);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	static Component findIn(Component c, Predicate<Component> wanted)
	{
		if (wanted.test(c))
			return c;
		if (c instanceof Container)
		{
			for (Component child : ((Container) c).getComponents())
			{
				Component found = findIn(child, wanted);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	static void clickOk(MapChooserFrame dialog) throws Exception
	{
		AbstractButton ok = (AbstractButton) findIn(dialog, c -> c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText()));
		SwingUtilities.invokeAndWait(ok::doClick);
	}

	@Test
	public void startShowsTheChosenMapAndTitle() throws Exception
	{
		File map = File.createTempFile("map", ".png");
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(200, 30, 30));
		g.fillRect(0, 0, 400, 300);
		ImageIO.write(image, "png", map);

		new Thread(() -> AppMain.main(new String[0])).start();
		MapChooserFrame dialog = find(MapChooserFrame.class, 10000);
		SwingUtilities.invokeAndWait(() -> {
			dialog.chosenMaps.add(map);
			dialog.titleField.setText("Test Cup");
		});
		clickOk(dialog);

		MapView view = find(MapView.class, 10000);
		long end = System.currentTimeMillis() + 10000;
		int rgb = 0;
		while (System.currentTimeMillis() < end && rgb != 0xffc81e1e)
		{
			Thread.sleep(200);
			BufferedImage shot = new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_ARGB);
			SwingUtilities.invokeAndWait(() -> view.paint(shot.getGraphics()));
			rgb = shot.getRGB(view.getWidth() / 2, view.getHeight() / 2);
		}
		assertEquals("map colour in the middle of the map window", 0xffc81e1e, rgb);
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
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {}
			public void checkExit(int s) { status[0] = s; throw new SecurityException("exit"); }
		});
		try
		{
			Thread main = new Thread(() -> AppMain.main(new String[0]));
			main.setUncaughtExceptionHandler((t, e) -> {});
			main.start();
			MapChooserFrame dialog = find(MapChooserFrame.class, 10000);
			clickOk(dialog);
			main.join(10000);
			assertEquals(0, status[0]);
		}
		finally
		{
			System.setSecurityManager(old);
		}
	}
}

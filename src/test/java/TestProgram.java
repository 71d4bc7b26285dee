/*
 * Shared harness: startServer copies the sample event to a temp folder once per JVM and runs
 * stubs/EventServer.java on two free ports, and launch starts AppMain on its own thread, then
 * fills in and confirms its MapChooserFrame. launchSample combines the two and waits until the
 * clock and the map view are ready. Swing access goes through onEdt, and waiting is done by
 * polling with waitFor every 100 ms until a timeout.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Test helpers: the stand-in server on free ports, and the program started through AppMain's dialog. */
final class TestProgram
{
	/**
	 * One folder serves every test in the JVM, so tests that edit its files restore them.
	 */
	static File eventDir;
	static int httpPort;
	static int feedPort;
	private static Process server;

	static String url(String name)
	{
		return "http://127.0.0.1:" + httpPort + "/" + name;
	}

	/** Starts the stand-in server on a copy of the sample event. */
	static synchronized void startServer() throws Exception
	{
		// Later calls reuse the running server and its folder; synchronized keeps concurrent first
		// calls from starting two.
		if (server != null)
			return;
		eventDir = Files.createTempDirectory("event").toFile();
		for (File f : new File("stubs/event").listFiles())
			Files.copy(f.toPath(), new File(eventDir, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		httpPort = freePort();
		feedPort = freePort();
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/EventServer.java", eventDir.getPath(),
				"" + httpPort, "" + feedPort, "demo", "s3cret").redirectErrorStream(true).start();
		// Blocks until the server prints its first line, before any client connects.
		new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		// The server process is destroyed when the JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
	}

	static int freePort() throws Exception
	{
		try (ServerSocket s = new ServerSocket(0))
		{
			// Binding port 0 lets the system pick an unused port, which is closed again when the
			// try block ends.
			return s.getLocalPort();
		}
	}

	/** Starts AppMain, fills its dialog and presses OK; returns the controller of the new map window. */
	static MainWindow launch(File map, String title, String list, String fid, String digi, String course) throws Exception
	{
		// Frames from earlier launches stay open, so the new MainFrame is found as one missing
		// from this list.
		Frame[] before = Frame.getFrames();
		// main runs on its own thread so this method can go on polling for the dialog.
		new Thread(() -> AppMain.main(new String[0])).start();
		MapChooserFrame dialog = find(MapChooserFrame.class, 10000);
		onEdt(() -> {
			if (map != null)
				dialog.chosenMaps.add(map);
			dialog.titleField.setText(title);
			dialog.listFileField.setText(list);
			dialog.fidField.setText(fid);
			dialog.digiFileField.setText(digi);
			dialog.kmlArea.setText(course);
		});
		clickOk(dialog);
		MainFrame[] frame = new MainFrame[1];
		// The wait also requires the controller to be set, because the frame can appear before it.
		waitFor(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof MainFrame && !java.util.Arrays.asList(before).contains(f))
					frame[0] = (MainFrame) f;
			return frame[0] != null && frame[0].controller != null;
		}, 10000);
		return frame[0].controller;
	}

	/** Starts the program on the stand-in's sample event and waits until it is loaded. */
	static MainWindow launchSample() throws Exception
	{
		startServer();
		MainWindow window = launch(new File(eventDir, "map.png"), "Sample", url("init.txt"), url("data.txt"), url("routes.txt"), url("course.txt"));
		// Loading counts as done once the GPS clock exists and the map view has been laid out.
		waitFor(() -> window.timing.gpsClock != null && window.mapView.getWidth() > 0, 20000);
		return window;
	}

	static <T> T find(Class<T> type, long timeoutMillis) throws Exception
	{
		Object[] found = new Object[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (found[0] == null && w.isShowing())
					found[0] = findIn(w, type::isInstance);
			return found[0] != null;
		}, timeoutMillis);
		return type.cast(found[0]);
	}

	static Component findIn(Component c, Predicate<Component> wanted)
	{
		// Depth-first search, testing the parent before its children and returning the first
		// match.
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
		onEdt(ok::doClick);
	}

	static void waitFor(BooleanSupplier condition, long timeoutMillis) throws Exception
	{
		long end = System.currentTimeMillis() + timeoutMillis;
		// The condition is checked on the calling thread, not on the event thread, and an
		// AssertionError is thrown once the timeout has passed.
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(100);
		}
	}

	static void onEdt(Runnable r) throws Exception
	{
		// invokeAndWait blocks until r has run and throws an Error if called from the event thread
		// itself.
		SwingUtilities.invokeAndWait(r);
	}
}

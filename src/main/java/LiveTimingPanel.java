import java.awt.BorderLayout;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * The engine of the viewer: loads the event, keeps the clock and the view,
 * and draws the competitors through the TimingChart.
 */
public final class LiveTimingPanel
{
	MainWindow panel;
	private GpssbitApplet applet;
	private ProgressPanel progress;

	private String[] mapFiles;
	private String title;
	Vector logoImages = new Vector(5);
	int logoIndex = 0;

	double currentTime = 0;

	// the map view: map pixels to view pixels (pan, zoom and rotation)
	AffineTransform view = new AffineTransform();

	public LiveTimingPanel(String mapFile, String title, String listFile, String digiFile, String fid, int alwaysDra, Vector kmls,
			GpssbitApplet applet, int interval, boolean lbView, boolean calendar, int immov)
	{
		this.mapFiles = mapFile.split("\\|");
		this.title = title;
		this.applet = applet;
		panel = new MainWindow(this);
	}

	public final void attachPanel(JPanel host)
	{
		progress = new ProgressPanel(title);
		host.setLayout(new BorderLayout());
		host.add(progress, BorderLayout.NORTH);
		host.add(panel.rootPanel, BorderLayout.CENTER);
	}

	public final void downloadInitialData()
	{
		applet.setWindowTitle(title);
		progress.setStatusText("loading map");
		for (int i = 0; i < mapFiles.length; i++)
		{
			logoImages.add(new ImageLoader2(mapFiles[i].startsWith("http") ? mapFiles[i] : new File(mapFiles[i]).toURI().toString()).image);
		}
		if (mapFiles[0].startsWith("http"))
		{
			RemoteImageLoader loader = new RemoteImageLoader();
			loader.configure(mapFiles[0], panel, "", "");
			new Thread(loader).start();
		}
		else
		{
			ImageLoader loader = new ImageLoader();
			loader.setSource(mapFiles[0], panel);
			new Thread(loader).start();
		}
	}

	final void onMapLoaded()
	{
		progress.setProgress(100);
		progress.setStatusText("map loaded");
	}

	final void showProgress(int percent)
	{
		progress.setProgress(percent);
	}

	/** Map pixels to view pixels. */
	public final double toScreenX(double x, double y)
	{
		return view.getScaleX() * x + view.getShearX() * y + view.getTranslateX();
	}

	public final double toScreenY(double x, double y)
	{
		return view.getShearY() * x + view.getScaleY() * y + view.getTranslateY();
	}

	/** Fits the map image into the view. */
	public final void resetView()
	{
		panel.fitView();
	}

	public final void stopPolling()
	{
	}

	public final void stopRaceFeed()
	{
	}
}

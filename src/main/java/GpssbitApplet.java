/*
 * Hosts a live-timing engine in a Swing applet. initialize builds the engine from the given
 * settings, attaches it to a content panel created on first call, then starts the first data
 * download; destroy stops its polling and race feed.
 */
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JPanel;

public final class GpssbitApplet extends JApplet {
	private Frame frame = null;
	private JPanel panel = null;
	private LiveTimingPanel engine = null;

	public final void initialize(
			String mapFile, 
			String title, 
			String listFile, 
			String digiFile,
			String fid,
			int alwaysDra,
			Vector kmls,
			int interval,
			Frame frame,
			boolean lbView,
			boolean calendar,
			int immov) {
		this.frame = frame;
		engine = new LiveTimingPanel(mapFile, title, listFile, digiFile, fid, alwaysDra, kmls, this, interval, lbView, calendar, immov);

		if (panel == null) {
			panel = new JPanel();
			engine.attachPanel(panel);
		}

		setContentPane(panel);
		
		engine.downloadInitialData();
	}

	@Override
	public final void destroy() {
		engine.stopPolling();
		engine.stopRaceFeed();
	}
	
	public final void setWindowTitle(String title) {
		// Relies on initialize having run, since frame is only assigned there.
		frame.setTitle(title);
	}
	
}

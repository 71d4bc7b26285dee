import java.awt.Frame;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JPanel;

public final class GpssbitApplet extends JApplet {
	private Frame frame = null;
	private JPanel panel = null;
	private LiveTimingPanel engine = null;

	public final void initialize(
			String url, 
			String firstText, 
			String secondText, 
			String thirdText,
			String fourthText,
			int port,
			Vector routeInfoSet,
			int option,
			Frame frame,
			boolean demomode,
			boolean racefillmode,
			int racefillsecs) {
		this.frame = frame;
		engine = new LiveTimingPanel(url, firstText, secondText, thirdText, fourthText, port, routeInfoSet, this, option, demomode, racefillmode, racefillsecs);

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
		frame.setTitle(title);
	}
	
}

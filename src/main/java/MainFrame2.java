import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**The main application frame itself, hosting the applet. This appears as a window with a title bar.*/
public final class MainFrame2
extends Frame
implements ActionListener {

	/**Create the application frame*/
	public MainFrame2(String mapFile, String title, String listFile, String digiFile, String fid, int alwaysDra,
			Vector kmls, int interval, boolean lbView, boolean calendar, int immov) {
		
		super("GPSsbit-maker");

		// The applet is added before initialize runs, and initialize also receives this frame.
		GpssbitApplet app = new GpssbitApplet();
		add(app, "Center");
		app.initialize(mapFile, title, listFile, digiFile, fid, alwaysDra, kmls, interval, this, lbView, calendar, immov);
		addWindowListener(new ExitAdapter(this));
	}

	/**Handle the Exit item of the standard menu, in this application mode*/
	public final void actionPerformed(ActionEvent arg0) {
		// Only a menu item labelled exactly Exit closes the frame; other sources are ignored.
		if (arg0.getSource() instanceof MenuItem) {
			String command = ((MenuItem) (arg0.getSource())).getLabel();
			if (command.equals("Exit")) {
				dispose();
				// Exit ends the process even if other windows or threads are still running.
				System.exit(0);
			}
		}
	}
}

/*
 * Shows the MapChooserFrame modally, so every getter below runs only after the user has closed it.
 * The choices are then passed to a new MainFrame2 window, or the program exits.
 */
import java.util.Vector;

import javax.swing.WindowConstants;

public class AppMain
{
	public static void main (String[] args)
	{
		MapChooserFrame w = new MapChooserFrame ();
    	w.setDefaultCloseOperation (WindowConstants.HIDE_ON_CLOSE);
		w.setModal (true);
    	w.setVisible (true);
	
		String mapFile = w.getMapFile();
		String title = w.getMapTitle();
		String listFile = w.getListFile();
		String digiFile = w.getDigiFile();
		String fid = w.getFid();
		boolean doCalendar = w.isCalendarEnabled();
		boolean doLbView = w.isLbViewEnabled();
		int alwaysDra = w.getAlwaysDra();
		int interval = w.getInterval();
		int immov = w.getImmov();
		Vector kmls = w.getKmls();

		// A map path of two characters or fewer counts as no map chosen, and the program exits.
		if (mapFile.length() > 2) {		
			MainFrame2 win2 = new MainFrame2 (mapFile, title, listFile, digiFile, fid, alwaysDra, kmls, interval, doLbView, doCalendar, immov);
			win2.setBounds (10, 10, 700, 600);
			win2.setVisible (true);
		}
		else System.exit (0);
	}
}

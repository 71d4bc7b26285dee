/*
 * Exports the chosen clip. It writes the recorder's grab image as a GIF, then a text file of
 * header lines (MAP, SPEED, optional TIME and DESC) followed by the recorder's data lines for the
 * start-to-end range. Finally it shows a dialog with an HTML canvas-and-script snippet that loads
 * that text file. Both files go into the folder from the folder label, or into a named subfolder
 * under it. Any exception is printed and shown in a message box, so a failure partway can leave
 * earlier files already written.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

final class SaveListener implements ActionListener {
	private SbitPanel panel;

	SaveListener(SbitPanel sbitPanel) {
		panel = sbitPanel;
	}

	public final void actionPerformed( ActionEvent actionevent ) {
        try {
        	String fname = panel.nameField.getText().trim();
        	
        	String subfolder = panel.subfolderField.getText().trim();
        	
        	String root = panel.folderLabel.getText() + File.separator;
        	
        	// A blank subfolder writes straight into the root; otherwise the subfolder is created,
        	// with mkdir's result ignored so an existing folder is accepted, and appended to root.
        	if ( subfolder.length() > 0 ) {
    			File f = new File( root + File.separator + subfolder );
    			root += subfolder + File.separator;
    			f.mkdir();
        	}
        	
        	
        	// e.g. name "gpssbit001" with subfolder "clips" gives root/clips/gpssbit001.gif.
        	String gifFilename = root + fname + ".gif";
        	
        	File outputfile = new File( gifFilename );
        	
        	BufferedImage img = panel.recorder.getGrabImage();

            ImageIO.write( img, "gif", outputfile );
            

			// Lines come from the recorder for the current start and end times plus the grab's
			// left and top spinner values; each follows the headers on its own line.
			Vector dataSet = panel.recorder.getDataLines(
				panel.startTime,
				panel.endTime,
				(Integer) panel.leftxSpinner.getValue(),
				(Integer) panel.topySpinner.getValue()
			);


			// Paths in the text use forward slashes, e.g. "MAP:clips/gpssbit001.gif".
			String javascripttext = "MAP:";
            if ( subfolder.length() > 0 ) {
            	javascripttext = javascripttext + subfolder + "/";
            }
            javascripttext = javascripttext + fname + ".gif\n";
            
			int speedvalue = (Integer) panel.speedSpinner.getValue();
            
            javascripttext = javascripttext + "SPEED:" + speedvalue + "\n";
            
            // watch time given as hh:mm:ss, stored in seconds
            String watchText = panel.watchField.getText();
            String[] time = watchText.split(":");

            // Only an exact three-part form adds a TIME line; e.g. "01:02:03" gives 3723. A
            // non-numeric part throws NumberFormatException, which aborts the save after the GIF
            // was written.
            if (time.length == 3) {
                    int totalseconds = Integer.parseInt(time[0]) * 3600 + Integer.parseInt(time[1]) * 60 + Integer.parseInt(time[2]);
                    javascripttext = javascripttext + "TIME:" + totalseconds + "\n";
            }
            
            // DESC is written only when non-empty, untrimmed.
            if (panel.descField.getText().length() > 0) {
            	javascripttext = javascripttext + "DESC:" + panel.descField.getText() + "\n";
            }

			
			for (int i=0; i<dataSet.size(); i++) {
				javascripttext = javascripttext + ((String)dataSet.get(i)) + "\n";
			}
			
            
            
            FileWriter fstream = new FileWriter( root + fname + ".txt" );
            BufferedWriter out = new BufferedWriter(fstream);
            // The finally closes the writer even if writing fails, and on success close flushes
            // the buffered text to disk.
            try {
                out.write( javascripttext );
            } finally {
                out.close();
            }
            

            // The snippet wraps a canvas with the name as id and the grab width and height as
            // size, plus a script call with the name and the text file's relative path.
            String webpagetext = "<!-- GPSSBIT:" + fname + " ----->\n";
            
            webpagetext = webpagetext + "<canvas id=\"" + fname + "\" width=\"" + (Integer)panel.widthSpinner.getValue() + "\" height=\"" + (Integer)panel.heightSpinner.getValue() + "\">HTML5-canvas not supported</canvas>\n";
            
            webpagetext = webpagetext + "<script>addgpssbit(\"" + fname + "\",\"";
            
            if ( subfolder.length() > 0 ) {
            	webpagetext = webpagetext + subfolder + "/";
            }           

            
            webpagetext = webpagetext + fname + ".txt\");</script>\n";
            
            webpagetext = webpagetext + "<!-------------------->\n";
            
            
        	EmbedCodeDialog dialog = new EmbedCodeDialog(null,
    				"created " + fname + ".gif and " + fname + ".txt in",
    				"" + root + "",
    				webpagetext,
    				"and copy " + fname + ".gif and " + fname + ".txt to webpage" + (subfolder.length() > 0 ? ("/" + subfolder) : "") + " folder"
    		);
    		
    		// DISPOSE_ON_CLOSE frees the dialog once the user closes it.
    		dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    		
    		dialog.setVisible(true);
        	
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(panel, "GPSsbit save failed: " + e);
        }	
		
	}

}

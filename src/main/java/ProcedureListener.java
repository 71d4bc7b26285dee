/*
 * Runs the export. It validates the interval, asks for a target file and writes
 * semicolon-separated rows: sample distances, profile elevations, then one row of times per chart
 * series. Status and errors go to the dialog's label. A parse failure, a non-positive interval or
 * a write error leaves the dialog open. Success or a cancelled file chooser sets the status to
 * ready and disposes the dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.DecimalFormat;

import javax.swing.JFileChooser;

final class ProcedureListener implements ActionListener {
	
	private ExportDialog dialog;

	ProcedureListener(ExportDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		int sampleInterval;
		try {
			// Non-numeric or empty text throws and is reported as an invalid interval. Zero is
			// also rejected below, since the interval divides the total distance.
			sampleInterval = Integer.parseInt(dialog.intervalField.getText());
		}
		catch (Exception ex) {
			dialog.statusLabel.setText("invalid interval");
			return;
		}
		if (sampleInterval <= 0) {
			dialog.statusLabel.setText("invalid interval");
			return;
		}
		
	    JFileChooser fc = new JFileChooser();
	    fc.setFileFilter(new CsvFileFilter());
	    if (fc.showSaveDialog(dialog) == JFileChooser.APPROVE_OPTION) {
	    	try {
				File file = fc.getSelectedFile();
				FileWriter writer = new FileWriter(file);
				BufferedWriter out = new BufferedWriter(writer);
				try {
				
					// file format:
					//
					// x; 0; interval; 2*interval; etc
					// y; route.sampleElevations
					// loc1; series1.sampleTimes(); 
					// loc2; series2.sampleTimes();
				
					int numSegments = ((int)dialog.profile.totalDistance / sampleInterval);
					out.write("x;");
					for (int i = 0; i < numSegments + 1; i++) {
						out.write("" + (i*sampleInterval) + ";");
					}
					out.write("\n");
				
					out.write("y;");
					DecimalFormat heightFormat = new DecimalFormat("0.0");
					DecimalFormat timeFormat = new DecimalFormat("0.00");
				
					double[] elevations = dialog.profile.sampleElevations(sampleInterval);
					for (int i = 0; i < numSegments + 1; i++) {
						out.write(heightFormat.format(elevations[i]) + ";");
					}
					out.write("\n");
				
					for (int i = 0; i < dialog.chart.items.size(); i++) {
						out.write(((TrackSeries)dialog.chart.items.get(i)).displayName() + ";");
						double[] times = ((TrackSeries)dialog.chart.items.get(i)).buildGrid(sampleInterval, (int)dialog.profile.totalDistance);
						for (int j = 0; j < numSegments + 1; j++) {
							// After the first column, times below 0.001 are written as empty
							// cells. Column 0 is always written, even when it is zero.
							if (j > 0 && times[j] < 0.001) {
								out.write(";");
							}
							else
								out.write(timeFormat.format(times[j]) + ";");
						}
						out.write("\n");
						dialog.statusLabel.setText("calculating " + (i+1) + "/" + dialog.chart.items.size());
					}
				
				} finally {
					// Closing in finally flushes the buffered rows and releases the file even if a
					// write throws.
					out.close();
				}
			}   	
	    	catch (Exception ex) {
	    		System.err.println("Error: " + ex.getMessage());
	    		dialog.statusLabel.setText("Error: " + ex.getMessage());
	    		// Returning here skips the dispose below, so the user can see the error and retry.
	    		return;
	    	}
	    }
		
		// Also reached when the save dialog is cancelled, which closes the export dialog without
		// writing anything.
		dialog.statusLabel.setText("ready");
		
		dialog.dispose();
	}
}

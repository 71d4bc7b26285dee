/*
 * Lets the user pick a directory and writes its absolute path into the panel's folder label, which
 * the save handler reads as its output root.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class BrowseListener implements ActionListener {
	private SbitPanel panel;

	BrowseListener(SbitPanel sbitPanel) {
		panel = sbitPanel;
	}

	public final void actionPerformed( ActionEvent actionevent ) {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle("Where to save GPSsbit-stuff...");
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int returnVal = fc.showOpenDialog(null);
		
		// On cancel or error the label keeps its old text.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			
			panel.folderLabel.setText(file.getAbsolutePath());
		}
	}

}

/*
 * Opens the frame's shared multi-select file chooser, replaces the frame's chosen map list with
 * the picked files, and reports the resulting count in the frame's status label.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class MapChooserAction implements ActionListener {
    private MapChooserFrame owner;

    MapChooserAction(MapChooserFrame frame) {
        owner = frame;
    }

    public final void actionPerformed(ActionEvent event) {
        owner.fileChooser.setMultiSelectionEnabled(true);
        owner.fileChooser.addChoosableFileFilter(new ImageFileFilter());

        if (owner.fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            File[] files = owner.fileChooser.getSelectedFiles();
            owner.chosenMaps.clear();
            for (int i = 0; i < files.length; i++) {
                owner.chosenMaps.add(files[i]);
            }
        } else {
            // Cancelling or closing the dialog also empties the list, so an earlier selection
            // never survives a dismissed chooser.
            owner.chosenMaps.clear();
        }

        // Exactly one file gets singular wording; three files, for example, read "3 maps chosen".
        switch (owner.chosenMaps.size()) {
        case 0:
            owner.statusLabel.setText("no maps chosen");
            break;
        case 1:
            owner.statusLabel.setText("1 map chosen");
            break;
        default:
            owner.statusLabel.setText(owner.chosenMaps.size() + " maps chosen");
            break;
        }
    }
}

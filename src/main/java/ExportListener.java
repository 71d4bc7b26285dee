/*
 * When fired, exports the tracks chosen in the export selector through the track model, saving
 * them under the name typed in the export name field.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExportListener implements ActionListener {
	
	  private MainWindow owner;
	  
	  ExportListener(MainWindow owner) {
		  this.owner = owner;
	  }

	  public final void actionPerformed(ActionEvent e) {
		  this.owner.trackModel.export(this.owner.readSelection(this.owner.exportSelector), "", false, this.owner.exportNameField.getText());
	  }
}

/*
 * Shows or hides the side panel to match its check box, then calls updateView so the window is
 * redrawn with the new visibility.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Check box toggle.
 *
 */
final class VisibilityToggleListener implements ActionListener {
  private MainWindow owner;
  
  VisibilityToggleListener(MainWindow owner) {
    this.owner = owner;
  }
  
  public final void actionPerformed(ActionEvent e) {
    this.owner.sidePanel.setVisible(this.owner.sidePanelCheckBox.isSelected());
    this.owner.updateView();
  }
  
}

/*
 * Collects a sample interval in metres for exporting the elevation profile and timing chart, and
 * hands the work to ProcedureListener when the Procedure button is pressed. Its package-private
 * fields are the state shared with that listener. The listener reads intervalField, profile and
 * chart, and reports progress or errors through statusLabel.
 */
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class ExportDialog extends JDialog {

	private JPanel optionsPanel = null;

	ElevationProfile profile;
	TimingChart chart;
	
	JLabel statusLabel = null;
	private JButton runButton = null;
	JTextField intervalField = null;
	private JLabel intervalLabel = null;

	
	public ExportDialog(Frame owner, ElevationProfile profile, TimingChart chart) {
		super(owner);
		this.setSize(300, 200);
		this.setTitle("Export data for analysis...");
    	// optionsPanel is still null here because its field initializer has already run, so the
    	// panel is always built in this branch.
    	if (optionsPanel == null) {
			// Grid layout: row 0 holds the button across both columns. Row 1 holds the interval
			// field in column 0 and its label in column 1. Row 2 holds the status label under the
			// label column.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.ipadx = 5;
			gridBagConstraints2.gridy = 1;
			
			intervalLabel = new JLabel();
			intervalLabel.setText("interval (m)");
			
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.ipady = 0;
			gridBagConstraints11.weightx = 0.0;
			gridBagConstraints11.ipadx = 5;
			gridBagConstraints11.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridwidth = 2;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.ipadx = 5;
			gridBagConstraints1.ipady = 5;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.gridx = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.ipadx = 3;
			gridBagConstraints.ipady = 3;
			gridBagConstraints.gridy = 2;
			statusLabel = new JLabel();
			statusLabel.setText("progress...");
			optionsPanel = new JPanel();
			optionsPanel.setLayout(new GridBagLayout());
			optionsPanel.add(statusLabel, gridBagConstraints);
			optionsPanel.add(getRunButton(), gridBagConstraints1);
			optionsPanel.add(getIntervalField(), gridBagConstraints11);
			optionsPanel.add(intervalLabel, gridBagConstraints2);
		}
		this.setContentPane(optionsPanel);
		// These are stored after the panel is built; the listener only reads them when the button
		// is clicked.
		this.profile = profile;
		this.chart = chart;
	}
	
	private JButton getRunButton() {
		if (runButton == null) {
			runButton = new JButton();
			runButton.setText("Procedure");
			// Created once; the listener keeps this dialog so it can reach its fields.
			runButton.addActionListener(new ProcedureListener(this));
		}
		return runButton;
	}
	
	
	private JTextField getIntervalField() {
		if (intervalField == null) {
			intervalField = new JTextField();
			// The default interval is 50 metres. The preferred size keeps the field narrow, since
			// its constraints give it no horizontal weight.
			intervalField.setText("50");
			intervalField.setPreferredSize(new Dimension(50, 20));
		}
		return intervalField;
	}

}

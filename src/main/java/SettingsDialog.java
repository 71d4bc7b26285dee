/*
 * Shows a dialog for saving or loading settings: a path label filled through a browse button,
 * three checkboxes choosing what to transfer, and an OK button. BrowseListener2 and
 * ConfirmListener read this dialog's package-visible fields, so those fields and saveMode are
 * state shared with them. Getter methods build the panel and components on first use, and the
 * constructor triggers this through setContentPane.
 */
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public final class SettingsDialog extends JDialog
{
	/**
	 * The one chooser for the dialog's life; BrowseListener2 shows it and reads the selected file
	 * from it.
	 */
	final JFileChooser fileChooser = new JFileChooser();
	
	private JPanel contentPanel = null;

    /**
     * The target of ConfirmListener's transferSettings call.
     */
    MainWindow settingsHandler;  
    
    /**
     * True gives the save chooser and a "Save" title; false gives the open chooser and "Load". The
     * title is set only in the constructor.
     */
    public boolean saveMode = true;
    
	/**
	 * OK passes this label's text as the path. It starts as "(path)", so pressing OK before
	 * browsing passes that text.
	 */
	JLabel pathLabel = null;
	private JButton browseButton = null;
	JCheckBox settingsCheck = null;
	JCheckBox splitLinesCheck = null;
	JCheckBox selfDrawnCheck = null;
	private JButton okButton = null;
	
	public SettingsDialog(Frame owner, MainWindow controller, boolean saveMode)
	{
		super(owner);

		
		this.saveMode = saveMode;
		
		this.setSize(504, 216);
        
		// Closing the window disposes the dialog, while a successful OK only hides it.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		this.setTitle((this.saveMode ? "Save" : "Load")+" settings");
		this.setContentPane(getContentPanel());

        // Assigned after the content is built; the listeners read it only when clicked, so this
        // order does not affect them.
        settingsHandler = controller;

	}
	
	/**
	 * Creates the panel on the first call and returns the same one afterwards. All components sit
	 * in column 0, rows 0 to 5: path, browse, settings, split lines, self-drawn, OK.
	 */
	private JPanel getContentPanel()
	{
		if(contentPanel == null)
		{
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();		
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 5;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 4;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 3;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.gridy = 2;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// Only the path label gets 10-pixel top and left insets and fills its cell.
			gridBagConstraints1.insets = new java.awt.Insets(10,10,0,0);
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.ipadx = 0;
			gridBagConstraints1.ipady = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridx = 0;
			
			pathLabel = new JLabel();
			pathLabel.setText("(path)");
			pathLabel.setVerticalTextPosition(SwingConstants.TOP);
			pathLabel.setVerticalAlignment(SwingConstants.TOP);
			pathLabel.setPreferredSize(new java.awt.Dimension(400,16));
			pathLabel.setName("pathLabel");
			
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(pathLabel, gridBagConstraints1);
			contentPanel.add(getBrowseButton(), gridBagConstraints3);
			contentPanel.add(getSettingsCheck(), gridBagConstraints14);
			contentPanel.add(getSplitLinesCheck(), gridBagConstraints4);
			contentPanel.add(getSelfDrawnCheck(), gridBagConstraints5);
			contentPanel.add(getOkButton(), gridBagConstraints6);
		}
		
		return contentPanel;
	}
	

	/**
	 * Creates the browse button once and attaches BrowseListener2, which fills pathLabel from the
	 * file chooser.
	 */
	private JButton getBrowseButton()
	{
		if(browseButton == null)
		{
			browseButton = new JButton();
			browseButton.setText("browse");
			
			// listens for browse button and opens dialog
			browseButton.addActionListener(new BrowseListener2(this));
		}
		
		return browseButton;
	}
	

	/**
	 * Selected by default, so settings are transferred unless the user clears it.
	 */
	private JCheckBox getSettingsCheck()
	{
		if(settingsCheck == null)
		{
			settingsCheck = new JCheckBox();
			settingsCheck.setText("settings (Map, Lines, Page1, Page2)");
			settingsCheck.setSelected(true);
		}
		
		return settingsCheck;
	}
	

	/**
	 * Starts unselected, as does the self-drawn check.
	 */
	private JCheckBox getSplitLinesCheck()
	{
		if(splitLinesCheck == null)
		{
			splitLinesCheck = new JCheckBox();
			splitLinesCheck.setText("split lines");
		}
		
		return splitLinesCheck;
	}
	

	private JCheckBox getSelfDrawnCheck()
	{
		if(selfDrawnCheck == null)
		{
			selfDrawnCheck = new JCheckBox();
			selfDrawnCheck.setText("self-drawn routes");
		}
		
		return selfDrawnCheck;
	}
	

	/**
	 * Creates the OK button once with ConfirmListener, which calls settingsHandler and hides the
	 * dialog on success.
	 */
	private JButton getOkButton()
	{
		if(okButton == null)
		{
			okButton = new JButton();
			okButton.setText("OK");
			
			// pass file to controller if ok button was pressed
			okButton.addActionListener(new ConfirmListener(this));
		}
		
		return okButton;
	}

	
}

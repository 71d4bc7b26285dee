/*
 * Builds the clip-export control panel and holds the state its listeners share: the recorder
 * window, the chosen start and end times, and the input widgets, which the listener classes read
 * and write directly through package-private fields. Four sub-panels are added left to right:
 * grab-rectangle spinners, time buttons with speed and info label, name, description and watch
 * fields, and folder selection with the save button. Each widget gets a listener built with this
 * panel, so rectangle edits go straight to the recorder and time picks rewrite the info label.
 * formatTime is the shared clock formatter.
 */
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

public final class SbitPanel extends JPanel {
	/**
	 * Base name of both exported files and canvas id in the embed snippet; trimmed on save.
	 */
	JTextField nameField;
	JTextField descField;
	/**
	 * Watch time as hh:mm:ss; the start button overwrites it with the start time, and save turns
	 * it into the TIME line in seconds.
	 */
	JTextField watchField;
	/**
	 * Output root path set by browse; save reads its text as the folder.
	 */
	JLabel folderLabel = null;
	/**
	 * The four grab-rectangle spinners; a change to any of them sends all four to the recorder.
	 */
	JSpinner leftxSpinner = null;
	JSpinner topySpinner = null;
	JSpinner widthSpinner = null;
	JSpinner heightSpinner = null;
	/**
	 * Playback speed factor; clip seconds are divided by it for the animation length, and it is
	 * saved as the SPEED line.
	 */
	JSpinner speedSpinner = null;
	/**
	 * Shows start->end plus the animation length or "invalid"; rewritten by the start, end and
	 * speed listeners.
	 */
	JLabel infoLabel = null;
	/**
	 * Window that supplies the current time, the grab image and the data lines, and receives the
	 * grab rectangle.
	 */
	MainWindow recorder = null;
	/**
	 * Its checked state is the first argument of every rectangle update.
	 */
	JCheckBox grabBox = null;
	/**
	 * Clip range in seconds as taken from the recorder; the start and end listeners keep start not
	 * after end.
	 */
	double startTime = 0.0;
	double endTime = 0.0;
	/**
	 * Optional folder under the root for both files, also used in the relative paths written to
	 * the text file and snippet.
	 */
	JTextField subfolderField;

	public SbitPanel(MainWindow mainwindow) {
		recorder = mainwindow;
		
		// JPanel's no-argument constructor installs a FlowLayout, so this cast holds here.
		FlowLayout flowLayout = (FlowLayout) getLayout();
		flowLayout.setAlignment(FlowLayout.LEFT);

		grabBox = new JCheckBox("Set up grab");
		GrabListener grabListener = new GrabListener(this);
		// Clicking the box sends the current rectangle with the new checked state.
		grabBox.addActionListener(grabListener);
		add(grabBox);

		JPanel controlpanel = new JPanel();
		add(controlpanel);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Minimum sizes for the label and spinner columns; the trailing MIN_VALUE weights hand any
		// spare space to an empty last column and row.
		gridBagLayout.columnWidths = new int[] {22, 63, 0};
		gridBagLayout.rowHeights = new int[] {20, 0, 0, 0, 0};
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		controlpanel.setLayout(gridBagLayout);

		JLabel leftxLabel = new JLabel("leftx");
		leftxLabel.setFont(new Font("Segoe UI", Font.PLAIN, 10));
		GridBagConstraints leftxlabelgbc = new GridBagConstraints();
		leftxlabelgbc.anchor = GridBagConstraints.WEST;
		leftxlabelgbc.insets = new Insets(0, 0, 0, 5);
		leftxlabelgbc.gridx = 0;
		leftxlabelgbc.gridy = 0;
		controlpanel.add(leftxLabel, leftxlabelgbc);
		
		leftxSpinner = new JSpinner();
		// Listeners sit on the spinner, not its model, so they keep working after setModel swaps
		// the model below.
		leftxSpinner.addChangeListener(new LeftXListener(this));
		GridBagConstraints leftxspinnergbc = new GridBagConstraints();
		leftxspinnergbc.anchor = GridBagConstraints.NORTHWEST;
		leftxspinnergbc.gridx = 1;
		leftxspinnergbc.gridy = 0;
		controlpanel.add(leftxSpinner, leftxspinnergbc);
		// Left and top start at 100, step 10, bounded 0 to 2000.
		leftxSpinner.setModel(new SpinnerNumberModel(100, 0, 2000, 10));

		JLabel topyLabel = new JLabel("topy");
		topyLabel.setFont(new Font("Segoe UI", Font.PLAIN, 10));
		GridBagConstraints topylabelgbc = new GridBagConstraints();
		topylabelgbc.anchor = GridBagConstraints.WEST;
		topylabelgbc.insets = new Insets(0, 0, 0, 5);
		topylabelgbc.gridx = 0;
		topylabelgbc.gridy = 1;
		controlpanel.add(topyLabel, topylabelgbc);
		
		topySpinner = new JSpinner();
		topySpinner.addChangeListener(new TopYListener(this));
		GridBagConstraints topyspinnergbc = new GridBagConstraints();
		topyspinnergbc.gridx = 1;
		topyspinnergbc.gridy = 1;
		controlpanel.add(topySpinner, topyspinnergbc);
		topySpinner.setModel(new SpinnerNumberModel(100, 0, 2000, 10));

		JLabel widthLabel = new JLabel("width");
		widthLabel.setFont(new Font("Segoe UI", Font.PLAIN, 10));
		GridBagConstraints widthlabelgbc = new GridBagConstraints();
	    widthlabelgbc.insets = new Insets(0, 0, 0, 5);
	    widthlabelgbc.gridx = 0;
	    widthlabelgbc.gridy = 2;
		controlpanel.add(widthLabel, widthlabelgbc);
		
		widthSpinner = new JSpinner();
		widthSpinner.addChangeListener(new WidthListener(this));
		GridBagConstraints widthspinnergbc = new GridBagConstraints();
		widthspinnergbc.gridx = 1;
		widthspinnergbc.gridy = 2;
		controlpanel.add(widthSpinner, widthspinnergbc); 
		// Width and height cannot go below 50; defaults give a 320 by 240 grab.
		widthSpinner.setModel(new SpinnerNumberModel(320, 50, 2000, 10));

		JLabel heightLabel = new JLabel("height");
		heightLabel.setFont(new Font("Segoe UI", Font.PLAIN, 10));
		GridBagConstraints heightlabelgbc = new GridBagConstraints();
		heightlabelgbc.insets = new Insets(0, 0, 0, 5);
		heightlabelgbc.gridx = 0;
		heightlabelgbc.gridy = 3;
		controlpanel.add(heightLabel, heightlabelgbc);

		heightSpinner = new JSpinner();
		heightSpinner.addChangeListener(new HeightListener(this));
		GridBagConstraints heightspinnergbc = new GridBagConstraints();
		heightspinnergbc.gridx = 1;
		heightspinnergbc.gridy = 3;
		controlpanel.add(heightSpinner, heightspinnergbc);
		heightSpinner.setModel(new SpinnerNumberModel(240, 50, 2000, 10));
		
		JPanel timepanel = new JPanel();
		add(timepanel);
		GridBagLayout gridBagLayout4 = new GridBagLayout();
		gridBagLayout4.columnWidths = new int[] {83, 0, 0};
		gridBagLayout4.rowHeights = new int[] {25, 0, 0, 0, 0};
		gridBagLayout4.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
		gridBagLayout4.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		timepanel.setLayout(gridBagLayout4);

		JButton startButton = new JButton("Start time");
		startButton.addActionListener(new StartListener2(this));
		GridBagConstraints startbuttongbc = new GridBagConstraints();
		// Buttons and the info label span both columns with gridwidth 2; the first column is at
		// least 83 px wide.
		startbuttongbc.gridwidth = 2;
		startbuttongbc.gridx = 0;
		startbuttongbc.gridy = 0;
		timepanel.add(startButton, startbuttongbc);
	
		JButton endButton = new JButton("End time");
		endButton.addActionListener(new EndListener(this));
		GridBagConstraints endbuttongbc = new GridBagConstraints();
		endbuttongbc.gridwidth = 2;
		endbuttongbc.gridx = 0;
		endbuttongbc.gridy = 1;
		timepanel.add(endButton, endbuttongbc);
	
		JLabel speedLabel = new JLabel("speed");
		GridBagConstraints speedlabelgbc = new GridBagConstraints();
		speedlabelgbc.insets = new Insets(0, 0, 0, 5);
		speedlabelgbc.gridx = 0;
		speedlabelgbc.gridy = 2;
		timepanel.add(speedLabel, speedlabelgbc);
	
		speedSpinner = new JSpinner();
		speedSpinner.addChangeListener(new SpeedListener(this));
		GridBagConstraints speedspinnergbc = new GridBagConstraints();
		speedspinnergbc.gridx = 1;
		speedspinnergbc.gridy = 2;
		timepanel.add(speedSpinner, speedspinnergbc);
		// Speed runs from 1 to 200 with default 10; keeping it at least 1 keeps the listeners'
		// division positive and nonzero.
		speedSpinner.setModel(new SpinnerNumberModel(10, 1, 200, 2));
	
		// Placeholder until the first time pick or speed change rewrites it.
		infoLabel = new JLabel("-> time frame");
		GridBagConstraints infolabelgbc = new GridBagConstraints();
		infolabelgbc.gridwidth = 2;
		infolabelgbc.insets = new Insets(0, 0, 0, 5);
		infolabelgbc.gridx = 0;
		infolabelgbc.gridy = 3;
		timepanel.add(infoLabel, infolabelgbc);
	
		JPanel descriptionpanel = new JPanel();
		add(descriptionpanel);
		GridBagLayout gridBagLayout3 = new GridBagLayout();
		gridBagLayout3.columnWidths = new int[] {0, 0, 0};
		gridBagLayout3.rowHeights = new int[] {0, 0, 0, 0};
		gridBagLayout3.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gridBagLayout3.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		descriptionpanel.setLayout(gridBagLayout3);

		JLabel nameLabel = new JLabel("Name");
		GridBagConstraints namelabelgbc = new GridBagConstraints();
		namelabelgbc.insets = new Insets(0, 0, 5, 5);
		namelabelgbc.gridx = 0;
		namelabelgbc.gridy = 0;
		descriptionpanel.add(nameLabel, namelabelgbc);

		nameField = new JTextField();
		nameField.setText("gpssbit001");
		GridBagConstraints namefieldgbc = new GridBagConstraints();
		namefieldgbc.insets = new Insets(0, 0, 5, 0);
		namefieldgbc.fill = GridBagConstraints.HORIZONTAL;
		namefieldgbc.gridx = 1;
		namefieldgbc.gridy = 0;
		descriptionpanel.add(nameField, namefieldgbc);
		nameField.setColumns(10);

		JLabel descLabel = new JLabel("Desc");
		GridBagConstraints desclabelgbc = new GridBagConstraints();
		desclabelgbc.anchor = GridBagConstraints.EAST;
		desclabelgbc.insets = new Insets(0, 0, 5, 5);
		desclabelgbc.gridx = 0;
		desclabelgbc.gridy = 1;
		descriptionpanel.add(descLabel, desclabelgbc);

		descField = new JTextField();
		GridBagConstraints descfieldgbc = new GridBagConstraints();
		descfieldgbc.insets = new Insets(0, 0, 5, 0);
		descfieldgbc.fill = GridBagConstraints.HORIZONTAL;
		descfieldgbc.gridx = 1;
		descfieldgbc.gridy = 1;
		descriptionpanel.add(descField, descfieldgbc);
		descField.setColumns(10);

		JLabel watchLabel = new JLabel("Watch");
		GridBagConstraints watchlabelgbc = new GridBagConstraints();
		watchlabelgbc.anchor = GridBagConstraints.NORTHEAST;
		watchlabelgbc.insets = new Insets(0, 0, 0, 5);
		watchlabelgbc.gridx = 0;
		watchlabelgbc.gridy = 2;
		descriptionpanel.add(watchLabel, watchlabelgbc);

		watchField = new JTextField();
		// Default watch time; save reads a TIME value only from exactly three colon-separated
		// numbers.
		watchField.setText("00:00:00");
		GridBagConstraints watchfieldgbc = new GridBagConstraints();
		watchfieldgbc.fill = GridBagConstraints.HORIZONTAL;
		watchfieldgbc.gridx = 1;
		watchfieldgbc.gridy = 2;
		descriptionpanel.add(watchField, watchfieldgbc);
		watchField.setColumns(10);

		JPanel locationpanel = new JPanel();
		add(locationpanel);
		GridBagLayout gridBagLayout2 = new GridBagLayout();
		gridBagLayout2.columnWidths = new int[] {71, 79, 0};
		gridBagLayout2.rowHeights = new int[] {25, 0, 0, 0};
		gridBagLayout2.columnWeights = new double[]{0.0, 1.0, Double.MIN_VALUE};
		gridBagLayout2.rowWeights = new double[]{0.0, 0.0, 0.0, Double.MIN_VALUE};
		locationpanel.setLayout(gridBagLayout2);

		JButton browseButton = new JButton("Browse folder...");
		browseButton.addActionListener(new BrowseListener(this));

		GridBagConstraints browsebuttongbc = new GridBagConstraints();
		browsebuttongbc.anchor = GridBagConstraints.NORTHWEST;
		browsebuttongbc.insets = new Insets(0, 0, 5, 5);
		browsebuttongbc.gridx = 0;
		browsebuttongbc.gridy = 0;
		locationpanel.add(browseButton, browsebuttongbc);

		// Created here but placed last, in row 2 under the subfolder row.
		JButton saveButton = new JButton("Save...");
		saveButton.setFont(new Font("Segoe UI", Font.BOLD, 12));
		saveButton.addActionListener(new SaveListener(this));
		
		// Placeholder until a folder is browsed; save uses whatever text is here as the root.
		folderLabel = new JLabel("\"folder of web page\"");
		GridBagConstraints foldergbc = new GridBagConstraints();
		foldergbc.insets = new Insets(0, 0, 5, 0);
		foldergbc.anchor = GridBagConstraints.NORTHWEST;
		foldergbc.gridx = 1;
		foldergbc.gridy = 0;
		locationpanel.add(folderLabel, foldergbc);
		
		JLabel subfolderLabel = new JLabel("subfolder");		
		GridBagConstraints subfolderlabelgbc = new GridBagConstraints();
		subfolderlabelgbc.anchor = GridBagConstraints.EAST;
		subfolderlabelgbc.insets = new Insets(0, 0, 5, 5);
		subfolderlabelgbc.gridx = 0;
		subfolderlabelgbc.gridy = 1;
		locationpanel.add(subfolderLabel, subfolderlabelgbc);

		subfolderField = new JTextField();
		GridBagConstraints subfolderFieldgbc = new GridBagConstraints();
		subfolderFieldgbc.insets = new Insets(0, 0, 5, 0);
		subfolderFieldgbc.fill = GridBagConstraints.HORIZONTAL;
		subfolderFieldgbc.gridx = 1;
		subfolderFieldgbc.gridy = 1;
		locationpanel.add(subfolderField, subfolderFieldgbc);
		subfolderField.setColumns(10);
		
		GridBagConstraints saveButtonagbc = new GridBagConstraints();
		saveButtonagbc.anchor = GridBagConstraints.WEST;
		saveButtonagbc.insets = new Insets(0, 0, 0, 5);
		saveButtonagbc.gridx = 0;
		saveButtonagbc.gridy = 2;
		locationpanel.add(saveButton, saveButtonagbc);
	}
	
	// formats seconds as [-]h:mm:ss, wrapping at one day
	static String formatTime(double seconds) {
        String showsign = "";
        double sec = seconds;
        // Negative input is formatted by magnitude with a leading minus, e.g. -65 gives -0:01:05.
        if (seconds < 0) {
                sec = -seconds;
                showsign = "-";
        }
        // Taking the value modulo 86400 drops whole days, so 90061 s gives 1:01:01; hours are not
        // zero-padded.
        int hours = (int) Math.floor((sec % (3600.0 * 24)) / 3600.0);
        int minutes = (int) Math.floor((sec % (3600.0 * 24) - 3600 * hours) / 60);
        // Fractions are floored, so 59.9 gives 0:00:59.
        int secs = (int) Math.floor((sec % (3600.0 * 24) - 3600 * hours - 60 * minutes));
        return showsign + hours + ":"
        + ((minutes < 10) ? "0" : "") + minutes + ":"
        + ((secs < 10) ? "0" : "") + secs;

	}

}

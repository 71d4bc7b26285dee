/*
 * Builds a horizontal Swing control strip for a MainWindow and turns user choices into calls on
 * it. It calls showComparison for the two selected series and the display mode, setPosition for
 * the overlay position, and setLeaderboardOptions for the leaderboard settings. The constructor
 * lays seven sub-panels side by side in one GridBagLayout row, and each sub-panel and control is
 * created lazily by its getter on first call, so after construction every component field is
 * non-null and the public methods can use them. Each control's events go to a separate listener
 * object that receives this panel. setEntries fills the series lists and selectByName selects in
 * them, while an updating flag mutes applySelection during the rebuild.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.Timer;

public final class ControlPanel extends JPanel {

	private JPanel pairPanel = null;
	private JComboBox firstCombo = null;
	private JComboBox secondCombo = null;
	/**
	 * Receiver of every update this panel sends; set once by the constructor and left
	 * package-visible, so classes in the same package can reach it through the panel.
	 */
	MainWindow analyzer = null;
	private JPanel fontPanel = null;
	private JSlider fontSizeSlider = null;
	private JLabel fontSizeLabel = null;
	private JPanel modePanel = null;
	private JRadioButton noneRadio = null;
	private JRadioButton compareTimesRadio = null;
	private JRadioButton showSpeedsRadio = null;
	private JCheckBox autoselectCheck = null;
	private JPanel presetPanel = null;
	private JLabel presetLabel = null;
	private JButton save1Button = null;
	private JButton load1Button = null;
	private JButton save2Button = null;
	private JButton load2Button = null;
	private JPanel leaderboardPanel = null;
	JCheckBox useLeaderboardCheck = null;
	JCheckBox showDividerCheck = null;
	/**
	 * fontSlider, upperSpaceSlider and percentSpinner supply the first three arguments of
	 * setLeaderboardOptions, and distRadio, estRadio and edRadio supply the last three.
	 */
	JSlider fontSlider = null;
	private JLabel fontLabel = null;
	JSlider upperSpaceSlider = null;
	JSpinner percentSpinner = null;
	private JPanel exportPanel = null;
	private JButton exportAnalysisButton = null;
	private JSlider positionXSlider = null;
	private JSlider positionYSlider = null;
	private JLabel positionLabel = null;
	private JCheckBox timeFromStartCheck = null;
	private JPanel leaderboardExportPanel = null;
	private JButton exportLeaderboardButton = null;
	private JButton browseButton = null;
	private JPanel analysisPanel = null;
	JTextField leaderboardPathField = null;
	private JPanel autoRefreshPanel = null;
	JToggleButton autoToggle = null;
	JSpinner autoIntervalSpinner = null;
	/**
	 * Created in the constructor with a 10-second delay and TextSubmitListener as its action
	 * listener; a Swing Timer fires nothing until start() is called, which no code in this class
	 * does.
	 */
	Timer refreshTimer;
	/**
	 * One chooser instance made with the panel and kept for its lifetime.
	 */
	final JFileChooser fileChooser = new JFileChooser();
	/**
	 * True only while setEntries refills the lists; while set, applySelection returns at once, so
	 * any call triggered by events from removeAllItems or addItem does nothing.
	 */
	private boolean updating = false;
	/**
	 * Field initializers run before the constructor body, so this listener exists by the time the
	 * constructor hands it to refreshTimer.
	 */
	private ActionListener listener = new TextSubmitListener(this);
	JRadioButton distRadio = null;
	private JPanel metricPanel = null;
	private JRadioButton diffRadio = null;
	JRadioButton estRadio = null;
	private JButton graphButton = null;
	JRadioButton edRadio = null;

	public ControlPanel(final MainWindow analyzer) {
		super();
		this.analyzer = analyzer;
		// Each constraint object places one sub-panel in row 0; by gridx the left-to-right order
		// is mode, pair, font, preset, leaderboard, export, analysis. Every weightx is zero, so
		// GridBagLayout hands extra width to no column and the row stays centred in the panel.
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
		gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints5.weightx = 0.0D;
		gridBagConstraints5.gridy = 0;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 3;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.gridy = 0;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 4;
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.gridy = 0;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.gridy = 0;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 6;
		gridBagConstraints1.gridy = 0;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
		this.setLayout(new GridBagLayout());
		// Parent layouts use the preferred size of 500 by 90; setSize only sets the current
		// bounds, which a parent layout may later replace.
		this.setPreferredSize(new Dimension(500, 90));
		this.setSize(new Dimension(583, 90));
		// Each getter here builds its sub-panel and, through nested getters, every control in it;
		// this is where all component fields become non-null.
		this.add(getModePanel(), gridBagConstraints4);
		this.add(getPairPanel(), gridBagConstraints6);
		this.add(getFontPanel(), gridBagConstraints5);
		this.add(getPresetPanel(), gridBagConstraints3);
		this.add(getLeaderboardPanel(), gridBagConstraints2);
		this.add(getExportPanel(), gridBagConstraints);
		this.add(getAnalysisPanel(), gridBagConstraints1);
		// 10 * 1000 is in milliseconds, so 10 seconds, which matches the interval spinner's
		// starting value of 10.
		this.refreshTimer = new Timer((10 * 1000), this.listener);
	}

	/**
	 * Stacks the two series combos and the autoselect box in rows 1 to 3 of one column inside a
	 * one-pixel black border; the combos fill vertically and get weightx 1.
	 */
	private JPanel getPairPanel() {
		if (this.pairPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = 3;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.weightx = 1.0D;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 1;
			gridBagConstraints4.weightx = 1.0D;
			this.pairPanel = new JPanel();
			this.pairPanel.setLayout(new GridBagLayout());
			this.pairPanel.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			this.pairPanel.add(getFirstCombo(), gridBagConstraints4);
			this.pairPanel.add(getSecondCombo(), gridBagConstraints5);
			this.pairPanel.add(getAutoselectCheck(), gridBagConstraints6);
		}
		return this.pairPanel;
	}

	/**
	 * Its action events go to a RunListener holding this panel; the combo stays empty until
	 * setEntries fills it.
	 */
	private JComboBox getFirstCombo() {
		if (this.firstCombo == null) {
			this.firstCombo = new JComboBox();
			this.firstCombo.addActionListener(new RunListener(this));
		}
		return this.firstCombo;
	}

	/**
	 * Its action events go to an ApplyListener; like the first combo it starts empty.
	 */
	private JComboBox getSecondCombo() {
		if (this.secondCombo == null) {
			this.secondCombo = new JComboBox();
			this.secondCombo.addActionListener(new ApplyListener(this));
		}
		return this.secondCombo;
	}

	/**
	 * Rebuilds both combos from v, whose elements are cast to TrackSeries. Both lists get
	 * identical strings made of code, a space and route, e.g. code 12 and route A gives "12 A";
	 * selectByName and showComparison work on these strings, not on the TrackSeries objects.
	 */
	public final void setEntries(final Vector v) {
		this.updating = true;
		// Both lists are cleared and refilled from the same vector, so they end with the same
		// length and order, which selectByName relies on when it indexes both with one counter.
		this.firstCombo.removeAllItems();
		this.secondCombo.removeAllItems();
		for (int i = 0; i < v.size(); i++) {
			this.firstCombo.addItem(new StringBuilder(String.valueOf(((TrackSeries)v.get(i)).code)).append(" ").
											append(((TrackSeries)v.get(i)).route).toString());
			this.secondCombo.addItem(new StringBuilder(String.valueOf(((TrackSeries)v.get(i)).code)).append(" ").
										  append(((TrackSeries)v.get(i)).route).toString());
		}
		// updating is cleared before the selections below, so events from the two setSelectedIndex
		// calls are no longer muted.
		this.updating = false;
		// Defaults to the first entry against the second. With one entry, setSelectedIndex(1)
		// throws IllegalArgumentException after the first combo is set; with none,
		// setSelectedIndex(0) throws first; either way the exception is printed and the method
		// returns normally.
		try {
			this.firstCombo.setSelectedIndex(0);
			this.secondCombo.setSelectedIndex(1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sends the current pair only when no refill is running and both combos have a selection
	 * (index -1 means none, as with empty lists). Mode is 0 for None, 1 for compare times and 2
	 * otherwise; the three radios share a ButtonGroup and None starts selected, so 2 means show
	 * speeds. Font size is the 6-to-50 slider value and the last argument is the time-from-start
	 * box.
	 */
	public final void applySelection() {
		if (!this.updating && this.firstCombo.getSelectedIndex() >= 0 &&
			this.secondCombo.getSelectedIndex() >= 0) {
			this.analyzer.showComparison(this.firstCombo.getSelectedItem().toString(),
							   this.secondCombo.getSelectedItem().toString(),
							   this.noneRadio.isSelected() ? 0 : this.compareTimesRadio.isSelected() ? 1 : 2,
							   this.fontSizeSlider.getValue(),
							   this.timeFromStartCheck.isSelected());
		}
	}

	/**
	 * One column of five rows: the font size label, the font size slider, the position label, then
	 * the X and Y position sliders, which fill both ways. In the parent this panel fills its cell,
	 * so it can grow past its 16-pixel preferred height to the row height.
	 */
	private JPanel getFontPanel() {
		if (this.fontPanel == null) {
			this.positionLabel = new JLabel();
			this.positionLabel.setText("position");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 4;
			gridBagConstraints2.weightx = 1.0D;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.weightx = 1.0D;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			this.fontSizeLabel = new JLabel();
			this.fontSizeLabel.setText("font size");
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.weightx = 1.0D;
			this.fontPanel = new JPanel();
			this.fontPanel.setLayout(new GridBagLayout());
			this.fontPanel.setPreferredSize(new Dimension(100, 16));
			this.fontPanel.add(getFontSizeSlider(), gridBagConstraints11);
			this.fontPanel.add(this.fontSizeLabel, gridBagConstraints);
			this.fontPanel.add(getPositionXSlider(), gridBagConstraints1);
			this.fontPanel.add(getPositionYSlider(), gridBagConstraints2);
			this.fontPanel.add(this.positionLabel, gridBagConstraints3);
		}
		return this.fontPanel;
	}

	/**
	 * Range 6 to 50, starting at 28; the value goes straight to showComparison as the font size.
	 * Changes go to a ChangeCommitListener, which a JSlider notifies on every value change while
	 * dragging.
	 */
	private JSlider getFontSizeSlider() {
		if (this.fontSizeSlider == null) {
			this.fontSizeSlider = new JSlider();
			this.fontSizeSlider.setPreferredSize(new Dimension(80, 16));
			this.fontSizeSlider.setMinimum(6);
			this.fontSizeSlider.setMaximum(50);
			this.fontSizeSlider.setValue(28);
			this.fontSizeSlider.addChangeListener(new ChangeCommitListener(this));
		}
		return this.fontSizeSlider;
	}

	/**
	 * Rows from top: None, compare times, the time-from-start box (anchored east), show speeds.
	 * The ButtonGroup is a local variable but stays in effect, because each button's model keeps a
	 * reference to its group.
	 */
	private JPanel getModePanel() {
		if (this.modePanel == null) {
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridy = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.gridy = 0;
			this.modePanel = new JPanel();
			this.modePanel.setLayout(new GridBagLayout());
			this.modePanel.add(getNoneRadio(), gridBagConstraints3);
			this.modePanel.add(getCompareTimesRadio(), gridBagConstraints2);
			this.modePanel.add(getTimeFromStartCheck(), gridBagConstraints);
			this.modePanel.add(getShowSpeedsRadio(), gridBagConstraints1);
			ButtonGroup bg = new ButtonGroup();
			bg.add(this.noneRadio);
			bg.add(this.compareTimesRadio);
			bg.add(this.showSpeedsRadio);
		}
		return this.modePanel;
	}

	/**
	 * Starts selected, so mode 0 is what applySelection sends until another radio is picked;
	 * clicks go to a CommitListener.
	 */
	private JRadioButton getNoneRadio() {
		if (this.noneRadio == null) {
			this.noneRadio = new JRadioButton();
			this.noneRadio.setText("None");
			this.noneRadio.setSelected(true);
			this.noneRadio.addActionListener(new CommitListener(this));
		}
		return this.noneRadio;
	}

	/**
	 * Picking it makes applySelection send mode 1; clicks go to a PlayListener.
	 */
	private JRadioButton getCompareTimesRadio() {
		if (this.compareTimesRadio == null) {
			this.compareTimesRadio = new JRadioButton();
			this.compareTimesRadio.setText("compare times");
			this.compareTimesRadio.addActionListener(new PlayListener(this));
		}
		return this.compareTimesRadio;
	}

	/**
	 * Picking it makes applySelection send mode 2; clicks go to a PauseListener.
	 */
	private JRadioButton getShowSpeedsRadio() {
		if (this.showSpeedsRadio == null) {
			this.showSpeedsRadio = new JRadioButton();
			this.showSpeedsRadio.setText("show speeds");
			this.showSpeedsRadio.addActionListener(new PauseListener(this));
		}
		return this.showSpeedsRadio;
	}

	/**
	 * Has no listener; its state is read only on demand through isAutoselect.
	 */
	private JCheckBox getAutoselectCheck() {
		if (this.autoselectCheck == null) {
			this.autoselectCheck = new JCheckBox();
			this.autoselectCheck.setText("autoselect");
		}
		return this.autoselectCheck;
	}

	/**
	 * The label takes default constraints, so it lands in the first free cell, and the four
	 * buttons fill rows 1 to 4 of column 0; each ipady of -5 trims five pixels from a button's
	 * height.
	 */
	private JPanel getPresetPanel() {
		if (this.presetPanel == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.ipady = -5;
			gridBagConstraints4.gridy = 4;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.ipady = -5;
			gridBagConstraints3.gridy = 3;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.ipady = -5;
			gridBagConstraints2.gridy = 2;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.ipady = -5;
			gridBagConstraints1.ipadx = 0;
			gridBagConstraints1.gridy = 1;
			this.presetLabel = new JLabel();
			this.presetLabel.setText("Profil presets");
			this.presetPanel = new JPanel();
			this.presetPanel.setLayout(new GridBagLayout());
			this.presetPanel.add(this.presetLabel, new GridBagConstraints());
			this.presetPanel.add(this.getSave1Button(), gridBagConstraints1);
			this.presetPanel.add(this.getLoad1Button(), gridBagConstraints2);
			this.presetPanel.add(this.getSave2Button(), gridBagConstraints3);
			this.presetPanel.add(this.getLoad2Button(), gridBagConstraints4);
		}
		return this.presetPanel;
	}

	/**
	 * Each of the four preset buttons uses a 10-point bold Dialog font and its own listener class;
	 * this one's clicks go to a ZoomInListener.
	 */
	private JButton getSave1Button() {
		if (this.save1Button == null) {
			this.save1Button = new JButton();
			this.save1Button.setText("Save1");
			this.save1Button.setFont(new Font("Dialog", Font.BOLD, 10));
			this.save1Button.addActionListener(new ZoomInListener(this));
		}
		return this.save1Button;
	}

	/**
	 * VK_UNDEFINED leaves the button with no keyboard mnemonic; clicks go to a ZoomOutListener.
	 */
	private JButton getLoad1Button() {
		if (this.load1Button == null) {
			this.load1Button = new JButton();
			this.load1Button.setText("Load1");
			this.load1Button.setFont(new Font("Dialog", Font.BOLD, 10));
			this.load1Button.setMnemonic(KeyEvent.VK_UNDEFINED);
			this.load1Button.addActionListener(new ZoomOutListener(this));
		}
		return this.load1Button;
	}

	/**
	 * Clicks go to a ModeTwoListener.
	 */
	private JButton getSave2Button() {
		if (this.save2Button == null) {
			this.save2Button = new JButton();
			this.save2Button.setText("Save2");
			this.save2Button.setFont(new Font("Dialog", Font.BOLD, 10));
			this.save2Button.addActionListener(new ModeTwoListener(this));
		}
		return this.save2Button;
	}

	/**
	 * Set up like Load1 with its properties in a different order, to the same effect; clicks go to
	 * a ModeThreeListener.
	 */
	private JButton getLoad2Button() {
		if (this.load2Button == null) {
			this.load2Button = new JButton();
			this.load2Button.setMnemonic(KeyEvent.VK_UNDEFINED);
			this.load2Button.setFont(new Font("Dialog", Font.BOLD, 10));
			this.load2Button.setText("Load2");
			this.load2Button.addActionListener(new ModeThreeListener(this));
		}
		return this.load2Button;
	}

	/**
	 * Row 0 holds the use-leaderboard box, row 1 the show-divider box and row 3 the metric radios,
	 * each spanning both columns. Row 4 pairs the font label with the percent spinner, and row 5
	 * pairs the font slider with the upper-space slider. Insets of -2 above and below rows 0 and
	 * 1, plus ipady -2, pull those rows closer together.
	 */
	private JPanel getLeaderboardPanel() {
		if (this.leaderboardPanel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.gridy = 3;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridwidth = 2;
			gridBagConstraints6.insets = new Insets(-2, 0, -2, 0);
			gridBagConstraints6.gridy = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 4;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridwidth = 2;
			gridBagConstraints10.insets = new Insets(-2, 0, -2, 0);
			gridBagConstraints10.ipady = -2;
			gridBagConstraints10.gridy = 0;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.gridy = 5;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.gridwidth = 1;
			gridBagConstraints9.gridx = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 4;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridy = 5;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.gridwidth = 1;
			gridBagConstraints1.gridx = 0;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridwidth = 2;
			gridBagConstraints7.insets = new Insets(-2, 0, -2, 0);
			gridBagConstraints7.ipady = -2;
			gridBagConstraints7.gridy = 1;
			this.fontLabel = new JLabel();
			this.fontLabel.setText("font / upperspace");
			this.fontLabel.setFont(new Font("Dialog", Font.BOLD, 10));
			this.leaderboardPanel = new JPanel();
			this.leaderboardPanel.setLayout(new GridBagLayout());
			this.leaderboardPanel.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			this.leaderboardPanel.add(getUseLeaderboardCheck(), gridBagConstraints10);
			this.leaderboardPanel.add(getShowDividerCheck(), gridBagConstraints7);
			this.leaderboardPanel.add(getFontSlider(), gridBagConstraints1);
			this.leaderboardPanel.add(this.fontLabel, gridBagConstraints12);
			this.leaderboardPanel.add(getUpperSpaceSlider(), gridBagConstraints9);
			this.leaderboardPanel.add(getPercentSpinner(), gridBagConstraints5);
			this.leaderboardPanel.add(this.getMetricPanel(), gridBagConstraints11);
		}
		return this.leaderboardPanel;
	}

	/**
	 * Starts unchecked; clicks go to a FlagToggleListener.
	 */
	JCheckBox getUseLeaderboardCheck() {
		if (this.useLeaderboardCheck == null) {
			this.useLeaderboardCheck = new JCheckBox();
			this.useLeaderboardCheck.setText("use leaderboard");
			this.useLeaderboardCheck.setFont(new Font("Dialog", Font.BOLD, 10));
			this.useLeaderboardCheck.addActionListener(new FlagToggleListener(this));
		}
		return this.useLeaderboardCheck;
	}

	/**
	 * Starts unchecked; clicks go to a SecondFlagListener.
	 */
	JCheckBox getShowDividerCheck() {
		if (this.showDividerCheck == null) {
			this.showDividerCheck = new JCheckBox();
			this.showDividerCheck.setText("show divider");
			this.showDividerCheck.setFont(new Font("Dialog", Font.BOLD, 10));
			this.showDividerCheck.addActionListener(new SecondFlagListener(this));
		}
		return this.showDividerCheck;
	}

	/**
	 * setValue(18) runs while the slider still has JSlider's default 0-to-100 range, then the
	 * range narrows to 8 to 50; 18 lies inside both, so the start value survives. This becomes the
	 * first argument of setLeaderboardOptions.
	 */
	JSlider getFontSlider() {
		if (this.fontSlider == null) {
			this.fontSlider = new JSlider();
			this.fontSlider.setValue(18);
			this.fontSlider.setMinimum(8);
			this.fontSlider.setMaximum(50);
			this.fontSlider.addChangeListener(new SliderRefreshListener(this));
		}
		return this.fontSlider;
	}

	/**
	 * Keeps JSlider's default minimum 0 and start value 50 with the maximum raised to 300; it is
	 * the second argument of setLeaderboardOptions.
	 */
	JSlider getUpperSpaceSlider() {
		if (this.upperSpaceSlider == null) {
			this.upperSpaceSlider = new JSlider();
			this.upperSpaceSlider.setMaximum(300);
			this.upperSpaceSlider.addChangeListener(new SpinnerRefreshListener(this));
		}
		return this.upperSpaceSlider;
	}

	/**
	 * Integer model from 0 to 100 in steps of 1, starting at 0; because it is built from int
	 * arguments its values are Integer objects, which the cast in applyLeaderboardSettings depends
	 * on.
	 */
	JSpinner getPercentSpinner() {
		if (this.percentSpinner == null) {
			SpinnerNumberModel model = new SpinnerNumberModel(0, 0, 100, 1);
			this.percentSpinner = new JSpinner(model);
			this.percentSpinner.setPreferredSize(new Dimension(30, 18));
			this.percentSpinner.setFont(new Font("Dialog", Font.BOLD, 10));
			this.percentSpinner.addChangeListener(new PanelRefreshListener(this));
		}
		return this.percentSpinner;
	}

	/**
	 * A wrapper holding the leaderboard export panel in its single cell, filled both ways, so that
	 * panel occupies column 5 of the strip.
	 */
	private JPanel getExportPanel() {
		if (this.exportPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridy = 0;
			this.exportPanel = new JPanel();
			this.exportPanel.setLayout(new GridBagLayout());
			this.exportPanel.add(getLeaderboardExportPanel(), gridBagConstraints5);
		}
		return this.exportPanel;
	}

	/**
	 * Clicks go to a ResetListener; the button is placed in the analysis panel, not in the export
	 * panel.
	 */
	private JButton getExportAnalysisButton() {
		if (this.exportAnalysisButton == null) {
			this.exportAnalysisButton = new JButton();
			this.exportAnalysisButton.setText("Export analysis...");
			this.exportAnalysisButton.setFont(new Font("Dialog", Font.BOLD, 10));
			this.exportAnalysisButton.addActionListener(new ResetListener(this));
		}
		return this.exportAnalysisButton;
	}

	/**
	 * Selects, in each combo, the item whose text exactly equals the given string, then calls
	 * applySelection once. One index walks both lists, which works because setEntries fills them
	 * with the same count and order. If a name appears twice the later index wins, and if it is
	 * absent that combo keeps its current selection.
	 */
	public final void selectByName(String first, String second) {
		for (int i = 0; i < this.firstCombo.getItemCount(); i++) {
			if (this.firstCombo.getItemAt(i).toString().equals(first))
				this.firstCombo.setSelectedIndex(i);
			if (this.secondCombo.getItemAt(i).toString().equals(second))
				this.secondCombo.setSelectedIndex(i);
		}
		this.applySelection();
	}

	/**
	 * No listener is attached to the box, so callers learn its state only by calling this.
	 */
	public final boolean isAutoselect() {
		return this.autoselectCheck.isSelected();
	}

	/**
	 * Range 0 to 100, starting at 60; applyPosition divides the value by 100. Changes go to a
	 * SliderSyncListener.
	 */
	private JSlider getPositionXSlider() {
		if (this.positionXSlider == null) {
			this.positionXSlider = new JSlider();
			this.positionXSlider.setMaximum(100);
			this.positionXSlider.setValue(60);
			this.positionXSlider.setMinimum(0);
			this.positionXSlider.addChangeListener(new SliderSyncListener(this));
		}
		return this.positionXSlider;
	}

	/**
	 * Range 0 to 100, starting at 20; changes go to a SpinnerSyncListener.
	 */
	private JSlider getPositionYSlider() {
		if (this.positionYSlider == null) {
			this.positionYSlider = new JSlider();
			this.positionYSlider.setMaximum(100);
			this.positionYSlider.setValue(20);
			this.positionYSlider.setMinimum(0);
			this.positionYSlider.addChangeListener(new SpinnerSyncListener(this));
		}
		return this.positionYSlider;
	}

	/**
	 * Maps both sliders from 0..100 to 0.0..1.0 by dividing by 100.0, a double division with no
	 * truncation; the defaults 60 and 20 give setPosition(0.6, 0.2).
	 */
	public final void applyPosition() {
		this.analyzer.setPosition(this.positionXSlider.getValue() / 100.0D,
								  this.positionYSlider.getValue() / 100.0D);
	}

	// Pushes the leaderboard display options to the main window.
	static void applyLeaderboardSettings(ControlPanel panel) {
		// Argument order: leaderboard font (8 to 50), upper space (0 to 300), percent (0 to 100),
		// then whether dist, est or ed is selected. diff has no flag of its own; it is the case
		// where all three booleans are false, which holds at start because diff begins selected.
		panel.analyzer.setLeaderboardOptions(panel.fontSlider.getValue(), panel.upperSpaceSlider.getValue(),
				((Integer) panel.percentSpinner.getValue()).intValue(), panel.distRadio.isSelected(),
				panel.estRadio.isSelected(), panel.edRadio.isSelected());
	}

	/**
	 * Plain 10-point font, unlike the bold controls elsewhere; its state is the last argument of
	 * showComparison, and clicks go to a StartListener.
	 */
	private JCheckBox getTimeFromStartCheck() {
		if (this.timeFromStartCheck == null) {
			this.timeFromStartCheck = new JCheckBox();
			this.timeFromStartCheck.setText("time from start");
			this.timeFromStartCheck.setFont(new Font("Dialog", Font.PLAIN, 10));
			this.timeFromStartCheck.addActionListener(new StartListener(this));
		}
		return this.timeFromStartCheck;
	}

	/**
	 * A bordered column: the export button takes default constraints and so the first free cell,
	 * the browse button sits in row 1, the path field in row 2 stretched across the panel, and the
	 * auto-refresh controls in row 3.
	 */
	private JPanel getLeaderboardExportPanel() {
		if (this.leaderboardExportPanel == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.ipady = -5;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 3;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			gridBagConstraints8.gridy = 2;
			gridBagConstraints8.weightx = 1.0D;
			gridBagConstraints8.gridx = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.ipady = -5;
			gridBagConstraints4.gridy = 1;
			this.leaderboardExportPanel = new JPanel();
			this.leaderboardExportPanel.setLayout(new GridBagLayout());
			this.leaderboardExportPanel.setBorder(BorderFactory.createLineBorder(Color.black, 1));
			this.leaderboardExportPanel.add(getExportLeaderboardButton(), gridBagConstraints5);
			this.leaderboardExportPanel.add(getBrowseButton(), gridBagConstraints4);
			this.leaderboardExportPanel.add(getLeaderboardPathField(), gridBagConstraints8);
			this.leaderboardExportPanel.add(this.getAutoRefreshPanel(), gridBagConstraints9);
		}
		return this.leaderboardExportPanel;
	}

	/**
	 * Clicks go to a TextApplyListener.
	 */
	private JButton getExportLeaderboardButton() {
		if (this.exportLeaderboardButton == null) {
			this.exportLeaderboardButton = new JButton();
			this.exportLeaderboardButton.setText("Export leaderboard");
			this.exportLeaderboardButton.setFont(new Font("Dialog", Font.BOLD, 10));
			this.exportLeaderboardButton.addActionListener(new TextApplyListener(this));
		}
		return this.exportLeaderboardButton;
	}

	/**
	 * Clicks go to a BrowseFileListener.
	 */
	private JButton getBrowseButton() {
		if (this.browseButton == null) {
			this.browseButton = new JButton();
			this.browseButton.setText("browse");
			this.browseButton.setFont(new Font("Dialog", Font.BOLD, 10));
			this.browseButton.addActionListener(new BrowseFileListener(this));
		}
		return this.browseButton;
	}

	/**
	 * A gridx and gridy of -1 equal GridBagConstraints.RELATIVE, so the export-analysis button
	 * goes to the first free cell; the Graph button sits at column 0, row 1, left-aligned with 10
	 * pixels of space above it.
	 */
	private JPanel getAnalysisPanel() {
		if (this.analysisPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(10, 0, 0, 0);
			gridBagConstraints6.gridy = 1;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = -1;
			gridBagConstraints4.gridy = -1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = -1;
			gridBagConstraints3.gridy = -1;
			this.analysisPanel = new JPanel();
			this.analysisPanel.setLayout(new GridBagLayout());
			this.analysisPanel.add(getExportAnalysisButton(), gridBagConstraints4);
			this.analysisPanel.add(getGraphButton(), gridBagConstraints6);
		}
		return this.analysisPanel;
	}

	/**
	 * Starts with a fixed default path as its text; no listener is attached here.
	 */
	JTextField getLeaderboardPathField() {
		if (this.leaderboardPathField == null) {
			this.leaderboardPathField = new JTextField();
			this.leaderboardPathField.setText("G:\\leaderboard.xml");
		}
		return this.leaderboardPathField;
	}

	/**
	 * Puts the Auto toggle and the interval spinner side by side in one row.
	 */
	private JPanel getAutoRefreshPanel() {
		if (this.autoRefreshPanel == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.ipady = -5;
			this.autoRefreshPanel = new JPanel();
			this.autoRefreshPanel.setLayout(new GridBagLayout());
			this.autoRefreshPanel.setFont(new Font("Dialog", Font.PLAIN, 10));
			this.autoRefreshPanel.add(getAutoToggle(), gridBagConstraints7);
			this.autoRefreshPanel.add(getAutoIntervalSpinner(), new GridBagConstraints());
		}
		return this.autoRefreshPanel;
	}

	/**
	 * As a JToggleButton it stays pressed until clicked again; clicks go to a TimerToggleListener.
	 */
	JToggleButton getAutoToggle() {
		if (this.autoToggle == null) {
			this.autoToggle = new JToggleButton();
			this.autoToggle.setLayout(new BorderLayout());
			this.autoToggle.setFont(new Font("Dialog", Font.BOLD, 10));
			this.autoToggle.setText("Auto (secs)");
			this.autoToggle.addActionListener(new TimerToggleListener(this));
		}
		return this.autoToggle;
	}

	/**
	 * Seconds from 1 to 600, starting at 10 and stepping by 5 (10, 15, 20 with the arrows); the
	 * start matches the timer's 10-second delay. Changes go to a TimerDelayListener.
	 */
	JSpinner getAutoIntervalSpinner() {
		if (this.autoIntervalSpinner == null) {
			SpinnerNumberModel model = new SpinnerNumberModel(10, 1, 600, 5);
			this.autoIntervalSpinner = new JSpinner(model);
			this.autoIntervalSpinner.setFont(new Font("Dialog", Font.BOLD, 10));
			this.autoIntervalSpinner.setPreferredSize(new Dimension(40, 18));
			this.autoIntervalSpinner.addChangeListener(new TimerDelayListener(this));
		}
		return this.autoIntervalSpinner;
	}

	/**
	 * Its selected state is the fourth argument of setLeaderboardOptions; clicks go to a
	 * ReloadListener.
	 */
	JRadioButton getDistRadio() {
		if (this.distRadio == null) {
			this.distRadio = new JRadioButton();
			this.distRadio.setFont(new Font("Dialog", Font.PLAIN, 9));
			this.distRadio.setText("dist");
			this.distRadio.addActionListener(new ReloadListener(this));
		}
		return this.distRadio;
	}

	/**
	 * Lays the four metric radios in one row, ordered diff, dist, est, ed by gridx 0 to 3, and
	 * joins them in one ButtonGroup, so selecting one clears the others; diff starts selected.
	 */
	private JPanel getMetricPanel() {
		if (this.metricPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 3;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			this.metricPanel = new JPanel();
			this.metricPanel.setLayout(new GridBagLayout());
			this.metricPanel.add(getDistRadio(), gridBagConstraints4);
			this.metricPanel.add(getDiffRadio(), gridBagConstraints3);
			this.metricPanel.add(getEstRadio(), gridBagConstraints5);
			this.metricPanel.add(getEdRadio(), gridBagConstraints6);
			// create button group
			ButtonGroup bg = new ButtonGroup();
			bg.add(this.diffRadio);
			bg.add(this.distRadio);
			bg.add(this.estRadio);
			bg.add(this.edRadio);
		}
		return this.metricPanel;
	}

	/**
	 * Starts selected, so applyLeaderboardSettings first sends false for all three metric flags;
	 * clicks go to a RedrawListener.
	 */
	private JRadioButton getDiffRadio() {
		if (this.diffRadio == null) {
			this.diffRadio = new JRadioButton();
			this.diffRadio.setText("diff");
			this.diffRadio.setSelected(true);
			this.diffRadio.setFont(new Font("Dialog", Font.PLAIN, 9));
			this.diffRadio.addActionListener(new RedrawListener(this));
		}
		return this.diffRadio;
	}

	/**
	 * Its selected state is the fifth argument of setLeaderboardOptions; clicks go to a
	 * RepaintListener.
	 */
	JRadioButton getEstRadio() {
		if (this.estRadio == null) {
			this.estRadio = new JRadioButton();
			this.estRadio.setText("est");
			this.estRadio.setFont(new Font("Dialog", Font.PLAIN, 9));
			this.estRadio.addActionListener(new RepaintListener(this));
		}
		return this.estRadio;
	}

	/**
	 * Clicks go to a StopListener.
	 */
	private JButton getGraphButton() {
		if (this.graphButton == null) {
			this.graphButton = new JButton();
			this.graphButton.setFont(new Font("Dialog", Font.BOLD, 10));
			this.graphButton.setText("Graph");
			this.graphButton.addActionListener(new StopListener(this));
		}
		return this.graphButton;
	}

	/**
	 * Its selected state is the sixth argument of setLeaderboardOptions; clicks go to an
	 * UpdateListener.
	 */
	JRadioButton getEdRadio() {
		if (this.edRadio == null) {
			this.edRadio = new JRadioButton();
			this.edRadio.setText("ed");
			this.edRadio.setFont(new Font("Dialog", Font.PLAIN, 9));
			this.edRadio.addActionListener(new UpdateListener(this));
		}
		return this.edRadio;
	}
}

/*
 * Builds a one-row strip of Swing controls for comparing two tracks: time options, two track lists
 * with a switch button, font-size and position sliders, and line, autohide and radius options.
 * Every control except the position sliders has a listener that calls applySettings, which reads
 * all controls at once and forwards them in a single updateCompareSettings call on the MainWindow.
 * The position sliders go through applyPosition to setPosition instead. The constructor calls
 * every lazy getter, so all components exist before any listener fires. setEntries fills both
 * lists from TrackSeries objects and raises the updating flag so that the refill itself sends
 * nothing.
 */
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
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.Timer;

public final class OptionsPanel extends JPanel {
    private JPanel comparePanel = null;
    /**
     * Package-visible, like rightList, because SwapListener reads and sets the selected index of
     * both lists directly.
     */
    JList leftList = null;
    JList rightList = null;
    private DefaultListModel leftModel = null;
    private DefaultListModel rightModel = null;
	/**
	 * Receives every setting change: applySettings calls updateCompareSettings on it, and
	 * applyPosition calls setPosition.
	 */
	private MainWindow settingsHandler = null;
	private JPanel fontSizePanel = null;
	private JSlider fontSizeSlider = null;
	private JLabel fontSizeLabel = null;
	private JPanel timePanel = null;
	private JSlider positionXSlider = null;
	private JSlider positionYSlider = null;
	private JLabel positionLabel = null;
	/**
	 * True only while setEntries clears and refills both models; applySettings returns without
	 * sending while it is set, so the selection events fired by the refill are dropped.
	 */
	private boolean updating = false;

	/**
	 * Handler handed to the 10000 ms Timer created in the constructor; its actionPerformed body is
	 * empty.
	 */
	private ActionListener timerListener = new EmptyTickListener(this);

	private JCheckBox showCompareBox = null;
	private JCheckBox timeFromStartBox = null;
	private JCheckBox allowSwitchBox = null;
	private JSpinner timeSpinner = null;
	private SpinnerNumberModel timeModel = null;
	private JLabel maxDiffLabel = null;
	private JButton switchButton = null;
	private JPanel radiusPanel = null;
	private JCheckBox twoLinesBox = null;
	private JCheckBox autohideBox = null;
	private JLabel radiusLabel = null;
	private JSpinner radiusSpinner = null;
	private SpinnerNumberModel radiusModel = null;
	private JScrollPane leftScroll = null;
    private JScrollPane rightScroll = null;

    /**
     * Places the four sub-panels in one GridBag row: time options at column 0, the track compare
     * panel at 1, the font and position sliders at 2, and the radius options at 3. Only column 1
     * has a nonzero weightx, so it takes all extra width when the panel is wider than its 500x90
     * preferred size.
     */
    public OptionsPanel(MainWindow settingsHandler) {
        super();
        this.settingsHandler = settingsHandler;
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 3;
        gridBagConstraints11.gridy = 0;
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints2.weightx = 0.0;
        gridBagConstraints2.gridy = 0;
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0D;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        this.setLayout(new GridBagLayout());
        this.setPreferredSize(new Dimension(500, 90));
        this.setSize(new Dimension(583, 90));
        this.add(getTimePanel(), gridBagConstraints10);
        this.add(getComparePanel(), gridBagConstraints1);
        this.add(getFontSizePanel(), gridBagConstraints2);
        this.add(getRadiusPanel(), gridBagConstraints11);
        new Timer(10000, timerListener);
    }

    /**
     * Puts the switch button at grid (0,0) and the left and right list scroll panes at (1,0) and
     * (2,0), both stretching vertically; the allow-switch box sits at row 4 spanning two columns.
     */
    private JPanel getComparePanel() {
        if (this.comparePanel == null) {
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weighty = 1.0D;
            gridBagConstraints2.gridx = 2;
            gridBagConstraints2.gridy = 0;
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.fill = GridBagConstraints.BOTH;
            gridBagConstraints1.weighty = 1.0D;
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.gridy = 0;
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.insets = new Insets(-3, 0, -3, 0);
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.gridy = 4;
            comparePanel = new JPanel();
            comparePanel.setLayout(new GridBagLayout());
            comparePanel.setBorder(BorderFactory.createLineBorder(Color.black, 1));
            comparePanel.setPreferredSize(new Dimension(229, 90));
            comparePanel.add(getAllowSwitchBox(), gridBagConstraints3);
            comparePanel.add(getSwitchButton(), gridBagConstraints);
            comparePanel.add(getLeftScroll(), gridBagConstraints1);
            comparePanel.add(getRightScroll(), gridBagConstraints2);
        }
        return comparePanel;
    }

    /**
     * Creates leftModel together with the list on the first call; setEntries and applySettings
     * both use leftModel, and the constructor reaches this method through getLeftScroll before
     * either can run.
     */
    private JList getLeftList() {
        if (leftList == null) {
            leftModel = new DefaultListModel();
            leftList = new JList(leftModel);
            leftList.setLayoutOrientation(JList.VERTICAL);
            leftList.setFont(new Font("Dialog", Font.BOLD, 10));
            leftList.setVisibleRowCount(-1);
            // Single selection, so getSelectedIndex in applySettings names exactly one left-hand
            // track.
            leftList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            leftList.setPreferredSize(new Dimension(100, 100));
        	leftList.addListSelectionListener(new LeftListListener(this));
        }
        return leftList;
    }

    /**
     * The vertical scrollbar is always shown and the minimum size is 100x22, as for the left pane,
     * but this pane has its border removed.
     */
    private JScrollPane getRightScroll() {
        if (rightScroll == null) {
            rightScroll = new JScrollPane();
            rightScroll.setBorder(null);
            rightScroll.setVerticalScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            rightScroll.setMinimumSize(new Dimension(100, 22));
            rightScroll.setViewportView(getRightList());
        }
        return rightScroll;
    }

    /**
     * No selection mode is set, so the right list keeps JList's default multiple-interval
     * selection, and getSelectedIndex in applySettings returns the smallest selected row.
     */
    private JList getRightList() {
        if (rightList == null) {
        	rightModel = new DefaultListModel();
            rightList = new JList(rightModel);
            rightList.setFont(new Font("Dialog", Font.BOLD, 10));
            rightList.setLayoutOrientation(JList.VERTICAL);
            rightList.setVisibleRowCount(-1);
            // This 1000 px height holds only until setEntries replaces it with 18 px per entry.
            rightList.setPreferredSize(new Dimension(100, 1000));
        	rightList.addListSelectionListener(new RightListListener(this));
        }
        return rightList;
    }

    /**
     * Replaces the contents of both lists with one row per TrackSeries, in vector order. It then
     * selects row 0 on the left and row 1 on the right, so two different tracks are compared by
     * default. Every element must be a TrackSeries; otherwise the cast throws ClassCastException
     * before updating is cleared, and updating stays true.
     */
    public final void setEntries (Vector tracks) {
    	updating = true;
    	leftModel.removeAllElements();
    	rightModel.removeAllElements();
        for (int i = 0; i < tracks.size(); i++) {
            // Both lists get the same text: the track's code and route joined by one space, e.g.
            // code 12 and route North give "12 North". applySettings sends these strings, not
            // indices.
            leftModel.addElement(((TrackSeries) tracks.get(i)).code + " " + ((TrackSeries) tracks.get(i)).route);
            rightModel.addElement(((TrackSeries) tracks.get(i)).code + " " + ((TrackSeries) tracks.get(i)).route);
        }
        // Cleared before selecting, so the selection events below do reach applySettings; its
        // guard skips any call made while one list still has no selection.
        updating = false;
        try {
            // With a single track there is no row 1, so the right list gets no new selection from
            // the second call.
            leftList.setSelectedIndex(0);
            rightList.setSelectedIndex(1);
        } catch (Exception ex) {ex.printStackTrace();}
        // Fixed 18 px rows make the preferred height an exact multiple of the entry count: 7
        // tracks give 200x126, and an empty vector gives 200x0.
        leftList.setFixedCellHeight(18);
        leftList.setPreferredSize(new Dimension(200, leftList.getFixedCellHeight() * leftModel.getSize()));
        rightList.setFixedCellHeight(18);
        rightList.setPreferredSize(new Dimension(200, rightList.getFixedCellHeight() * rightModel.getSize()));
    }

    /**
     * Reads the current value of every control and sends them all in one call, so each listener
     * can call it no matter which control changed.
     */
    public final void applySettings() {
        // Skips the call during a setEntries refill and whenever either list has no selection
        // (index -1), so both getElementAt calls get a valid row.
        if (!updating && leftList.getSelectedIndex() >= 0 && rightList.getSelectedIndex() >= 0) {
        	// Argument order: left entry text, right entry text, show-compare as 1 or 0, font size
        	// 6 to 50, time-from-start, allow-switch, max diff in seconds 5 to 10800, two lines,
        	// and the radius only when autohide is checked, otherwise -1. For example, autohide on
        	// with radius 60 sends 60, and autohide off sends -1 whatever the spinner shows.
        	settingsHandler.updateCompareSettings(leftModel.getElementAt(leftList.getSelectedIndex()).toString(), rightModel.getElementAt(rightList.getSelectedIndex()).toString(), showCompareBox.isSelected() ? 1 : 0, fontSizeSlider.getValue(), timeFromStartBox.isSelected(), allowSwitchBox.isSelected(), ((Integer)timeSpinner.getValue()).intValue(), twoLinesBox.isSelected(), autohideBox.isSelected() ? ((Integer)radiusSpinner.getValue()).intValue() : -1);
        }
    }

	/**
	 * Stacks the font-size label (row 0) and slider (row 1) above the position label (row 2) and
	 * the X and Y sliders (rows 3 and 4); the sliders fill the column width.
	 */
	private JPanel getFontSizePanel() {
		if (fontSizePanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 2;
			positionLabel = new JLabel();
			positionLabel.setText("position");
			positionLabel.setFont(new Font("Dialog", Font.BOLD, 10));
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.BOTH;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 4;
			gridBagConstraints5.weightx = 1.0D;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.BOTH;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.weightx = 1.0D;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			fontSizeLabel = new JLabel();
			fontSizeLabel.setText("font size");
			fontSizeLabel.setFont(new Font("Dialog", Font.BOLD, 10));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.weightx = 1.0;
			fontSizePanel = new JPanel();
			fontSizePanel.setLayout(new GridBagLayout());
			fontSizePanel.setPreferredSize(new Dimension(100, 16));
			fontSizePanel.setMinimumSize(new Dimension(70, 76));
			fontSizePanel.add(getFontSizeSlider(), gridBagConstraints);
			fontSizePanel.add(fontSizeLabel, gridBagConstraints3);
			fontSizePanel.add(getPositionXSlider(), gridBagConstraints4);
			fontSizePanel.add(getPositionYSlider(), gridBagConstraints5);
			fontSizePanel.add(positionLabel, gridBagConstraints6);
		}
		return fontSizePanel;
	}

	/**
	 * Range 0 to 100, starting at 50; applyPosition divides the value by 100. The listener is
	 * attached after these calls, so setup never reaches applyPosition, which reads
	 * positionYSlider before getPositionYSlider has built it.
	 */
	private JSlider getPositionXSlider() {
		if (positionXSlider == null) {
			positionXSlider = new JSlider();
			positionXSlider.setMaximum(100);
			positionXSlider.setValue(50);
			positionXSlider.setMinimum(0);
			positionXSlider.addChangeListener(new PositionXListener(this));
		}
		return positionXSlider;
	}

	private JSlider getPositionYSlider() {
		if (positionYSlider == null) {
			positionYSlider = new JSlider();
			positionYSlider.setMaximum(100);
			positionYSlider.setValue(50);
			positionYSlider.setMinimum(0);
			positionYSlider.addChangeListener(new PositionYListener(this));
		}
		return positionYSlider;
	}

	/**
	 * Range 6 to 50, starting at 20; the value is sent as the font size. The listener is added
	 * last, so these setup calls never reach applySettings while other controls are still null.
	 */
	private JSlider getFontSizeSlider() {
		if (fontSizeSlider == null) {
			fontSizeSlider = new JSlider();
			fontSizeSlider.setPreferredSize(new Dimension(80, 16));
			fontSizeSlider.setMinimum(6);
			fontSizeSlider.setMaximum(50);
			fontSizeSlider.setValue(20);
        	fontSizeSlider.addChangeListener(new FontSizeListener(this));
		}
		return fontSizeSlider;
	}

	/**
	 * Converts both slider values to fractions, e.g. X 25 and Y 100 give 0.25 and 1.0. It ignores
	 * the updating flag and the list selections, so every slider change reaches setPosition.
	 */
	public final void applyPosition() {
		settingsHandler.setPosition(positionXSlider.getValue() / 100.0D, positionYSlider.getValue() / 100.0D);
	}

	/**
	 * Stacks four items in one column: the show-compare box, the time-from-start box (indented 10
	 * px with 10 px extra width), the max-diff label and the seconds spinner.
	 */
	private JPanel getTimePanel() {
		if (timePanel == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 2;
			maxDiffLabel = new JLabel();
			maxDiffLabel.setText("max diff (secs)");
			maxDiffLabel.setFont(new Font("Dialog", Font.BOLD, 10));
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.ipadx = 10;
			gridBagConstraints5.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints5.gridy = 1;
			timePanel = new JPanel();
			timePanel.setLayout(new GridBagLayout());
			timePanel.add(getShowCompareBox(), gridBagConstraints6);
			timePanel.add(getTimeFromStartBox(), gridBagConstraints5);
			timePanel.add(getTimeSpinner(), gridBagConstraints7);
			timePanel.add(maxDiffLabel, gridBagConstraints8);
		}
		return timePanel;
	}

	/**
	 * A click is handled by SwapListener, which swaps the two list selections and then calls
	 * applySettings.
	 */
	private JButton getSwitchButton() {
		if (switchButton == null) {
			switchButton = new JButton();
			switchButton.setText("switch");
			switchButton.setFont(new Font("Dialog", Font.BOLD, 10));
        	switchButton.addActionListener(new SwapListener(this));
		}
		return switchButton;
	}

    private JCheckBox getTimeFromStartBox() {
        if (timeFromStartBox == null) {
        	timeFromStartBox = new JCheckBox();
        	timeFromStartBox.setText("time from start");
        	timeFromStartBox.addActionListener(new TimeFromStartListener(this));
        }
        return timeFromStartBox;
    }

    /**
     * Starts checked and invisible, and no method here makes it visible, so applySettings keeps
     * sending true for allow-switch.
     */
    private JCheckBox getAllowSwitchBox() {
        if (allowSwitchBox == null) {
            allowSwitchBox = new JCheckBox();
            allowSwitchBox.setFont(new Font("Dialog", Font.BOLD, 10));
            allowSwitchBox.setSelected(true);
            allowSwitchBox.setMnemonic(KeyEvent.VK_UNDEFINED);
            allowSwitchBox.setText("allow switch");
            allowSwitchBox.setVisible(false);
        	allowSwitchBox.addActionListener(new AllowSwitchListener(this));
        }
        return allowSwitchBox;
    }

    private JCheckBox getShowCompareBox() {
        if (showCompareBox == null) {
        	showCompareBox = new JCheckBox();
        	showCompareBox.setText("show compare");
        	showCompareBox.addActionListener(new ShowCompareListener(this));
        }
        return showCompareBox;
    }

	/**
	 * The model yields Integer values, which applySettings relies on when it casts getValue() to
	 * Integer.
	 */
	private JSpinner getTimeSpinner() {
		if (timeSpinner == null) {
			timeSpinner = new JSpinner(getTimeModel());
			timeSpinner.setFont(new Font("Dialog", Font.BOLD, 10));
			timeSpinner.setPreferredSize(new Dimension(70, 18));
			timeSpinner.addChangeListener(new TimeSpinnerListener2(this));
		}
		return timeSpinner;
	}

	private SpinnerNumberModel getTimeModel() {
		// Starts at 300 seconds, bounded 5 to 10800, stepping 30 per arrow click: one step up from
		// 300 gives 330.
		if (timeModel == null) timeModel = new SpinnerNumberModel(300, 5, 10800, 30);
		return timeModel;
	}

	/**
	 * Lays out one column: the 2-lines box with default constraints in the first row, autohide at
	 * row 1, the radius label at row 2, and the spinner at row 3 indented 20 px.
	 */
	private JPanel getRadiusPanel() {
		if (radiusPanel == null) {
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.insets = new Insets(0, 20, 0, 0);
			gridBagConstraints9.gridy = 3;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			radiusLabel = new JLabel();
			radiusLabel.setText("   radius (m)");
			radiusLabel.setFont(new Font("Dialog", Font.BOLD, 10));
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			radiusPanel = new JPanel();
			radiusPanel.setLayout(new GridBagLayout());
			radiusPanel.add(getTwoLinesBox(), new GridBagConstraints());
			radiusPanel.add(getAutohideBox(), gridBagConstraints4);
			radiusPanel.add(radiusLabel, gridBagConstraints);
			radiusPanel.add(getRadiusSpinner(), gridBagConstraints9);
		}
		return radiusPanel;
	}

	private JCheckBox getTwoLinesBox() {
		if (twoLinesBox == null) {
			twoLinesBox = new JCheckBox();
			twoLinesBox.setText("2 lines");
			twoLinesBox.setMnemonic(KeyEvent.VK_UNDEFINED);
        	twoLinesBox.addActionListener(new TwoLinesListener(this));
		}
		return twoLinesBox;
	}

	/**
	 * Toggling this box switches the last updateCompareSettings argument between the radius
	 * spinner value and -1.
	 */
	private JCheckBox getAutohideBox() {
		if (autohideBox == null) {
			autohideBox = new JCheckBox();
			autohideBox.setText("autohide");
        	autohideBox.addActionListener(new AutohideListener(this));
		}
		return autohideBox;
	}

	private JSpinner getRadiusSpinner() {
		if (radiusSpinner == null) {
			radiusSpinner = new JSpinner(getRadiusModel());
			radiusSpinner.setFont(new Font("Dialog", Font.BOLD, 10));
			radiusSpinner.setPreferredSize(new Dimension(50, 18));
			radiusSpinner.addChangeListener(new RadiusSpinnerListener(this));
		}
		return radiusSpinner;
	}

	private SpinnerNumberModel getRadiusModel() {
		// Starts at 50 m, bounded 5 to 10000, step 10; the Integer values match the cast in
		// applySettings.
		if (radiusModel == null) radiusModel = new SpinnerNumberModel(50, 5, 10000, 10);
		return radiusModel;
	}

	/**
	 * The vertical scrollbar is always shown and the minimum size is 100x22, matching the right
	 * pane; this pane keeps its default border.
	 */
	private JScrollPane getLeftScroll() {
		if (leftScroll == null) {
			leftScroll = new JScrollPane(getLeftList());
			leftScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			leftScroll.setMinimumSize(new Dimension(100, 22));
			leftScroll.setViewportView(getLeftList());
		}
		return leftScroll;
	}
}

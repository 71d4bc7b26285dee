/*
 * Builds a two-tab window: a Setup tab whose controls hold the chart options, and a Graph tab
 * holding a RaceChartPanel. Every component is created lazily by its getter, starting from
 * getMainPanel in initialize, so the whole tree exists once the constructor returns. Alt+S, P, E,
 * T and R are bound on the graph panel for the whole focused window and dispatch to separate
 * action objects, which read the package-private tabs and graph fields to decide what to do. The
 * public getters expose the current Setup choices, and a TabChangeListener reacts when the user
 * switches tabs.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * form showing race development: a setup tab and a graph tab
 * 
 */
public final class RaceFrame extends JFrame
{
	private JPanel		mainPanel = null;
	
	public ElevationProfile	data;
	/**
	 * Its items list holds one entry per racer, read as TrackSeries, and each entry's code labels
	 * the Zero and Compare combo items.
	 */
	public TimingChart			racers;

	/**
	 * Package-private so the action and listener classes can check which tab is selected; index 0
	 * is Setup and index 1 is Graph.
	 */
	JTabbedPane			tabs = null;

	private JPanel		setupPanel = null;
	private JPanel		graphPanel = null;
	private JComboBox	zeroCombo = null;
	private JComboBox	compareCombo = null;
	private JLabel		zeroLabel = null;
	private JLabel		compareLabel = null;

	/**
	 * Package-private so the actions can drive it; it stays null until getGraph runs while
	 * initialize builds the content pane.
	 */
	RaceChartPanel		graph = null;

	private JCheckBox	realTimeCheck = null;
	private JComboBox	smoothingCombo = null;
	private JLabel		smoothingLabel = null;
	private JCheckBox	dashBreaksCheck = null;

	private ImageIcon icon = null; 
	
	/**
	 * These are created during field initialization and receive this frame, but they only read its
	 * tabs and graph when invoked, after initialize has built both.
	 */
	private Action playPauseAction = new PlayPauseAction(this, "move...");
	private Action toEndAction = new ToEndAction(this, "move...");
	private Action toStartAction = new ToStartAction(this, "move...");
	private Action traxmeetAction = new TraxmeetToggleAction(this, "move...");
	private Action recalculateAction = new RecalculateAction(this, "move...");
	
	
	private JTextField lengthField = null;
	private JLabel lengthLabel = null;
	private JLabel playPauseLabel = null;
	private JLabel toStartLabel = null;
	private JLabel toEndLabel = null;
	private JLabel traxmeetLabel = null;
	private JLabel recalculateLabel = null;

	/**
	 * Creates the frame for the given data, racers and icon
	 */
	public RaceFrame(ElevationProfile profile, TimingChart chart, ImageIcon logo)
	{
		super();
		// These assignments must come before initialize, because the lazy getters it triggers read
		// racers for the combos and icon for the chart.
		data = profile;
		racers = chart;
		icon = logo;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		this.setSize(549, 291);
		// This must run before the key registrations below: building the content pane is what
		// creates graph, which is null until then.
		this.setContentPane(getMainPanel());
		this.setTitle("Race development");

		// Each shortcut is Alt plus a letter, matching the hint labels placed on the Setup tab.
		KeyStroke toStartKS = KeyStroke.getKeyStroke(KeyEvent.VK_S,
				InputEvent.ALT_DOWN_MASK);
		KeyStroke playPauseKS = KeyStroke.getKeyStroke(KeyEvent.VK_P,
				InputEvent.ALT_DOWN_MASK);
		KeyStroke toEndKS = KeyStroke.getKeyStroke(KeyEvent.VK_E,
				InputEvent.ALT_DOWN_MASK);
		KeyStroke traxmeetKS = KeyStroke.getKeyStroke(KeyEvent.VK_T,
				InputEvent.ALT_DOWN_MASK);
		KeyStroke recalculateKS = KeyStroke.getKeyStroke(KeyEvent.VK_R,
				InputEvent.ALT_DOWN_MASK);
		
		// WHEN_IN_FOCUSED_WINDOW makes the keys fire wherever focus is in the frame, including on
		// the Setup tab, so the actions check the selected tab themselves.
		graph.registerKeyboardAction(toStartAction, "f1", toStartKS,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		graph.registerKeyboardAction(toEndAction, "f2", toEndKS,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		graph.registerKeyboardAction(playPauseAction, "f2", playPauseKS,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		graph.registerKeyboardAction(traxmeetAction, "f2", traxmeetKS,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		graph.registerKeyboardAction(recalculateAction, "f2", recalculateKS,
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	/**
	 * This method initializes mainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel()
	{
		if (mainPanel == null)
		{
			mainPanel = new JPanel();
			mainPanel.setLayout(new BorderLayout());
			mainPanel.add(getTabs(), java.awt.BorderLayout.CENTER);
		}
		return mainPanel;
	}

	/**
	 * This method initializes tabs
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getTabs()
	{
		if (tabs == null)
		{
			tabs = new JTabbedPane();
			tabs.addTab("Setup", null, getSetupPanel(), null);
			// This second tab, index 1, is the one every action and the listener treat as the
			// graph tab; setGraphTitle later replaces the "paused" text.
			tabs.addTab("Graph (paused)", null, getGraphPanel(), null);
			// The listener is added only after both tabs exist, so the selection of the first tab
			// during addTab does not reach it, and graph is already built when it first fires.
			tabs.addChangeListener(new TabChangeListener(this));
		}
		return tabs;
	}

	/**
	 * This method initializes setupPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSetupPanel()
	{
		if (setupPanel == null)
		{
			// The grid puts the Zero and Compare labels in columns 0 and 1 of row 0, with their
			// combos below them in row 1. Column 2 stacks the real time check, the smoothing label
			// and combo, the dash breaks check, the length label and field, and the shortcut
			// hints, in rows 1 through 11.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 2;
			gridBagConstraints11.gridy = 11;
			recalculateLabel = new JLabel();
			recalculateLabel.setText("alt + r = recalculate");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.gridy = 10;
			traxmeetLabel = new JLabel();
			traxmeetLabel.setText("alt + t = show/hide Traxmeet");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 2;
			gridBagConstraints9.gridy = 9;
			toEndLabel = new JLabel();
			toEndLabel.setText("alt + e = to end");
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 2;
			gridBagConstraints8.gridy = 8;
			toStartLabel = new JLabel();
			toStartLabel.setText("alt + s = to start");
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = 7;
			playPauseLabel = new JLabel();
			playPauseLabel.setText("alt + p = play/pause");
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 2;
			gridBagConstraints61.gridy = 5;
			lengthLabel = new JLabel();
			lengthLabel.setText("animation length (s)");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints5.gridy = 6;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.gridx = 2;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.gridy = 4;
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 2;
			gridBagConstraints32.gridy = 2;
			smoothingLabel = new JLabel();
			smoothingLabel.setText("Smoothing");
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.gridx = 2;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			compareLabel = new JLabel();
			compareLabel.setText("Compare");
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			zeroLabel = new JLabel();
			zeroLabel.setText("Zero");
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints21.gridy = 1;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.gridx = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.gridx = 0;
			setupPanel = new JPanel();
			setupPanel.setLayout(new GridBagLayout());
			setupPanel.add(getZeroCombo(), gridBagConstraints12);
			setupPanel.add(getCompareCombo(), gridBagConstraints21);
			setupPanel.add(zeroLabel, gridBagConstraints);
			setupPanel.add(compareLabel, gridBagConstraints1);
			setupPanel.add(getRealTimeCheck(), gridBagConstraints2);
			setupPanel.add(getSmoothingCombo(), gridBagConstraints3);
			setupPanel.add(smoothingLabel, gridBagConstraints32);
			setupPanel.add(getDashBreaksCheck(), gridBagConstraints4);
			setupPanel.add(getLengthField(), gridBagConstraints5);
			setupPanel.add(lengthLabel, gridBagConstraints61);
			setupPanel.add(playPauseLabel, gridBagConstraints7);
			setupPanel.add(toStartLabel, gridBagConstraints8);
			setupPanel.add(toEndLabel, gridBagConstraints9);
			setupPanel.add(traxmeetLabel, gridBagConstraints10);
			setupPanel.add(recalculateLabel, gridBagConstraints11);
		}
		return setupPanel;
	}

	/**
	 * This method initializes graphPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getGraphPanel()
	{
		if (graphPanel == null)
		{
			graphPanel = new JPanel();
			graphPanel.setLayout(new BorderLayout());
			graphPanel.add(getGraph(), java.awt.BorderLayout.CENTER);
		}
		return graphPanel;
	}

	/**
	 * This method initializes graph
	 * 
	 * @return RaceChartPanel
	 */
	private RaceChartPanel getGraph()
	{
		if (graph == null)
		{
			// This relies on icon already being assigned, which the constructor does before
			// calling initialize.
			graph = new RaceChartPanel(this, icon);
			graph.setLayout(new GridBagLayout());
		}
		return graph;
	}

	public final void setGraphTitle(String title)
	{
		// Tab 1 is the graph tab, so a title of "playing" gives "Graph (playing)". This only works
		// after initialize has created tabs.
		tabs.setTitleAt(1, "Graph (" + title + ")");
	}

	/**
	 * This method initializes zeroCombo	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getZeroCombo()
	{
		if (zeroCombo == null)
		{
			zeroCombo = new JComboBox();
			// Each item is the code of one TrackSeries, in list order, so a selected combo index
			// is also an index into racers.items.
			for (int i = 0; i < racers.items.size(); i++)
			{
				zeroCombo.addItem(((TrackSeries)racers.items.get(i)).code);
			}
			// With no racers nothing is selected, and getZeroIndex then returns -1.
			if (zeroCombo.getItemCount() > 0) 
			{
				zeroCombo.setSelectedIndex(0);
			}			
		}
		return zeroCombo;
	}

	/**
	 * This method initializes compareCombo	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getCompareCombo()
	{
		if (compareCombo == null)
		{
			compareCombo = new JComboBox();
			for (int i = 0; i < racers.items.size(); i++)
			{
				compareCombo.addItem(((TrackSeries)racers.items.get(i)).code);
			}
			// The default is a different racer from the Zero combo where possible. With three
			// racers Zero is 0 and Compare is 1; with one racer both are 0; with none the index
			// stays -1.
			if (compareCombo.getItemCount() > 1) 
			{
				compareCombo.setSelectedIndex(1);
			} else if (compareCombo.getItemCount() > 0) 
			{
				compareCombo.setSelectedIndex(0);
			}			
		}
		return compareCombo;
	}

	/**
	 * Both index getters need the setup panel to be built, since the combos are only created
	 * there.
	 */
	public final int getZeroIndex()
	{
		return zeroCombo.getSelectedIndex();
	}

	public final int getCompareIndex()
	{
		return compareCombo.getSelectedIndex();
	}

	/**
	 * This method initializes realTimeCheck	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getRealTimeCheck()
	{
		if (realTimeCheck == null)
		{
			realTimeCheck = new JCheckBox("Real time");
		}
		return realTimeCheck;
	}

	public final boolean isRealTime()
	{
		return realTimeCheck.isSelected();
	}

	public final int getSmoothingIndex() 
	{		
		return smoothingCombo.getSelectedIndex();
	}
	
	public final boolean isDashBreaks() 
	{
		return dashBreaksCheck.isSelected();
	}
	
	/**
	 * Converts the field's seconds to milliseconds, so the default text "15" gives 15000. Text
	 * that is not an int, including empty text, throws; the stack trace is printed and 10000 is
	 * returned instead.
	 */
	public final int getAnimationLength() 
	{
		int out = 10000;
		try {
			out = Integer.parseInt(lengthField.getText())*1000;
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		return out;
	}
	/**
	 * This method initializes smoothingCombo	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getSmoothingCombo()
	{
		if (smoothingCombo == null)
		{
			smoothingCombo = new JComboBox();
			// The items are "0" through "9", so the selected index always equals the smoothing
			// value shown, and index 1 is the default.
			for (int i = 0; i < 10; i++)
			{
				smoothingCombo.addItem(new Integer(i).toString());
			}
			smoothingCombo.setSelectedIndex(1);
		}
		return smoothingCombo;
	}

	/**
	 * This method initializes dashBreaksCheck	
	 * 	
	 * @return javax.swing.JCheckBox	
	 */
	private JCheckBox getDashBreaksCheck() 
	{
		if (dashBreaksCheck == null)
		{
			dashBreaksCheck = new JCheckBox("dash breaks");
			dashBreaksCheck.setText("dash breaks");
			// Dash breaks start enabled, so isDashBreaks returns true until the user clears the
			// box.
			dashBreaksCheck.setSelected(true);
		}
		return dashBreaksCheck;
	}

	/**
	 * This method initializes lengthField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getLengthField() 
	{
		if (lengthField == null)
		{
			// The default is 15 seconds. The fixed 35 by 20 preferred size sets the field's width,
			// because its cell's fill is only VERTICAL and it does not stretch across the column.
			lengthField = new JTextField();
			lengthField.setText("15");
			lengthField.setPreferredSize(new Dimension(35, 20));
		}
		return lengthField;
	}
}

/*
 * Builds a settings dialog whose Swing widgets collect map files, text settings, three bounded
 * integers, two checkboxes and a list of course addresses. The getters read the widgets' current
 * state each time they are called, trimming text and unboxing spinner values. The map and OK
 * buttons are wired to listener objects that receive this dialog. The code here only reads
 * chosenMaps, and getMapFile joins whatever that vector holds when it is called.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/** Settings dialog shown at start: the map image(s) and the addresses of the event. */
public final class MapChooserFrame extends JDialog
{
	final JFileChooser fileChooser = new JFileChooser();
	/**
	 * Package-private and read by getMapFile. The 5 is only an initial capacity, and the vector
	 * grows past it.
	 */
	Vector<File> chosenMaps = new Vector<File>(5);
	JLabel statusLabel = new JLabel("no maps chosen");

	JTextField titleField = new JTextField(30);
	JTextField listFileField = new JTextField(30);
	JTextField digiFileField = new JTextField(30);
	JTextField fidField = new JTextField(30);
	JCheckBox calendarCheck = new JCheckBox("calendar");
	JCheckBox lbViewCheck = new JCheckBox("leaderboard view");
	JSpinner alwaysDraSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99999, 1));
	/**
	 * Range 1 to 3600 with a start of 5, so the model keeps getInterval from returning below 1.
	 */
	JSpinner intervalSpinner = new JSpinner(new SpinnerNumberModel(5, 1, 3600, 1));
	JSpinner immovSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 99999, 1));
	JTextArea kmlArea = new JTextArea(3, 30);

	public MapChooserFrame()
	{
		super();
		setTitle("GPSsbit-maker");

		JButton mapButton = new JButton("Choose map(s)...");
		mapButton.addActionListener(new MapChooserAction(this));
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new DialogCloseListener(this));

		// Zero rows lets the grid grow as needed with two columns, so components must be added in
		// pairs. A single extra add would shift every later label into the field column.
		JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		fields.add(mapButton);
		fields.add(statusLabel);
		addRow(fields, "title", titleField);
		addRow(fields, "list file", listFileField);
		addRow(fields, "digi file", digiFileField);
		addRow(fields, "fid", fidField);
		addRow(fields, "always dra", alwaysDraSpinner);
		addRow(fields, "interval (s)", intervalSpinner);
		addRow(fields, "immov (s)", immovSpinner);
		// The two checkboxes share one grid row, filling both columns.
		fields.add(calendarCheck);
		fields.add(lbViewCheck);

		JPanel kmlPanel = new JPanel(new BorderLayout());
		kmlPanel.add(new JLabel("course files (one address a line)"), BorderLayout.NORTH);
		kmlPanel.add(new JScrollPane(kmlArea), BorderLayout.CENTER);

		JPanel content = new JPanel(new BorderLayout(4, 4));
		content.add(fields, BorderLayout.NORTH);
		content.add(kmlPanel, BorderLayout.CENTER);
		content.add(okButton, BorderLayout.SOUTH);
		setContentPane(content);
		// pack sizes the dialog first so that setLocationRelativeTo(null) can center the final
		// size on the screen.
		pack();
		setLocationRelativeTo(null);
	}

	private static void addRow(JPanel panel, String label, java.awt.Component field)
	{
		panel.add(new JLabel(label));
		panel.add(field);
	}

	/** The chosen map files, joined by "|"; "" when none is chosen. */
	public final String getMapFile()
	{
		String maps = "";
		for (int i = 0; i < chosenMaps.size(); i++)
		{
			// Example: files a.png then b.png give "a.png|b.png", and an empty vector skips the
			// loop and returns "".
			maps = maps + (i > 0 ? "|" : "") + chosenMaps.get(i).getPath();
		}
		return maps;
	}

	public final String getMapTitle()
	{
		return titleField.getText().trim();
	}

	public final String getListFile()
	{
		return listFileField.getText().trim();
	}

	public final String getDigiFile()
	{
		return digiFileField.getText().trim();
	}

	public final String getFid()
	{
		return fidField.getText().trim();
	}

	public final boolean isCalendarEnabled()
	{
		return calendarCheck.isSelected();
	}

	public final boolean isLbViewEnabled()
	{
		return lbViewCheck.isSelected();
	}

	public final int getAlwaysDra()
	{
		// The cast holds because a SpinnerNumberModel built from int arguments stores Integer
		// values.
		return ((Integer) alwaysDraSpinner.getValue()).intValue();
	}

	public final int getInterval()
	{
		return ((Integer) intervalSpinner.getValue()).intValue();
	}

	public final int getImmov()
	{
		return ((Integer) immovSpinner.getValue()).intValue();
	}

	public final Vector getKmls()
	{
		Vector kmls = new Vector(5);
		// Lines are trimmed, so a trailing "\r" is dropped, and blank lines are skipped. Example:
		// "a\n\n b \n" yields [a, b].
		String[] lines = kmlArea.getText().split("\n");
		for (int i = 0; i < lines.length; i++)
		{
			if (lines[i].trim().length() > 0)
			{
				kmls.add(lines[i].trim());
			}
		}
		return kmls;
	}
}

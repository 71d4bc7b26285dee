/*
 * Table cell editor for Color values. getTableCellEditorComponent stores the cell's color and
 * returns a borderless button. Clicking that button opens a modal chooser dialog, and when the
 * dialog closes the editor tells the table that editing has stopped. The table then reads the
 * stored color through getCellEditorValue.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.table.TableCellEditor;

// A simple color cell editor
public final class ColorCellEditor extends AbstractCellEditor
			implements ActionListener,TableCellEditor
{
	private JButton button;
	private JColorChooser chooser;
	private JDialog dialog;
	private Color color;
	
	public ColorCellEditor ()
	{
		button = new JButton ();
		button.setActionCommand ("edit");
		button.addActionListener (this);
		button.setBorderPainted (false);
		chooser = new JColorChooser ();
		chooser.setPreviewPanel (new JPanel ());
		// Needs at least three default chooser panels, or the lookups below throw
		// ArrayIndexOutOfBoundsException.
		AbstractColorChooserPanel[] chPan = chooser.getChooserPanels();
		// Clean up by removing 2 unnecessary panels
		chooser.removeChooserPanel (chPan[2]);
		chooser.removeChooserPanel (chPan[1]);
		// The editor itself is the dialog's OK listener, so OK reaches the else branch of
		// actionPerformed. Cancel has no listener and leaves color unchanged.
		dialog = JColorChooser.createDialog (button, "Pick a Color", true, chooser, this, null);				
	}

	public final void actionPerformed (ActionEvent ae)
	{
		if ("edit".equals (ae.getActionCommand ()))
		{
			button.setBackground (color);
			chooser.setColor (color);
			dialog.setLocation(1, 640);
			dialog.setVisible (true);
			// Runs only after the modal dialog returns, so the table gets the picked color after
			// OK and the cell's original color after Cancel.
			fireEditingStopped ();
		}
		else
		{
			color = chooser.getColor ();
		}
	}

	public final Object getCellEditorValue ()
	{
		return color;
	}

	public final Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int row, int column)
	{
		color = (Color) value;
		return button;
	}
}

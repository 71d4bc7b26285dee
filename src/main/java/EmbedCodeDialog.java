/*
 * Shows export results as copyable embed instructions in a one-column grid: a head and body label,
 * a fixed heading, an editable text field preset to a script tag, a second heading, a text pane
 * that fills the spare space, and a footer label. A Close button in a separate strip along the
 * bottom disposes the dialog through CloseListener. The constructor first builds every component
 * with placeholder text. Only at the end does it write the caller's head, body, page and footer
 * strings into the two top labels, the pane and the footer.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

/**
 *
 * Embed code dialog of GPSsbit
 *
 */

public final class EmbedCodeDialog extends JDialog {
	/**
	 * Holds the seven grid rows. The button strip is added to the content pane's south side
	 * instead, so it stays outside this grid.
	 */
	private final JPanel contentPanel = new JPanel();
	private JTextField scriptField;
	private JLabel headLabel;
	private JLabel bodyLabel;
	private JLabel footerLabel;
	private JTextPane pagePane;

	/**
	* Create the dialog
	*/
	public EmbedCodeDialog(Frame owner, String head, String body, String page, String footer) {
		super(owner);
		setTitle("GPSsbit export");
		setBounds(100, 100, 606, 357);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		// There is one column, and its weight of 1.0 lets the horizontally filled rows stretch
		// with the dialog. Each array has one trailing entry beyond the rows or column actually
		// used.
		gbl_contentPanel.columnWidths = new int[]{0, 0};
		gbl_contentPanel.rowHeights = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
		gbl_contentPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		// Only row 5, the page pane, has a nonzero weight, so it alone takes the extra height when
		// the dialog is resized.
		gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		contentPanel.setLayout(gbl_contentPanel);
		// Placeholder text, replaced by the head parameter at the end of the constructor.
		headLabel = new JLabel("New label");
		GridBagConstraints gbc_headLabel = new GridBagConstraints();
		gbc_headLabel.anchor = GridBagConstraints.WEST;
		gbc_headLabel.insets = new Insets(0, 0, 5, 0);
		gbc_headLabel.gridx = 0;
		gbc_headLabel.gridy = 0;
		contentPanel.add(headLabel, gbc_headLabel);
		bodyLabel = new JLabel("New label");
		GridBagConstraints gbc_bodyLabel = new GridBagConstraints();
		gbc_bodyLabel.anchor = GridBagConstraints.WEST;
		gbc_bodyLabel.insets = new Insets(0, 0, 5, 0);
		gbc_bodyLabel.gridx = 0;
		gbc_bodyLabel.gridy = 1;
		contentPanel.add(bodyLabel, gbc_bodyLabel);
		JLabel headEmbedLabel = new JLabel("Insert this to <head>-section (only once in each web page)");
		headEmbedLabel.setFont(new Font("Segoe UI", Font.BOLD, 12));
		GridBagConstraints gbc_headEmbedLabel = new GridBagConstraints();
		gbc_headEmbedLabel.insets = new Insets(0, 0, 5, 0);
		gbc_headEmbedLabel.anchor = GridBagConstraints.WEST;
		gbc_headEmbedLabel.gridx = 0;
		gbc_headEmbedLabel.gridy = 2;
		contentPanel.add(headEmbedLabel, gbc_headEmbedLabel);
		scriptField = new JTextField();
		scriptField.setText("<script type=\"text/javascript\" src=\"http://www.gpsseuranta.net/gpssbit.js\"></script>");
		GridBagConstraints gbc_scriptField = new GridBagConstraints();
		gbc_scriptField.insets = new Insets(0, 0, 5, 0);
		gbc_scriptField.fill = GridBagConstraints.HORIZONTAL;
		gbc_scriptField.gridx = 0;
		gbc_scriptField.gridy = 3;
		contentPanel.add(scriptField, gbc_scriptField);
		// Ten columns only sets the preferred width; the horizontal fill still stretches the field
		// across the dialog.
		scriptField.setColumns(10);
		JLabel bodyEmbedLabel = new JLabel("and this to desired place in web page");
		bodyEmbedLabel.setFont(new Font("Segoe UI", Font.BOLD, 12));
		GridBagConstraints gbc_bodyEmbedLabel = new GridBagConstraints();
		gbc_bodyEmbedLabel.insets = new Insets(0, 0, 5, 0);
		gbc_bodyEmbedLabel.anchor = GridBagConstraints.WEST;
		gbc_bodyEmbedLabel.gridx = 0;
		gbc_bodyEmbedLabel.gridy = 4;
		contentPanel.add(bodyEmbedLabel, gbc_bodyEmbedLabel);
		pagePane = new JTextPane();
		GridBagConstraints gbc_pagePane = new GridBagConstraints();
		gbc_pagePane.insets = new Insets(0, 0, 5, 0);
		gbc_pagePane.fill = GridBagConstraints.BOTH;
		gbc_pagePane.gridx = 0;
		gbc_pagePane.gridy = 5;
		contentPanel.add(pagePane, gbc_pagePane);
		footerLabel = new JLabel("and copy ... to same folder with web page");
		footerLabel.setFont(new Font("Segoe UI", Font.BOLD, 12));
		GridBagConstraints gbc_footerLabel = new GridBagConstraints();
		gbc_footerLabel.anchor = GridBagConstraints.WEST;
		gbc_footerLabel.gridx = 0;
		// This is the last row, so unlike the rows above it, it gets no bottom inset.
		gbc_footerLabel.gridy = 6;
		contentPanel.add(footerLabel, gbc_footerLabel);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				JButton okButton = new JButton("Close");
				okButton.addActionListener(new CloseListener(this));
				okButton.setActionCommand("OK");
				buttonPane.add(okButton);
				// Makes Close the root pane's default button, so pressing Enter in the dialog can
				// close it.
				getRootPane().setDefaultButton(okButton);
			}
		}
		
		headLabel.setText(head);
		bodyLabel.setText(body);
		pagePane.setText(page);
		footerLabel.setText(footer);
	}
}

/*
 * Builds a fixed 155 by 100 status box with a status text line above a progress bar in the center,
 * an HTML caption built from the given title at the bottom, and a red border. Callers update it
 * through setStatusText and setProgress, which forward to the two components created in the
 * constructor.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

public final class ProgressPanel extends JPanel {

    private String version = "ver 2012-04-22";
    private String html;
    private JLabel statusLabel = null;
    private JLabel infoLabel = null;
    private JProgressBar progressBar = null;
    private JPanel progressPanel = null;

    public ProgressPanel(String title) {
    	super();
    	// The caption is HTML so the JLabel can show centered, multi-line, mixed-color text; the
    	// title is inserted without escaping, so any markup in it is rendered.
    	html = new StringBuilder()
    			.append("<html>")
    			.append("<font size=\"2\">")
    			.append("<p align=\"center\">")
    			.append("<i>")
    			.append(title)
    			.append("</i>")
    			.append("<br>")
    			.append(version)
    			.append("<br>")
    			.append("Powered by ")
    			.append("</font><font size=\"2\" color=\"red\"><b>")
    			.append("ROUTEWISE & LAPSYNC")
    			.append("</b>")
    			.append("</p>")
    			.append("</html>")
    			.toString();
    	
        statusLabel = new JLabel();
        progressBar = new JProgressBar();
        progressBar.setStringPainted(true);
        
        GridBagConstraints gbc1 = new GridBagConstraints();
        gbc1.gridx = 0; // Column 0
        gbc1.gridy = 0; // Row 0
        
        GridBagConstraints gbc2 = new GridBagConstraints();
        gbc2.gridx = 0; // Column 0
        gbc2.gridy = 1; // Row 1
        progressPanel = new JPanel();
        progressPanel.setLayout(new GridBagLayout());
        progressPanel.setBackground(Color.lightGray);
        // The bar is added first, but GridBagLayout places components by gridy, so the status
        // label in row 0 still appears above it.
        progressPanel.add(progressBar, gbc2);
        progressPanel.add(statusLabel, gbc1);
        infoLabel = new JLabel();
        infoLabel.setText(html);
        infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
        setLayout(new BorderLayout());
        setBackground(Color.lightGray);
        add(infoLabel, BorderLayout.SOUTH);
        add(progressPanel, BorderLayout.CENTER);
        setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.red));
    }

    public final void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    /**
     * Preferred, minimum and maximum sizes all return the same value, so layouts can neither grow
     * nor shrink the panel.
     */
    public final Dimension getPreferredSize() {
        return new Dimension(155, 100);
    }

    public final Dimension getMinimumSize() {
        return new Dimension(155, 100);
    }

    public final Dimension getMaximumSize() {
        return new Dimension(155, 100);
    }

    public final void setStatusText(String text) {
        statusLabel.setText(text);
    }

    /**
     * With the bar's default range of 0 to 100, the value reads directly as a percent in the
     * painted string.
     */
    public final void setProgress(int percent) {
        progressBar.setValue(percent);
    }
}

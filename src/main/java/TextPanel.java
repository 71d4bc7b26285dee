/*
 * Draws a ranked list of ResultEntry rows as text into an offscreen ARGB image, and paintComponent
 * copies that image onto the panel. recreateBuffer must run once the panel has a positive size,
 * because drawLines does nothing without a buffer. Resizing triggers the owner's relayout through
 * ResizeAdapter, and refresh asks the owner to apply the timing engine's stored leaderboard again.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public final class TextPanel extends JPanel {
	private BufferedImage buffer;
	MainWindow owner;
	private ImageIcon startIcon = null;
	private ImageIcon endIcon = null;
	int offsetX = 0;
	int offsetY = 0;
	private boolean ready = false;
	int spacing = 1;


	public TextPanel (MainWindow owner) {
		super();
		this.owner = owner;
		addComponentListener(new ResizeAdapter(this));
	}

	/**
	 * Skips zero or negative sizes, which BufferedImage rejects, and keeps the old buffer in that
	 * case; a new buffer starts fully transparent.
	 */
	public final void recreateBuffer() {
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0) return;
		buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
	}

	/** Draws the engine's last ranking again. */
	public final void refresh() {
		owner.applyLeaderboard(owner.timing.leaderboardRows);
	}


	/**
	 * Clears the buffer to white and draws the rows from index to the end, starting one row below
	 * textOffset plus offsetY. Ranked rows get their 1-based position, padded with two spaces for
	 * positions 1 to 9. A blank prefix is used instead when info is hidden, for unranked rows that
	 * are hidden, and for rows with a distance under 1. Rows alternate between black and a second
	 * colour, and marked ranked rows are grey. The panel itself is not repainted here.
	 */
	public final void drawLines(Vector lines, int index, int textOffset, int fontSize, boolean addNumbers, 
			boolean showUnranked, boolean hideInfo) {
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <=0) return;
		if (buffer == null) return;
		Graphics2D g = buffer.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				   RenderingHints.VALUE_ANTIALIAS_ON);
		g.setFont(new Font("Arial", Font.BOLD, fontSize));
		g.setColor(Color.white);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.black);
		FontMetrics fontMetrics = g.getFontMetrics();
		// For example, an ascent of 15, a descent of 4 and a spacing of 1 give 20 pixels per row.
		int rowHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent() + spacing;
		int rowPosition = textOffset + offsetY + rowHeight;
		boolean infoReady = false;
		String lineNumber;

		for (int i = index; i < lines.size(); i++) {
			// + 1, koska 0:sta alkava indeksi
			if (hideInfo) {
				lineNumber = "  ";
			} else if (((ResultEntry)lines.get(i)).unranked && !showUnranked) {
				lineNumber = "  ";
			} else if (((ResultEntry)lines.get(i)).distance < 1d) {
				lineNumber = "  ";
			} else {
				lineNumber = (i + 1) + ".";
				if (i < 9) lineNumber += "  ";
			}
			if (i % 2 == 0) {
				g.setColor(Color.BLACK);
			} else {
				g.setColor(new Color(76, 0, 190));
			}
			if (((ResultEntry)lines.get(i)).marked && !((ResultEntry)lines.get(i)).unranked) {
				g.setColor(Color.gray);
			}
			g.drawString(lineNumber + ((ResultEntry)lines.get(i)).formatLabel(infoReady, addNumbers, showUnranked, hideInfo), 5 + offsetX, rowPosition);
			// Leaves one empty row between a hidden unranked row and a ranked row that follows it.
			if (((ResultEntry)lines.get(i)).unranked && i < lines.size() - 1 && 
				!((ResultEntry)lines.get(i + 1)).unranked && !showUnranked) {
				rowPosition += rowHeight;
			}
			// infoReady becomes true after the first ranked row and stays true for every later row
			// passed to formatLabel.
			if (!((ResultEntry)lines.get(i)).unranked) {
				infoReady = true;
			}
			rowPosition += rowHeight;
		}

	}
	/**
	 * Copies the top-left, panel-sized region of the buffer without scaling.
	 */
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(buffer, 0, 0, getWidth(), getHeight(), 0, 0, getWidth(), getHeight(), null);
	}
}

/*
 * Draws a TrackSeries cell on one shared JPanel. getTableCellRendererComponent stores the entry,
 * the selection flag and the background, and paintComponent draws from whatever was stored last.
 * Compact entries get a gradient fading to pink. The code text is black, red when timeShift is
 * nonzero, or gray when there are no points. Below it come the label, then either timeText or the
 * signed shift, and then the status.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class EntryCellRenderer extends JPanel implements TableCellRenderer
{
	/**
	 * Written by every getTableCellRendererComponent call, because Swing reuses this single panel
	 * for all cells.
	 */
	private boolean selected = false;
	private Color background = Color.white;
	private TrackSeries entry;

	public EntryCellRenderer ()
	{
		setOpaque (true);
	}

	public final Component getTableCellRendererComponent (JTable table, Object value, boolean selected, boolean focus, int row, int column)
	{
		entry = (TrackSeries) value;
		background = selected ? table.getSelectionBackground(): table.getBackground();
		this.selected = selected; 
		return this;
	}

	@Override
	public final void paintComponent (Graphics g)
	{
		// A null value paints nothing, not even the background, since super.paintComponent is
		// never called.
		if (entry != null) {
			int width;
			int height;
			Graphics2D g2 = (Graphics2D) g;
			GradientPaint gradient;
			width = getWidth();
			height = getHeight();
			if (entry.compact) {
				if (selected) {
						gradient = new GradientPaint (0, 0, new Color (184, 207, 229), width, height, new Color (255, 168, 168), false);
				}
				else {
					gradient = new GradientPaint (0, 0, new Color (255, 255, 255), width, height, new Color (255, 168, 168), true);
				}
				g2.setPaint (gradient);
				g2.fillRect (0, 0, width, height );
			}
			else {
				if (selected) {
					gradient = new GradientPaint (0, 0, new Color (184, 207, 229), width, height, new Color (255, 255, 255), false);
					g2.setPaint (gradient);
					g2.fillRect (0, 0, width, height);
				}
				else {
					g.setColor (background);
					g2.fillRect (0, 0, width, height);
				}
			}
			if (entry.pointCount() > 0) {
				if (entry.timeShift == 0) g2.setColor (Color.BLACK);
				else g2.setColor (Color.RED);
			}
			else g2.setColor (Color.GRAY);
			g2.setFont (new Font ("Dialog", Font.BOLD, 11));
			g2.drawString (entry.code, 2, 13);			
			g2.setColor (Color.BLACK);
			g2.setFont (new Font ("Dialog", Font.PLAIN, 10));
			g2.drawString (entry.label, 2, 24);
			if (entry.timeShift == 0) g2.drawString (entry.timeText, 40, 24);
			else {
				g2.setColor (Color.RED);
				// Example: timeShift -3725 gives shift 3725, hours 1, mins 2, secs 5, which prints
				// "-1:02:05". A shift of 65 gives "+1:05" with no hours part.
				int shift = entry.timeShift;
				if (shift < 0) shift *= -1;
				int mins = (shift % 3600) / 60;
				int secs = (shift % 60);
				int hours = (shift / 3600);
				boolean negative = (entry.timeShift < 0);
				String sign = "+";
				if (negative) sign = "-";
				String ahours = "";
				if (hours > 0) ahours = String.valueOf(hours) + ":";
				String amin = String.valueOf(mins);
				String asec = String.valueOf(secs);
				String adash = "";
				// Minutes are zero-padded only when an hours part comes before them.
				if ((mins < 10) && (hours > 0)) adash = "0";
				String ashift = sign + ahours + adash + amin + ":" + asec;
				if (secs < 10) ashift = sign + ahours + adash + amin + ":0" + asec;
				g2.drawString (ashift, 40, 24);
			}
			g2.setFont (new Font ("Dialog", Font.PLAIN, 9));
			g.setColor (Color.BLACK);
			g2.drawString (entry.status, 88, 24);
		}
	}
}

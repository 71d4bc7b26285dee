/*
 * Draws a translucent, red-bordered legend of Series entries onto a Graphics2D, one row per entry
 * with a colour swatch, description, name and, when any entry has a positive order, a LIVE or RE
 * tag. setEntries supplies the list; drawPanel measures every entry to size the panel, clips the
 * rows to maxHeight starting at scrollOffset, and records the panel size and the scroll arrow
 * rectangles. Callers read those results afterwards through the getters, upArrow and downArrow,
 * and getEntryAt uses the lineHeight and scrollOffset left by the last draw to map a position to
 * an entry id.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.Vector;

public final class EntryListPanel {

    /**
     * Point size of the bold Arial text; drawPanel draws nothing while it is 0, and the tag font
     * uses three points less.
     */
    public int fontSize = 12;
    private int maxHeight = 100;

    private int panelWidth = 0;
    private int panelHeight = 0;
    private int lineHeight = 0;
    /**
     * Index of the first entry drawn; rows before it are scrolled out of view, and an up arrow is
     * shown whenever it is above 0.
     */
    public int scrollOffset = 0;
    public int entryCount = 0;
    private boolean hasPrevious = false;
    /**
     * Set by drawPanel when the remaining rows do not fit in maxHeight, which also makes it draw
     * the down arrow.
     */
    public boolean truncated = false;
    /**
     * Hit rectangles of the scroll arrows from the last draw, null when that arrow was not drawn.
     */
    public Rectangle upArrow = null;
    public Rectangle downArrow = null;

    private Vector entries = new Vector(100);

    /**
     * Replaces the list and caches its size; elements are read back as Series by drawPanel and
     * getEntryAt.
     */
    public final void setEntries(Vector entries) {
        this.entries = entries;
        this.entryCount = entries.size();
    }

    public final void drawPanel(Graphics2D g, int x, int y) {

        FontMetrics font_info;
        int visible_rows;
        int name_width = 0;
        int description_width = 0;
        int w1;
        boolean live = false;
        int tag_width = 0;
        int live_width = 0;
        int re_width = 0;

        if (entries.size() == 0)
            return;

        if (fontSize == 0)
            return;
        // Calculate panel dimensions

        int[] xPoints = new int[3];
        int[] yPoints = new int[3];

        g.setFont(new Font("Arial", Font.BOLD, fontSize));
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        font_info = g.getFontMetrics();
        // Row pitch is the font's maximum ascent plus descent plus one pixel; it drives every row
        // position, the truncation test and getEntryAt.
        lineHeight = font_info.getMaxAscent() + font_info.getMaxDescent() + 1;

        // Widest name and widest description are taken over all entries, not just the visible
        // ones, so the panel width stays the same while scrolling; each gets 2 pixels of slack.
        for (int i = 0; i < entries.size(); i++) {
            w1 = font_info.stringWidth(((Series) entries.elementAt(i)).name) + 2;
            if (w1 > name_width) name_width = w1;
            w1 = font_info.stringWidth(((Series) entries.elementAt(i)).description) + 2;
            if (w1 > description_width) description_width = w1;
            if (((Series) entries.elementAt(i)).order > 0) live = true;
        }

        if (live) {
            // we need extra room to display "LIVE" or "RE"
            g.setFont(new Font("Arial", Font.BOLD | Font.ITALIC, fontSize - 3));
            font_info = g.getFontMetrics();
            // The tag column is sized from LIVE plus 10 pixels of padding; the two label widths
            // are kept so each tag can be right-aligned against the panel edge.
            tag_width = font_info.stringWidth("LIVE") + 10;
            live_width = font_info.stringWidth("LIVE");
            re_width = font_info.stringWidth("RE");
            g.setFont(new Font("Arial", Font.BOLD, fontSize));
        }

        // Trim the panel if necessary
        truncated = false;
        hasPrevious = scrollOffset > 0;
        visible_rows = entries.size() - scrollOffset;
        // Example: 10 entries, scrollOffset 2, lineHeight 15 and maxHeight 100 give 8 rows needing
        // 120 pixels, more than 100, so only 100 / 15 = 6 rows are drawn and panelHeight becomes
        // 90.
        if ((entries.size() - scrollOffset) * lineHeight > maxHeight) {
            truncated = true;
            visible_rows = maxHeight / lineHeight;
        }

        // A maximum of 2 means every description measured zero wide, so the description column is
        // dropped entirely.
        if (description_width == 2) description_width = 0;
        // The 20 pixels cover the swatch and its gaps between the description and name columns.
        panelWidth = 20 + description_width + name_width + tag_width;
        panelHeight = visible_rows * lineHeight;

        g.setColor(Color.white);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f));
        g.fillRoundRect(x, y, panelWidth, panelHeight + 3, 8, 8);
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
        g.setColor(Color.red);
        g.setStroke(new BasicStroke(2f));
        g.drawRoundRect(x, y, panelWidth, panelHeight + 3, 8, 8);


        // Row r = i - scrollOffset has its text baseline at y + (r + 1) * lineHeight and its
        // swatch starting 6 pixels below the row top at y + r * lineHeight.
        for (int i = scrollOffset; i < scrollOffset + visible_rows; i++) {
            g.setColor(((Series) entries.elementAt(i)).color);
            g.fillRoundRect(x + 3 + description_width, y + (((i - scrollOffset + 1) * lineHeight) - lineHeight) + 6, 15, lineHeight - 6, 8, 8);
            if (((Series) entries.elementAt(i)).hidden) {
                g.setColor(Color.black);
                g.drawRoundRect(x + 3 + description_width, y + (((i - scrollOffset + 1) * lineHeight) - lineHeight) + 6, 15, lineHeight - 6, 8, 8);
            }
            // Name and description are black when enabled, gray when disabled, and red for hidden
            // entries whatever their enabled state; hidden swatches also get a black outline.
            if (((Series) entries.elementAt(i)).enabled)
                g.setColor(Color.black);
            else
                g.setColor(Color.gray);
            if (((Series) entries.elementAt(i)).hidden)
                g.setColor(Color.RED);
            g.drawString(((Series) entries.elementAt(i)).name, x + 20 + description_width, y + ((i - scrollOffset + 1) * lineHeight));
            g.drawString(((Series) entries.elementAt(i)).description, x + 3, y + ((i - scrollOffset + 1) * lineHeight));
            if (live) {
                g.setFont(new Font("Arial Bold", Font.BOLD | Font.ITALIC, fontSize - 3));
                // Once any entry is live, every row gets a tag: red LIVE for order 1 and black RE
                // for every other order.
                if (((Series) entries.elementAt(i)).order == 1) {
                    g.setColor(Color.red);
                    g.drawString("LIVE", x + panelWidth - live_width - 3, y + ((i - scrollOffset + 1) * lineHeight));
                } else {
                    g.setColor(Color.black);
                    g.drawString("RE", x + panelWidth - re_width - 3, y + ((i - scrollOffset + 1) * lineHeight));
                }
                g.setFont(new Font("Arial", Font.BOLD, fontSize));
            }
        }


        // Cleared before the arrows are redrawn so hit areas from an earlier draw do not outlive
        // it.
        upArrow = null;
        downArrow = null;


        if (truncated) {
            g.setColor(Color.red);
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
            // The down arrow box sits just right of the panel, aligned with its bottom edge.
            g.fillRoundRect(x + panelWidth + 1, y + panelHeight - 17, 14, 20, 8, 8);
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
            g.setColor(Color.black);
            xPoints[0] = x + panelWidth + 4;
            xPoints[1] = x + panelWidth + 14;
            xPoints[2] = x + panelWidth + 9;
            yPoints[0] = y + panelHeight - 9;
            yPoints[1] = y + panelHeight - 9;
            yPoints[2] = y + panelHeight - 2;
            g.fillPolygon(xPoints, yPoints, 3);
            g.setColor(Color.red);
            g.setStroke(new BasicStroke(2f));
            g.drawRoundRect(x + panelWidth + 1, y + panelHeight - 17, 14, 20, 8, 8);
            downArrow = new Rectangle(x + panelWidth + 1, y + panelHeight - 17, 14, 20);
        }
        if (hasPrevious) {
            g.setColor(Color.red);
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
            // The up arrow box sits just right of the panel at its top edge, with the triangle
            // pointing upward.
            g.fillRoundRect(x + panelWidth + 1, y, 14, 20, 8, 8);
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
            g.setColor(Color.black);
            xPoints[0] = x + panelWidth + 4;
            xPoints[1] = x + panelWidth + 14;
            xPoints[2] = x + panelWidth + 9;
            yPoints[0] = y + 13;
            yPoints[1] = y + 13;
            yPoints[2] = y + 6;
            g.fillPolygon(xPoints, yPoints, 3);
            g.setColor(Color.red);
            g.setStroke(new BasicStroke(2f));
            g.drawRoundRect(x + panelWidth + 1, y, 14, 20, 8, 8);
            upArrow = new Rectangle(x + panelWidth + 1, y, 14, 20);
        }

    }

    public final int getPanelHeight() {
        return panelHeight;
    }

    public final int getPanelWidth() {
        return panelWidth;
    }

    public final void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * y is measured from the panel top; with lineHeight 15 and scrollOffset 4, y = 35 selects row
     * 2, so the id of entry 6 is returned.
     */
    public final String getEntryAt(int y) {
        return ((Series) entries.get(scrollOffset + y / lineHeight)).id;

    }
}

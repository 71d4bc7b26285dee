/*
 * Table cell renderer that draws a cell's Color value as a rounded swatch over the table's normal
 * or selection background. getTableCellRendererComponent stores both colours in fields and returns
 * this same panel, and paintComponent then draws from those fields, so the render call must come
 * before each paint.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class ColorCellRenderer extends JPanel implements TableCellRenderer {

    private Color foreground= Color.white;

    private Color background= Color.white;

    public ColorCellRenderer() {

        super();

        this.setOpaque(true);

    }

    public final Component getTableCellRendererComponent(final JTable table,
                                final Object value,
                                final boolean isSelected,
                                final boolean isFocused,
                                final int row,
                                final int col) {

        // Any cell value that is not a Color throws ClassCastException here.
        this.foreground =  (Color)value;

        this.background =  isSelected? table.getSelectionBackground() : table.getBackground();

        return this;

    }

    @Override
    public final void paintComponent(final Graphics g) {

        final Graphics2D g2 = (Graphics2D)g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                 RenderingHints.VALUE_ANTIALIAS_ON);

        g2.setColor(this.background);

        final int width = this.getWidth();

        final int height = this.getHeight();

        g2.fillRect(0,0,width,height);

        g2.setColor(this.foreground);

        // Insets of 3 px left and right and 4 px top and bottom, with 6-px corner arcs; a 60x20
        // cell gives a 54x12 swatch at (3,4).
        g2.fillRoundRect(3,4,width-6,height-8,6,6);

    }
}

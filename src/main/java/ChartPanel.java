/*
 * Renders a profile of elevation against distance into an offscreen ARGB image and shows it, with
 * an optional icon badge, in a Swing panel. drawChart reads slider and color values from the
 * settings panel and writes them onto the profile. It then converts the visible distance window
 * into pixel coordinates and paints the fill, grid, label markers and course line into the image,
 * and paintComponent copies that image to the screen. The image must exist before drawChart runs,
 * so createBuffer, or reload, which creates the image and then asks the controller to replot, has
 * to follow a size change. Mouse presses and drags become horizontal deltas sent to the
 * controller, and resizes are reported to it.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public final class ChartPanel extends JPanel {

    /**
     * Offscreen buffer sized to the panel; it stays null, or keeps its old size, until
     * createBuffer sees a non-zero width and height.
     */
    private BufferedImage image;
    MainWindow    controller;
    private ImageIcon primaryIcon   = null;
    private ImageIcon secondaryIcon = null;
    /**
     * Extra shift of the icon badge away from the bottom-right corner, accumulated by
     * adjustOffset.
     */
    private int  offsetX    = 0;
    private int  offsetY    = 0;
    private boolean   highlighted = false;
    /**
     * Selects the badge icon: 1 paints the primary icon and any other value the secondary;
     * setHighlighted flips it between 1 and 2.
     */
    private int  iconState  = 1;
    int mode;
    /**
     * X of the previous press or drag event, so each drag reports only the movement since the last
     * event.
     */
    int lastMouseX = 0;

    public ChartPanel(MainWindow controller, int mode) {
        this.controller = controller;
        this.mode       = mode;
        this.addComponentListener(new ComponentAdapter() {
            public final void componentResized(ComponentEvent event) {
                ChartPanel.this.controller.onChartResized();
            }
        });
        
        this.addMouseListener(new MouseAdapter() {
            public final void mousePressed(MouseEvent event) {
                lastMouseX = event.getX();
            }
        });
        
        this.addMouseMotionListener(new MouseMotionAdapter() {
            public final void mouseDragged(MouseEvent event) {
            	// Example: a press at 100 followed by drags to 112 and then 115 sends 12 and then
            	// 3, which add up to the total drag.
            	int diffX = event.getX() - lastMouseX;
            	lastMouseX = event.getX();
            	ChartPanel.this.controller.dragChart(diffX, getWidth());
            }
        });
        
        this.addMouseListener(new MouseAdapter() {
			public final void mouseReleased(MouseEvent e) {
				
			}
        });
    }

    /**
     * Direction 1 moves the badge offset horizontally and 2 moves it vertically; any other value
     * is ignored. Amounts add up over calls, and positive values push the badge further left or
     * up.
     */
    public final void adjustOffset(int direction, int amount) {
        if (direction == 1) {
            offsetX += amount;
        } else
        if (direction == 2) {
            offsetY += amount;
        }
    }

    /**
     * The buffer is remade first so that the controller's replot draws into an image matching the
     * current panel size.
     */
    public final void reload() {
        createBuffer();
        controller.refreshPlot();
    }

    public final void createBuffer() {
        int w = this.getWidth();
        int h = this.getHeight();
        // A zero-sized panel, for example one not yet laid out, would make BufferedImage throw, so
        // the old buffer is kept in that case.
        if (w > 0 && h > 0) {
            image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
            return;
        }
    }

    public final void drawChart(ElevationProfile profile, PlotSettingsPanel settingsPanel, boolean applySettings) {
        	
        Graphics2D g2;
        int panelWidth  = this.getWidth();
        int panelHeight = this.getHeight();
        
        // Nothing is drawn while the panel has no area; image must already be non-null when this
        // is true.
        if (panelWidth > 0 && panelHeight > 0) {
        	g2 = image.createGraphics();
            
        	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        	
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // Visible share of the total distance in percent, inverse to the zoom slider: with a
            // maximum of 100, value 1 gives (100+1-1)/100*100 = 100% and value 100 gives 1%.
            double horizontalSpan = (double)(settingsPanel.hZoomSlider.getMaximum() + 1 - settingsPanel.hZoomSlider.getValue()) / (double)settingsPanel.hZoomSlider.getMaximum() * 100D;
            int startIndex;
            int endIndex;
            // When false, the profile keeps the values from the last call that applied settings,
            // so only the distance window and the drawing are recomputed.
            if (applySettings == true) {
                
                double plotLeft         = (double)settingsPanel.x1Slider.getValue();
                double plotRight        = (double)settingsPanel.x2Slider.getValue();
                double plotBottom       = (double)settingsPanel.y1Slider.getValue();
                double plotTop          = (double)settingsPanel.y2Slider.getValue();
                // The pan slider is divided by 3 to give a center percent, so slider value 150
                // centers the view at 50% of the distance.
                double horizontalCenter = (double)settingsPanel.hPanSlider.getValue() / 3D;
                double verticalPosition = (double)settingsPanel.vPanSlider.getValue();
                // The vertical span percent falls as the zoom slider rises: slider value 20 shows
                // 80% of the elevation range.
                double verticalZoom     = 100 - settingsPanel.vZoomSlider.getValue();
                
                Color lineColor         = settingsPanel.lineColorLabel.getBackground();
                Color vgridColor        = settingsPanel.vgridColorLabel.getBackground();
                Color gridStyle         = settingsPanel.hgridColorLabel.getBackground();
                Color fillStyle         = settingsPanel.backgroundColorLabel.getBackground();
                Color courseBgColor     = settingsPanel.courseBgLabel.getBackground();
                int courseWidth         = settingsPanel.courseWidthSlider.getValue();
                int lineWidth           = settingsPanel.lineWidthSlider.getValue();
                int gridLineWidth       = settingsPanel.gridLineWidthSlider.getValue();
                int labelFontSize       = settingsPanel.labelFontSlider.getValue();
                int gridFontSize        = settingsPanel.fontSizeSlider.getValue();

                // keep the plot bounds ordered and non-empty
                double temp;
                // Worked example: a left of 70 and a right of 30 become 30 and 70, and a pair of
                // equal values 40 and 40 becomes 40 and 41.
                if (plotLeft > plotRight) {
                    temp = plotRight;
                    plotRight = plotLeft;
                    plotLeft = temp;
                }
                if (plotRight == plotLeft) {
                    plotRight = plotLeft + 1.0D;
                }
                if (plotBottom > plotTop) {
                    temp = plotTop;
                    plotTop = plotBottom;
                    plotBottom = temp;
                }
                if (plotTop == plotBottom) {
                    plotTop = plotBottom + 1.0D;
                }
                // While a drag is in progress, the center set by dragging is kept instead of being
                // reset from the pan slider.
                if (!profile.dragging) {
                    profile.centerPercentX = horizontalCenter;
                }
                profile.centerPercentY = verticalPosition;
                profile.spanPercentY = verticalZoom;
                profile.elevationRange = profile.maxElevation - profile.minElevation;
                // The vertical window is centered at centerPercentY of the range and is
                // spanPercentY wide: min 100, max 300, center 50 and span 80 give 200 ± 80, that
                // is 120 to 280.
                profile.minY = profile.minElevation + profile.elevationRange * profile.centerPercentY / 100.0D - profile.spanPercentY / 100.0D / 2D * profile.elevationRange;
                profile.maxY = profile.minElevation + profile.elevationRange * profile.centerPercentY / 100.0D + profile.spanPercentY / 100.0D / 2D * profile.elevationRange;
                profile.imageHeight = panelHeight;
                profile.spanPercentX = horizontalSpan;
                profile.imageWidth = panelWidth;
                profile.originY = panelHeight;
                profile.lineColor= lineColor;
                profile.vgridColor = vgridColor;
                profile.gridColor= gridStyle;
                profile.fillColor = fillStyle;
                profile.courseBgColor = courseBgColor;
                profile.courseWidth = courseWidth;
                profile.lineWidth = lineWidth;
                profile.gridLineWidth = gridLineWidth;
                profile.labelFontSize = labelFontSize;
                profile.gridFontSize = gridFontSize;
                // Plot bounds are slider percents turned into pixels, so 10% of an 800-wide image
                // is 80; the vertical bounds are measured up from the bottom edge.
                profile.plotLeft = plotLeft / 100D * profile.imageWidth;
                profile.plotRight = plotRight / 100D * profile.imageWidth;
                profile.plotBottom = plotBottom / 100D * profile.originY;
                profile.plotTop = plotTop / 100D * profile.originY;
            }
            
            // Distance window around the center: a total of 50, center 40% and span 20% give 20 ±
            // 5, so 15 to 25. The window can extend past 0 or past the total distance.
            profile.minX = (profile.totalDistance * profile.centerPercentX / 100D) - ((profile.spanPercentX / 100D) / 2D) * profile.totalDistance;
            startIndex = profile.findSegmentIndex(profile.minX);
            // A negative index is clamped to 0 so that the point arrays start at the first point.
            if (startIndex < 0) {
                startIndex = 0;
            }
            profile.maxX = (profile.totalDistance * profile.centerPercentX / 100D) + ((profile.spanPercentX / 100D) / 2D) * profile.totalDistance;
            // The index after maxX's is used, and it is pulled back to the last point when it
            // equals the point count.
            endIndex = profile.findSegmentIndex(profile.maxX) + 1;
            if (endIndex == profile.points.size()) {
                endIndex = profile.points.size() - 1;
            }
            
            int pointCount;
            // Both ends are inclusive, so indices 3 to 7 give 5 points; the polygon arrays get two
            // extra slots to close the fill.
            int screenX[] = new int[pointCount = (endIndex - startIndex) + 1];
            int screenY[] = new int[pointCount];
            int polyX[] = new int[screenX.length + 2];
            int polyY[] = new int[screenY.length + 2];
            for (int i = 0; i < pointCount; i++) {
                // keyA is mapped linearly from minX..maxX onto plotLeft..plotRight: keyA 20 in
                // 15..25 with a plot of 50..750 gives 0.5*700+50 = 400. Points outside the window
                // land beyond the plot edges.
                screenX[i] = (int)((((DoubleFieldComparator)profile.points.get(startIndex + i)).keyA - profile.minX) / (profile.maxX - profile.minX) * (profile.plotRight - profile.plotLeft) + profile.plotLeft);
                // keyB is mapped the same way upward from plotBottom and then subtracted from
                // originY, because screen y grows downward.
                screenY[i] = (int)(profile.originY - ((((DoubleFieldComparator)profile.points.get(startIndex + i)).keyB - profile.minY) / (profile.maxY - profile.minY) * (profile.plotTop - profile.plotBottom) + profile.plotBottom));
                polyX[i] = screenX[i];
                polyY[i] = screenY[i];
            }

            g2.setFont(new Font("Arial", Font.BOLD, profile.labelFontSize));
            FontMetrics fontMetrics = g2.getFontMetrics();
            int textHeight = fontMetrics.getHeight();
            // close the filled area below the profile line
            polyX[screenX.length]     = screenX[screenX.length - 1];
            // Both closing corners sit below the plot bottom by twice the course width plus one
            // text line and 5 pixels, which is below the label baseline.
            polyY[screenX.length]     = (int)(profile.originY - profile.plotBottom + (profile.courseWidth << 1) + textHeight + 5D);
            polyX[screenX.length + 1] = screenX[0];
            polyY[screenX.length + 1] = (int)(profile.originY - profile.plotBottom + (profile.courseWidth << 1) + textHeight + 5D);
            // Pixel edges of the plot area and of the label band are published on the profile.
            profile.calloutLeft = (int)profile.plotLeft;
            profile.calloutRight = (int)profile.plotRight;
            profile.calloutTop = (int)(profile.originY - profile.plotTop);
            profile.calloutBottom = (int)(profile.originY - profile.plotBottom);
            profile.textBottom = (int)(profile.originY - profile.plotBottom + (profile.courseWidth << 1) + textHeight + 5D);
            g2.setColor(profile.fillColor);
            // The whole image is cleared to the fill color first, because the buffer is reused
            // between draws.
            g2.fillRect(0, 0, profile.imageWidth, profile.originY);
            profile.drawGridLines(g2);
            // The label font is set again after drawGridLines, which receives the same Graphics
            // and may change it.
            g2.setFont(new Font("Arial", Font.BOLD, profile.labelFontSize));
            g2.setColor(profile.courseBgColor);
            g2.fillPolygon(polyX, polyY, screenX.length + 2);
            g2.setColor(profile.vgridColor);
            g2.setStroke(new BasicStroke(profile.lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
            // Labels before minX are skipped and the first label past maxX ends the loop, which
            // assumes the labels are sorted by distance.
            for (int i = 0; i < profile.labels.size(); i++) {
            	
                if (((NamedPoint)profile.labels.get(i)).distance < profile.minX) {
                    continue;
                }
                if (((NamedPoint)profile.labels.get(i)).distance > profile.maxX) {
                    break;
                }
                // Each label gets a vertical marker from its elevation down to the plot bottom,
                // using the same mapping as the points.
                int y = (int)(profile.originY - ((((NamedPoint)profile.labels.get(i)).elevation - profile.minY) / (profile.maxY - profile.minY) * (profile.plotTop - profile.plotBottom) + profile.plotBottom));
                int x = (int)((((NamedPoint)profile.labels.get(i)).distance - profile.minX) / (profile.maxX - profile.minX) * (profile.plotRight - profile.plotLeft) + profile.plotLeft);
                g2.drawLine(x, y, x, (int)(profile.originY - profile.plotBottom));
                int width = fontMetrics.stringWidth(((NamedPoint)profile.labels.get(i)).label);
                // The text is centered on the marker and drawn textHeight + 2 pixels below the
                // plot bottom.
                g2.drawString(((NamedPoint)profile.labels.get(i)).label, (int)((double)x - (double)width / 2D), (int)(profile.originY - profile.plotBottom + (double)textHeight + 2D));
            }

            g2.setColor(profile.lineColor);
            g2.setStroke(new BasicStroke(profile.courseWidth, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
            // The course line is drawn after the fill and the markers, so it lies on top of them.
            g2.drawPolyline(screenX, screenY, pointCount);
            g2.setColor(profile.fillColor);
            // Two fill-colored bands mask everything above the plot top less one course width and
            // everything below the label row, cutting off line parts that fall outside the
            // vertical window.
            g2.fillRect(0, 0, profile.imageWidth, (int)((profile.originY - profile.plotTop) - (double)profile.courseWidth));
            g2.setColor(profile.fillColor);
            g2.fillRect(0, (int)(profile.originY - profile.plotBottom + (double)profile.courseWidth + (double)textHeight + 5D), profile.imageWidth, profile.originY);

            // The controller's overlay is painted last, on top of the chart, before the Graphics
            // is released.
            controller.paintOverlay(g2);
            g2.dispose();
            
        }
    }

    public final void paintComponent(Graphics g) {
        super.paintComponent(g);

        // The buffer is copied 1:1 at the panel size; after a resize without createBuffer, part of
        // it may be cropped or part of the panel left uncovered.
        g.drawImage(image, 0, 0, getWidth(), getHeight(), 0, 0, getWidth(), getHeight(), null);
        
        Graphics2D g2d = (Graphics2D)g;
        
        // The badge is drawn only when icons are set and the panel is highlighted.
        if (primaryIcon != null && highlighted) {
        	
            int iconWidth  = primaryIcon.getIconWidth();
            int iconHeight = primaryIcon.getIconHeight();
            // A 30% black shadow sits 6 pixels right of and below the opaque box drawn next.
            // Example: a width of 800, an icon width of 32 and offsetX 0 put the icon at x 702 and
            // its box at x 698, 40 pixels wide.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3F));
            g2d.setColor(Color.BLACK);
            g2d.fillRoundRect((getWidth() - iconWidth - 60 - offsetX) - 4, (getHeight() - offsetY - iconHeight - 60) - 4, iconWidth + 8, iconHeight + 8, 8, 8);
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0F));
            g2d.setColor(Color.BLACK);
            g2d.setStroke(new BasicStroke(4F));
            g2d.fillRoundRect((getWidth() - iconWidth - 66 - offsetX) - 4, (getHeight() - iconHeight - offsetY - 66) - 4, iconWidth + 8, iconHeight + 8, 8, 8);
            
            // The secondary icon is painted whenever the state is not 1, so it must be set
            // whenever the primary icon is.
            if (iconState == 1) {
                g2d.setColor(new Color(244, 148, 23));
                g2d.drawRoundRect((getWidth() - iconWidth - 66 - offsetX) - 4, (getHeight() - iconHeight - offsetY - 66) - 4, iconWidth + 8, iconHeight + 8, 8, 8);
                primaryIcon.paintIcon(this, g2d, getWidth() - iconWidth - offsetX - 66, getHeight() - iconHeight - offsetY - 66);
            } else
            {
                g2d.setColor(new Color(249, 156, 27));
                g2d.drawRoundRect((getWidth() - iconWidth - 66 - offsetX) - 4, (getHeight() - iconHeight - offsetY - 66) - 4, iconWidth + 8, iconHeight + 8, 8, 8);
                secondaryIcon.paintIcon(this, g2d, getWidth() - iconWidth - offsetX - 66, getHeight() - iconHeight - offsetY - 66);
            }
        }
    }

    public final void setIcons(ImageIcon primaryIcon, ImageIcon secondaryIcon) {
        this.primaryIcon   = primaryIcon;
        this.secondaryIcon = secondaryIcon;
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        if (highlighted) {
            // Each switch to highlighted flips the state: starting from 1, the first highlight
            // shows the secondary icon and the next shows the primary. Turning highlighting off
            // leaves the state alone.
            iconState = iconState != 1 ? 1 : 2;
        }
        repaint();
    }

    /**
     * Returns the live buffer field, so later draws change the image the caller holds.
     */
    public final Image getImage() {
        return image;
    }
}

/*
 * Paints a button face with two filled triangles around its vertical midline after the normal
 * button painting: one above with its tip at the left, one below with its tip at the right.
 * pointsUp picks which triangle is black (0,0,0) and which is gray (120,120,120).
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

public final class ArrowButton extends JButton {

    private int topMargin    = 15;
    private int bottomMargin = 15;
    private int lrMargin     = 2;
    boolean pointsUp = false;

    @Override
    public final void paintComponent(final Graphics g) {

        super.paintComponent(g);

        final Graphics2D g2 = (Graphics2D)g;

        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        final int width = this.getWidth();

        final int height = this.getHeight() - topMargin - bottomMargin;

        final int w = width - 2*lrMargin;

        final int[] xx = new int[3];

        final int[] yy = new int[3];

        xx[0] = lrMargin;

        xx[1] = width - lrMargin;
        xx[2] = width - lrMargin;

        // For a 20x100 button, height = 70 and w = 16, giving the upper triangle (2,39), (18,29),
        // (18,49) and the lower one (18,61), (2,51), (2,71) around the midline y = 50.
        yy[0] = height/2+topMargin-w/2-2-1;
        yy[1] = height/2+topMargin-w/2-w/2-4-1;
        yy[2] = height/2+topMargin-w/2+w/2-1;
		
	if(pointsUp) { 
            g2.setColor(new Color(0,0,0));
        } else {
            g2.setColor(new Color(120,120,120));
        }
        g2.fillPolygon(xx, yy, 3);

        xx[0] = width - lrMargin;
        xx[1] = lrMargin;
        xx[2] = lrMargin;
		
        yy[0] = height/2+topMargin+w/2+2+1;
        yy[1] = height/2+topMargin+w/2-w/2+1;
        yy[2] = height/2+topMargin+w/2+w/2+4+1;
		
	if(!pointsUp) {
            g2.setColor(new Color(0,0,0));
        } else {
            g2.setColor(new Color(120,120,120));
        }  
        g2.fillPolygon(xx, yy, 3);

    }
}

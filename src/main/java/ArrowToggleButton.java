import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JToggleButton;

/**
 * Toggle button that paints its own black glyph over the standard look: a pause symbol when
 * selected, a play arrow otherwise.
 */
public final class ArrowToggleButton extends JToggleButton {
	@Override
	public final void paintComponent(Graphics g) {
		// call base method
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		
		// enable antialiasing for smooth rendering of shapes
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// button size
		int width = getWidth();
		int height = getHeight();
		
		// Both glyphs are placed from the button's centre, so they stay centred at any size.
		if (isSelected()) {
			// use two vertical bars (pause symbol)
			int[] xList = new int[4];
			int[] yList = new int[4];
			// Bars are 18 pixels tall (9 above and below centre) and 5 wide, with a 4 pixel gap
			// between them.
			int span = 9;

			// draw bars
			// left bar first
			xList[0] = width / 2 - 2; yList[0] = height/2 - span; // top right
			xList[1] = width / 2 - 2; yList[1] = height / 2 + span; // bottom right
			xList[2] = width / 2 - 7; yList[2] = height/2 + span; // bottom left
			xList[3] = width / 2 - 7; yList[3] = height/2 - span;  // top left
			g2.setColor(new Color(0,0,0));
			g2.fillPolygon(xList,yList,4);
			
			// right bar second
			xList[0] = width / 2 + 2; yList[0] = height/2 - span; // top left
			xList[1] = width / 2 + 2; yList[1] = height / 2 + span; // bottom left
			xList[2] = width / 2 + 7; yList[2] = height/2 + span; // bottom right
			xList[3] = width / 2 + 7; yList[3] = height/2 - span;  // top right
			g2.fillPolygon(xList,yList,4);
		}
		else {
			// use a right-pointing arrow
			int[] xList = new int[3];
			int[] yList = new int[3];
			// Arrow is 14 pixels tall and 14 wide, running from 5 left of centre to its tip 9
			// right of centre.
			int span = 7;
			xList[0] = width / 2 - 5; yList[0] = height/2 + span; // bottom left
			xList[1] = width / 2 - 5; yList[1] = height/2 - span; // top left
			xList[2] = width / 2 + 9; yList[2] = height/2; // right center
			g2.setColor(new Color(0,0,0));
			g2.fillPolygon(xList,yList,3);
		}
	}
}

/*
 * Paints two filled triangles over the standard button, side by side about the centre of the
 * unpadded width. The first has its apex at the top and the second has its apex at the bottom.
 * pointsLeft decides which of the two is drawn black; the other is drawn gray.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

/**
 * "Nudge" button
 * 
 * 
 */
public final class TriangleButton extends JButton {

	private int leftPadding = 15;
	private int rightPadding = 15;
	private int arrowInset = 2;

	boolean pointsLeft = false;

	/**
	 * paint the component
	 * 
	 * @param g
	 */
	@Override
	public final void paintComponent(final Graphics g) {
		super.paintComponent(g);

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// The centre used below is width / 2 + leftPadding. For example, a 60-pixel button gives
		// width 30 and centre 30.
		int width = this.getWidth() - this.leftPadding - this.rightPadding;
		int height = this.getHeight();

		// For example, a height of 20 gives size 16. With centre 30, the first triangle's x values
		// are 30 - 8 - 3 = 19, 30 - 16 - 5 = 9 and 30 - 1 = 29.
		int size = height - this.arrowInset * 2;
		int[] x = new int[3];
		int[] y = new int[3];

		// left arrow
		y[0] = this.arrowInset;
		y[1] = height - this.arrowInset;
		y[2] = height - this.arrowInset;

		x[0] = width / 2 + this.leftPadding - size / 2 - 2 - 1;
		x[1] = width / 2 + this.leftPadding - size / 2 - size / 2 - 4 - 1;
		x[2] = width / 2 + this.leftPadding - size / 2 + size / 2 - 1;

		// The first triangle is black when pointsLeft is true and gray (120, 120, 120) otherwise;
		// the second triangle uses the opposite choice.
		if (this.pointsLeft) {
			g2.setColor(new Color(0, 0, 0));
		} else {
			g2.setColor(new Color(120, 120, 120));
		}

		g2.fillPolygon(x, y, 3);

		// right arrow
		y[0] = height - this.arrowInset;
		y[1] = this.arrowInset;
		y[2] = this.arrowInset;

		x[0] = width / 2 + this.leftPadding + size / 2 + 2 + 1;
		x[1] = width / 2 + this.leftPadding + size / 2 - size / 2 + 1;
		x[2] = width / 2 + this.leftPadding + size / 2 + size / 2 + 4 + 1;

		if (!this.pointsLeft) {
			g2.setColor(new Color(0, 0, 0));
		} else {
			g2.setColor(new Color(120, 120, 120));
		}

		g2.fillPolygon(x, y, 3);
	}
}

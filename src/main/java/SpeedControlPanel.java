/*
 * Draws four arrow groups, anchored to the right edge when mirrored and to the left edge
 * otherwise, and tracks which group the pointer is over. PressAdapter updates that group and
 * starts a Swing repeat timer, and each tick goes to SpeedRepeatListener, which moves the slider
 * by a step chosen from the group. The hovered, repeatCount, repeatTimer, delay, mirrored and
 * slider fields are shared with those listeners, and slider must be set before a tick arrives.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

public final class SpeedControlPanel extends JPanel {
	/**
	 * When true, the arrows are anchored to the right edge and slider steps become negative.
	 */
	public boolean mirrored = true;
	int delay = 100;
	private int margin = 2;
	private int arrowWidth = 12;
	private int arrowHalfHeight = 12;
	private int arrowSpacing = 2;
	private int offset = 0;
	// 0 = none, 1-4 = hovered arrow group
	int hovered = 0;
	/**
	 * Counts the ticks since the current repeat began; SpeedRepeatListener skips ticks 2 to 5.
	 */
	int repeatCount = 0;
	ValueSlider slider;
	Timer repeatTimer;
	ActionListener repeatAction = new SpeedRepeatListener(this);

	public SpeedControlPanel() {
		super();
		addMouseListener(new PressAdapter(this));
		addMouseMotionListener(new DragListener(this));
		addMouseListener(new ReleaseListener(this));
	}

	/**
	 * Maps x to group 1 to 4 in strips arrowWidth wide, counted inward from the anchored edge past
	 * the margin. A y at or beyond the height, or an x outside the strips, gives 0. For example,
	 * when not mirrored, x=10 gives 1, x=20 gives 2 and x=51 gives 0. While the panel is disabled,
	 * the old value is kept and no repaint happens.
	 */
	public final void updateHover(int x, int y) {
		if (!isEnabled()) return;
		if (mirrored) {
			if (x >= getWidth() - margin || y >= getHeight()) {
				hovered = 0;
			} else if (x >= getWidth() - arrowWidth - margin) {
				hovered = 1;
			} else if (x >= getWidth() - (arrowWidth << 1) - margin) {
				hovered = 2;
			} else if (x >= getWidth() - (3 * arrowWidth) - margin) {
				hovered = 3;
			} else if (x >= getWidth() - (4 * arrowWidth) - margin) {
				hovered = 4;
			} else {
				hovered = 0;
			}
		} else {
			if (x <= margin || y >= getHeight()) {
				hovered = 0;
			} else if (x <= arrowWidth + margin) {
				hovered = 1;
			} else if (x <= (arrowWidth << 1) + margin) {
				hovered = 2;
			} else if (x <= 3 * arrowWidth + margin) {
				hovered = 3;
			} else if (x <= (4 * arrowWidth) + margin) {
				hovered = 4;
			} else {
				hovered = 0;
			}
		}

		repaint();
		

	}

	/**
	 * Paints groups 4 down to 1. Group g spans from (g-1)*arrowWidth to g*arrowWidth past the
	 * margin, with its tip pointing away from the anchored edge, and its half-height is reduced by
	 * arrowSpacing for each step below group 4. For example, when not mirrored, group 2 spans x 14
	 * to 26 with a half-height of 8.
	 */
	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
		   RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(new Color(128, 128, 128));
		int[] xpoints = new int[3];
		int[] ypoints = new int[3];
		int height = getHeight();
		for (int group = 4; group > 0; group--) {
			if (mirrored) {
				int width = getWidth();
				xpoints[0] = width - (margin + arrowWidth * (group - 1));
				xpoints[1] = width - (margin + arrowWidth * group);
				xpoints[2] = width - (margin + arrowWidth * (group - 1));
				ypoints[0] = height / 2 - arrowHalfHeight + arrowSpacing * (4 - group);
				ypoints[1] = height / 2;
				ypoints[2] = height / 2 + arrowHalfHeight - arrowSpacing * (4 - group);
			} else {
				xpoints[0] = margin + arrowWidth * (group - 1);
				xpoints[1] = margin + arrowWidth * group;
				xpoints[2] = margin + arrowWidth * (group - 1);
				ypoints[0] = height / 2 - arrowHalfHeight + arrowSpacing * (4 - group);
				ypoints[1] = height / 2;
				ypoints[2] = height / 2 + arrowHalfHeight - arrowSpacing * (4 - group);
			}
			// Groups up to the hovered number are filled black, so hovered 3 darkens groups 1 to
			// 3.
			if (hovered > group - 1) {
				g2d.setColor(new Color(0, 0, 0));
			} else {
				g2d.setColor(new Color(144, 144, 144));
			}
			// When the panel is disabled, these colours override the hover colours for both fill
			// and outline.
			if (!isEnabled()) g2d.setColor(new Color(204, 204, 204));
			g2d.fillPolygon(xpoints, ypoints, 3);
			g2d.setColor(new Color(0, 0, 0));
			// eli musta käytössä, harmaa ei käytössä
			if (!isEnabled()) g2d.setColor(new Color(144, 144, 144));
			g2d.drawPolygon(xpoints, ypoints, 3);
		}

	}

	public final void startRepeat() {
		if (repeatTimer != null && repeatTimer.isRunning()) {
			repeatTimer.stop();
			repeatCount = 0;
		}
		repeatTimer = new Timer(delay, repeatAction);
		repeatTimer.setInitialDelay(1);
		repeatTimer.start();
	}

	/**
	 * Zeroes repeatCount even when there is no timer, so the next press starts with a single step
	 * and then a pause.
	 */
	public final void stopRepeat() {
		if (repeatTimer != null) {
			repeatTimer.stop();
		}
		repeatCount = 0;
	}

}

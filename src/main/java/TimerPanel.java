/*
 * Draws a fixed-size timer box showing timeText in large bold type and, when expanded, lapText
 * with a small icon beside it. Style 1 paints a blue fill, blue gradient and black border; any
 * other style gets a red gradient and red border. setExpanded switches the height between 52 and
 * 32 pixels, and the preferred, minimum and maximum sizes all report that one dimension, so
 * layouts keep it fixed.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public final class TimerPanel extends JPanel
{
	private Color fillColor = new Color(43,137,198);
	String timeText = "00:00:00";
	String lapText = "1:00";
	private boolean expanded = true;
	private int panelWidth = 138;
	private int panelHeight = 52;

	private int style = 0;

	public TimerPanel(int style)
	{
		this.style = style;
	}
	
	/**
	 * Only the height changes; the width stays 138.
	 */
	public final void setExpanded(boolean on)
	{
		expanded = on;
		
		if(expanded)
		{
			panelHeight = 52;
		}
		else
		{
			panelHeight = 32;
		}
	}
	
	@Override
	public final Dimension getPreferredSize()
	{
		return new Dimension(panelWidth, panelHeight);
	}
	
	@Override
	public final Dimension getMinimumSize()
	{
		return new Dimension(panelWidth, panelHeight);
	}
	
	@Override
	public final Dimension getMaximumSize()
	{
		return new Dimension(panelWidth, panelHeight);
	}

	@Override
	public final void paintComponent(Graphics g)
	{
		super.paintComponent(g);		 
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		// fill
		if (style == 1)
		{
			g2.setColor(fillColor);
			g2.fillRect(0, 0, this.panelWidth, this.panelHeight);
		}

		BasicStroke strokeSolid = new BasicStroke((float) 3.0, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);

		g2.setStroke(strokeSolid);
		
		// Both gradients run along the panel's diagonal, and the final true makes the colours
		// cycle past the end point.
		GradientPaint redGradient = new GradientPaint(0,0,new Color(255,180,180), panelWidth,panelHeight,new Color(255,228,228), true);
		GradientPaint blueGradient = new GradientPaint(0,0,new Color(82,209,254), panelWidth,panelHeight,new Color(228,228,255), true);
		
		if (style == 1)
		{
			g2.setPaint(blueGradient);
		}
		else
		{
			g2.setPaint(redGradient);
		}
		// Inset by 1 and shrunk by 3 so the 3-pixel border stroke stays inside the panel.
		g2.fillRoundRect(1,1, panelWidth-3,panelHeight-3, 8,8);

		if(style == 1)
		{
			g2.setColor((new Color(0, 0, 0)));			
		}
		else
		{
			g2.setColor((new Color(255, 0, 0)));
		}
		g2.drawRoundRect(1,1, panelWidth-3,panelHeight-3, 8,8);
				
		g2.setPaint(Color.black);
		g2.setFont(new Font("Arial",Font.BOLD, 28));
				
		FontMetrics fontMetrics = g2.getFontMetrics();
		
		int textWidth = fontMetrics.stringWidth (timeText);
		int textHeight = fontMetrics.getMaxAscent();
		int textDescent = fontMetrics.getMaxDescent();
				
		// Centres the time horizontally; a baseline at the max ascent puts the text's top at the
		// panel's top.
		int textX = panelWidth/2 - textWidth/2;
		int textY = textHeight;
		
		g2.drawString(timeText, textX, textY);
		
		if(expanded)
		{
			g2.setFont(new Font("Arial",Font.BOLD, 18));
			
			fontMetrics = g2.getFontMetrics();
			textWidth = fontMetrics.stringWidth (lapText);
			// Centres icon and lap text as one unit, with 44 pixels kept for the icon. Text 40
			// wide gives textX = 69 - 42 = 27.
			textX = panelWidth/2 - (textWidth + 44)/2;

			g2.setColor(Color.black);
			g2.fillOval(textX, 33, 10, 10);
			
			g2.drawLine(textX + 5,  33 + 5, textX + 5 + 15,  33 + 1);
			g2.drawLine(textX + 5 + 14,  33 + 1, textX + 5 + 14 + 11,  33 + 10);
			g2.drawLine(textX + 5 + 14 + 12,  33 + 10, textX + 5 + 14 + 12 + 9,  33 + 6);

			
			// The baseline sits 7 pixels above the bottom, at 45 for the expanded height.
			g2.drawString(lapText, textX + 44, panelHeight - 7);
		}
	}
}

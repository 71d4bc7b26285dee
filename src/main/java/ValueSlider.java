/*
 * Draws a horizontal track with a raised thumb and maps pixel positions to a value between
 * minValue and maxValue. Changes are pushed to the attached PlaybackControl through seek. Every
 * method that seeks dereferences control, so control must be assigned before them; setValue alone
 * neither seeks nor reads control.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;

public final class ValueSlider extends JPanel
{
	public int minValue = 0;
	public int maxValue = 0;
	public double value = 0;
	private int thumbWidth = 10;
	int startValue    = 50;
	int initialStep   = 4;
	int stepIndex 	  = initialStep;
	int resetValue    = 0;
	boolean running   = false;
	Timer timer;
    private int marginLeft = 5;
    private int marginRight = 5;
    
	public PlaybackControl control;

	ActionListener timerListener = new SliderTimerListener(this);

	public ValueSlider()
	{
		super();

		addMouseListener(
			new SliderPressListener(this));

		addMouseMotionListener(
			new SliderDragListener(this));
			
		addMouseListener(
		    new SliderClickListener(this));
	}

	public final void setValueFromPixel(int pixel)
	{
		if (minValue == maxValue)
			return;

		double oldValue = value;
		
		// The track spans the width minus both margins; with width 110, margins 5, pixel 55 and
		// range 0 to 200, value is 50/100 × 200 = 100.
		value = (((double) pixel - marginLeft)/((double)
			this.getWidth() - marginLeft - marginRight))
			*((double) maxValue - minValue)
			+ minValue;

		if (value < minValue)
			value = minValue;

		if (value > maxValue)
			value = maxValue;

		if (value != oldValue)
			control.seek(value);
		
		// This runs whenever the control's timer is active, even if value did not change.
		if (control.timer.isRunning())
		{
		    control.resetStart();
		}
	}
	
	public final void moveValue(int delta)
	{
	    double oldValue = this.value;
		this.value += delta;
		

		if (this.value < minValue)
			this.value = minValue;
		if (this.value > maxValue)
			this.value = maxValue;
	
		if (this.value != oldValue)
			control.seek(this.value);
		
		repaint();
	}
	
	public final void setValue(double value)
	{	
		this.value = value;		
		
		if (this.value < minValue)
			this.value = minValue;
		if (this.value > maxValue)
			this.value = maxValue;
			
		repaint();
	}

	public final void paintComponent(Graphics g) 
	{
		super.paintComponent(g);

		g.setColor(new Color(0, 0, 0));
		
		g.fillRect(marginLeft,getHeight()/2 - 1, 
			getWidth() - marginLeft - marginRight, 2);

		g.setColor(new Color(128, 128, 128));

		// Centres the thumb on the value's track position: with the same example, 0.5 × 100 − 5 +
		// 5 = 50.
		g.fill3DRect((int) (((value - minValue)/(maxValue -
			minValue))*(getWidth() - marginLeft - marginRight)) - thumbWidth/2
			+ marginLeft, 5, thumbWidth, 20, true);
	}


	public final void setMinValue(int value)
	{
		minValue = value;

		if (this.value < minValue)
		{
			this.value = minValue;
			control.seek(this.value);
		}

	    repaint();
	}

	public final void setRange(int min,int max)
	{
		minValue = min;
		maxValue = max;

		// Unlike setMinValue and setMaxValue, this always moves value to the new minimum and
		// seeks, even when the old value was already in range.
		value=minValue;

		control.seek(this.value);

		repaint();
	}


	public final void setMaxValue(int value)
	{
		maxValue = value;

		if (this.value > maxValue)
		{
			this.value = maxValue;
			control.seek(this.value);
		}

		repaint();
	}
}

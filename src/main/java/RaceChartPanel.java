/*
 * Draws a comparison of two series chosen in the frame model into an off-screen image, with an
 * elevation profile in the lower band and their per-sample difference above it, and animates how
 * much of the distance is revealed. render(true) rebuilds the sampled series, smoothing, axis
 * ranges and scales, while render(false) redraws only from those cached values, so a size or
 * selection change needs a recalculating call first. progress, the revealed fraction, is moved by
 * the playback methods here and by TimerTickListener, which reads startTime and startProgress set
 * when play starts. ResizeListener allocates the buffer, and paintComponent only copies it to the
 * screen.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

public final class RaceChartPanel extends JPanel
{
	/**
	 * Stays null until the first resize with a positive size, and render does nothing until then.
	 */
	BufferedImage buffer;
	/**
	 * Number of grid intervals across the whole distance, so interval = totalDistance/steps; for
	 * example, 30000 m gives one sample every 100 m.
	 */
	private int steps=300; //graph detail
	RaceFrame model;
	private int topMargin=75, bottomMargin=75, leftMargin=100, pad=15;
	private ImageIcon icon;

	public boolean showIcon=true;
	private int[] polyX, polyY;
	private double[] valuesA=new double[0], valuesB=new double[0], diffs=new double[0], smoothed=new double[0];
	private double minY, maxY, minElevation, maxElevation;
	/**
	 * Fraction of the distance at the last sample where both series had data, which is where
	 * playback stops.
	 */
	double endProgress=1.0;
	private double yScale, xScale;
	private double kmStep;
	private boolean useDashes;
	private double rangeY;
	private double yPixelScale, xPixelScale;
	/**
	 * Revealed fraction of the distance; any value above .99999 draws the whole difference curve.
	 */
	double progress=1.0;
	private double offset;
	private double tickStep=10;
	Timer timer;
	private int smoothRadius;


	public RaceChartPanel(RaceFrame model, ImageIcon icon)
	{
		this.setSize(300,200);
		this.setLayout(new GridBagLayout());
		this.model=model;
		this.icon=icon;
		// Field initializers run before this body, so tickListener is already set when the timer,
		// firing about every 30 ms, is built.
		timer=new Timer(30, tickListener);
		this.addComponentListener(new ResizeListener(this));
	}
	/**
	 * <p>Toggles between playing and paused state.</p>
	 */
	public final void togglePlay()
	{
		if( timer.isRunning() )
		{
			timer.stop();
			model.setGraphTitle("paused");
		}
		else
		{
			timer.start();
			// Later ticks compute progress from the time elapsed since this moment plus the
			// progress held when play resumed.
			startTime=System.currentTimeMillis();
			startProgress=progress;
			model.setGraphTitle("play");
		}
		render(false);
	}
	/**
	 * <p>Completes the playback, rendering the chart complete.</p>
	 */
	public final void skipToEnd()
	{
		progress=endProgress;
		timer.stop();
		render(false);
		model.setGraphTitle("paused");
	}
	/**
	 * <p>Resets the chart to the initial frame for playback.</p>
	 */
	public final void rewind()
	{
		progress=0.0;
		timer.stop();
		render(false);
	}
	/**
	 * <p>Pauses the chart animation.</p>
	 */
	public final void pausePlayback()
	{
		timer.stop();
		model.setGraphTitle("paused");
	}
	/**
	 * <p>Completely recalculates and re-renders the chart.</p>
	 */
	public final void refreshChart()
	{
		// The first pass recomputes endProgress for the current data, and a chart that is not
		// rewound then jumps to that end and is drawn again.
		render(true);
		if(progress>0.0)
			progress=endProgress;
		render(false);
		this.repaint();
	}
	long startTime=0;
	double startProgress=0;
	private ActionListener tickListener=new TimerTickListener(this);
	/**
	 * <p>Draws the chart into the buffer; with recalc the series and scales are rebuilt first.</p>
	 *
	 * @param recalc whether to rebuild the cached series and scales.
	 */
	public final void render(boolean recalc)
	{
		int width=this.getWidth();
		int height=this.getHeight();
		if( width <= 0 || height <= 0 ) return;
		if( buffer == null ) return;
		Graphics2D graphics=buffer.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		BasicStroke solidStroke=new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);
		float dash1[] = {5.0f};
		BasicStroke dashedStroke = new BasicStroke(1.0f,
		                         BasicStroke.CAP_BUTT,
		                         BasicStroke.JOIN_MITER,
		                         10.0f, dash1, 0.0f);
		BasicStroke lightStroke=new BasicStroke(1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);
		double totalDistance=model.data.totalDistance;
		double interval=totalDistance/(double)steps;

		int selectedA=model.getZeroIndex();
		int selectedB=model.getCompareIndex();
		if( recalc )
		{
			valuesA=((TrackSeries)model.racers.items.get(selectedA)).buildGrid( interval, (int)model.data.totalDistance );
			valuesB=((TrackSeries)model.racers.items.get(selectedB)).buildGrid( interval, (int)model.data.totalDistance );
			offset=0;
			// In real-time mode, the difference also includes the gap between the two series'
			// start times.
			if( model.isRealTime() )
				offset=((TrackSeries)model.racers.items.get(selectedB)).startTime-((TrackSeries)model.racers.items.get(selectedA)).startTime;
			diffs=new double[valuesA.length];
			minY=Double.MAX_VALUE;
			maxY=-Double.MAX_VALUE;
			for( int i=0; i<valuesA.length; i++)
			{
				// After the first sample, a value under 0.001 in either series counts as missing,
				// and the most negative double marks that gap so smoothing and drawing skip it.
				if( i > 0 && ( valuesA[i] < 0.001 || valuesB[i] < 0.001 ))
				{
					diffs[i]=-Double.MAX_VALUE;
				}
				else
				{
					diffs[i]=valuesB[i]-valuesA[i]+offset;
					// Only valid samples reach this line, so the final value is the fraction at
					// the last valid sample; for example, if index 240 of 301 is the last valid
					// one, the result is 0.8.
					endProgress=(double)i/(double)(valuesA.length-1);
					if( diffs[i] < minY ) minY=diffs[i];
					if( diffs[i] > maxY ) maxY=diffs[i];
				}
			}
			//smooth differences
			smoothRadius=model.getSmoothingIndex();
			smoothed=new double[valuesA.length];
			int count;
			double sum;
			// Each valid point becomes the mean of itself and its valid neighbours within the
			// radius; with radius 1 and diffs 2, gap, 4, 6, index 2 averages 4 and 6 to 5. minY
			// and maxY are then taken from the smoothed values.
			if( smoothRadius > 0 )
			{
				minY=Double.MAX_VALUE;
				maxY=-Double.MAX_VALUE;
				for( int i=0; i<valuesA.length; i++)
				{

					if( diffs[i] > -Double.MAX_VALUE )
					{
						count=1;
						sum=diffs[i];
						for( int ii=1; ii<=smoothRadius; ii++ )
						{
							if( (i-ii)>=0 && (i-ii)<valuesA.length && (diffs[i-ii]>-Double.MAX_VALUE) )
							{
								count++;
								sum+=diffs[i-ii];
							}
							if( (i+ii)>=0 && (i+ii)<valuesA.length && (diffs[i+ii]>-Double.MAX_VALUE) )
							{
								count++;
								sum+=diffs[i+ii];
							}
						}
						smoothed[i]=sum/(double)count;
						if( smoothed[i] < minY ) minY=smoothed[i];
						if( smoothed[i] > maxY ) maxY=smoothed[i];
					}
					else
					{
						smoothed[i]=-Double.MAX_VALUE;
					}
				}
			}
			else
			{
				for( int i=0; i<valuesA.length; i++)
				{
					smoothed[i]=diffs[i];
				}
			}

			// Widens the range to at least -5..5, so zero is always on the axis and rangeY can
			// never be zero.
			if( minY > -5 ) minY=-5;
			if( maxY < 5 ) maxY=5.0;
			//determine appropriate increment
			int[] increments={ 1, 2, 5, 10, 20, 30, 60, 120, 300, 600, 1800, 3600};
			tickStep=5;
			// Keeps the last increment whose quadruple still fits in the range; for a range of 50,
			// the steps go 1, 2, 5, 10, and 20 stops the loop because 50 < 80, giving 10.
			for( int i=0; i<increments.length; i++ )
			{
				if( ( maxY-minY ) < (increments[i]<<2) )
					break;
				tickStep=increments[i];
			}
			minElevation=model.data.minElevation;
			maxElevation=model.data.maxElevation;
			// The elevation band is the bottom quarter of the plot height, less pad, spread over
			// the elevation range, and xScale gives pixels per metre.
			yScale=( (double)(height-( topMargin+bottomMargin)) * 0.25 - (double)pad)/(maxElevation-minElevation);
			xScale=(width-2*leftMargin) / totalDistance;

			//km progress
			kmStep=1000.0;
			// For example, a 40000 m course gets a line every 5000 m.
			if( totalDistance > 15001.0 ) kmStep=2000.0;
			if( totalDistance > 30001.0 ) kmStep=5000.0;
			if( totalDistance > 50001.0 ) kmStep=10000.0;

			useDashes=model.isDashBreaks();
			rangeY=maxY-minY;
			// The difference curve uses the top three quarters of the plot height, and xPixelScale
			// gives pixels per grid sample.
			yPixelScale=(double)(height-( topMargin+bottomMargin)) * .75 / rangeY;
			xPixelScale=(width-2.0*leftMargin) / (double)steps;
		}
		//clear
		graphics.setColor(new Color(245,245,245));
		graphics.fillRect(0, 0, this.getWidth(), this.getHeight());

		//text
		graphics.setFont(new Font("Arial", Font.BOLD, 22));
		String textA=((TrackSeries)model.racers.items.get(selectedA)).code;
		String textB=((TrackSeries)model.racers.items.get(selectedB)).code;
		FontMetrics metrics=graphics.getFontMetrics();

		int textWidth=metrics.stringWidth( textB+" " );
		graphics.setColor(Color.red);
		graphics.drawString( textB+" ", (width/2)-textWidth, topMargin-26);
		graphics.setColor(Color.black);
		graphics.drawString( "vs "+textA, (width/2), topMargin-26);

		//distance lines
		graphics.setColor(Color.gray);
		graphics.setFont(new Font("Arial", Font.BOLD, 15));
		metrics=graphics.getFontMetrics();
		int kmNum=0;
		graphics.setStroke( lightStroke );
		while(kmNum*kmStep<totalDistance)
		{
			//draw graduation and label
			graphics.drawLine( (int)(leftMargin+kmNum*kmStep*xScale), topMargin, (int)(leftMargin+kmNum*kmStep*xScale), height-bottomMargin);
			if( kmNum>0 )
			{
				// Distances are in metres here, since each label divides by 1000 before adding "
				// km".
				String kmText=(Math.round(kmNum*kmStep/1000))+" km";
				textWidth=metrics.stringWidth( kmText );
				graphics.drawString(kmText, (int)(leftMargin+kmNum*kmStep*xScale- (double)textWidth/2.0), topMargin-5);
			}
			kmNum++;
		}

		int np=model.data.points.size();
		if( recalc )
		{
			// At least one point is required, because the closing vertices copy the first and last
			// points; the two extra vertices drop to 10 px below the plot so the profile fills as
			// a closed shape.
			polyX=new int[np+2];
			polyY=new int[np+2];
			for( int i=0; i<np; i++ )
			{
				polyX[i]=(int)( leftMargin+((DoubleFieldComparator)model.data.points.get(i)).keyA * xScale);
				// The highest elevation maps to pad pixels below the top of the lower quarter, and
				// lower ground maps further down.
				polyY[i]=(int)( topMargin+pad + (double)(height-( topMargin+bottomMargin)) * .75 + (maxElevation-((DoubleFieldComparator)model.data.points.get(i)).keyB) * yScale);
			}
			polyX[np]=polyX[np-1];
			polyY[np]=height-bottomMargin+10;
			polyX[np+1]=polyX[0];
			polyY[np+1]=height-bottomMargin+10;
		}
		//elevation profile
		graphics.setColor(Color.LIGHT_GRAY);
		graphics.fillPolygon(polyX, polyY, np+2);
		graphics.setColor(Color.blue);
		graphics.setStroke(solidStroke);
		graphics.drawPolyline(polyX, polyY, np);
		// The profile is drawn grey with a blue outline, then refilled blue only left of the
		// revealed fraction to show distance covered.
		graphics.setClip(0,0, (int)(leftMargin+(double)(width-2*leftMargin)*progress), height );
		graphics.setColor(Color.blue);
		graphics.fillPolygon(polyX, polyY, np+2);
		graphics.setClip(0, 0, width, height);

		//guide lines
		graphics.setColor(Color.black);
		graphics.setStroke(solidStroke);
		// The y position grows with the value, so this solid line marks zero and positive
		// differences plot below it.
		graphics.drawLine( leftMargin, (int)(topMargin+(-minY)*yPixelScale), width-leftMargin, (int)(topMargin+(-minY)*yPixelScale) );
		graphics.setStroke(dashedStroke);

		for( int i=1; i*tickStep<maxY; i++)
		{
			graphics.drawLine( leftMargin, (int)(topMargin+(i*tickStep-minY)*yPixelScale), width-leftMargin, (int)(topMargin+(i*tickStep-minY)*yPixelScale) );
			// Both sides are labelled unsigned as minutes:seconds, with labels below the line for
			// positive ticks and above it for negative ticks.
			graphics.drawString( formatTime( (int)Math.round( i*tickStep ) ), leftMargin+5, (int)(topMargin+(i*tickStep-minY)*yPixelScale) + 17);
		}
		for( int i=1; i*tickStep<(-1*minY); i++)
		{
			graphics.drawLine( leftMargin, (int)(topMargin+(-1*i*tickStep-minY)*yPixelScale), width-leftMargin, (int)(topMargin+(-1*i*tickStep-minY)*yPixelScale) );
			graphics.drawString( formatTime( (int)Math.round( i*tickStep ) ), leftMargin+5, (int)(topMargin+(-1*i*tickStep-minY)*yPixelScale) - 2 );
		}

		//direct comparison
		graphics.setColor(Color.red);
		int lastIndex=-1, lastDrawnIndex=0, lastY = 0, i=0;
		graphics.setStroke(solidStroke);
		// Visits samples whose distance is behind the revealed point, or every sample once
		// progress is effectively 1.
		while( i<valuesA.length && ((i*interval<progress*totalDistance)||progress>.99999) )
		{
			if( diffs[i]>-Double.MAX_VALUE)
			{
				if( i>0 && lastIndex>=0 )
				{
					if( useDashes )
					{
						// With dashes enabled, adjacent samples join with a solid line and
						// segments bridging a gap are dashed; otherwise the solid stroke set
						// before the loop stays.
						if( lastIndex == i-1 )
							graphics.setStroke(solidStroke);
						else
							graphics.setStroke(dashedStroke);
					}
					graphics.drawLine((int)(lastIndex*xPixelScale+leftMargin), lastY, (int)(i*xPixelScale+leftMargin), (int)( topMargin+(smoothed[i]-minY)*yPixelScale ) );
				}

				lastIndex=i;
				lastY=(int)( topMargin+(smoothed[i]-minY)*yPixelScale );
			}
			lastDrawnIndex=i;
			i++;
		}//end while

		if( progress<.99999 && progress > 0.0 )
		{
			//the missing piece to connect to tail
			int plusone=lastDrawnIndex+1;
			while( plusone<valuesA.length-1 && diffs[plusone]<-Double.MAX_VALUE/2 ) plusone++;
			if( plusone != lastIndex+1 && useDashes)
				graphics.setStroke(dashedStroke);
			else
				graphics.setStroke(solidStroke);

			// Interpolates by distance between the last drawn sample and the next valid one; with
			// interval 100, lastIndex 10, plusone 11 and 1040 m revealed, the ratio is 0.4, so the
			// segment ends at sample position 10.4.
			double ratio=( progress*totalDistance-(lastIndex*interval) ) / ( interval*(double)(plusone-lastIndex) );
			int newX=(int)( ( (double)lastIndex+( ratio )*(double)( plusone-lastIndex ) ) *xPixelScale+leftMargin );
			int newY=(int)( lastY+ratio*( (topMargin+(smoothed[plusone]-minY)*yPixelScale)-lastY ) );
			if( smoothed[plusone]>-Double.MAX_VALUE)
				graphics.drawLine((int)(lastIndex*xPixelScale+leftMargin), lastY, newX, newY );
		}

		// Draws the icon in the bottom-right corner inside the margins over a 30% black shadow
		// offset by 6 px, then restores full opacity for the background and orange border.
		if( showIcon && icon != null )
		{
			int iconWidth=icon.getIconWidth(),iconHeight=icon.getIconHeight();
			//shadow
			graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
			graphics.setColor(Color.BLACK);
			graphics.fillRoundRect(getWidth()-iconWidth-leftMargin-4+6-10, getHeight()-bottomMargin-iconHeight-4+6, iconWidth+8, iconHeight+8, 8,8);
			//icon background
			graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
			graphics.setColor(Color.BLACK);
			graphics.setStroke(new BasicStroke(4));
			graphics.fillRoundRect(getWidth()-iconWidth-leftMargin-4-10, getHeight()-bottomMargin-iconHeight-4, iconWidth+8, iconHeight+8, 8,8);
			graphics.setColor(new Color(244, 148, 23));
			graphics.drawRoundRect(getWidth()-iconWidth-leftMargin-4-10, getHeight()-bottomMargin-iconHeight-4, iconWidth+8, iconHeight+8, 8,8);
			icon.paintIcon(this,graphics,getWidth()-iconWidth-leftMargin-10,getHeight()-bottomMargin-iconHeight);
		}
		graphics.dispose();

		this.repaint();
	}
	@Override
	public final void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		// Copies the buffer 1:1 from the top-left corner, cropped to the current size.
		g.drawImage(buffer,0,0,this.getWidth(),this.getHeight(),0,0,this.getWidth(),this.getHeight(),null);
	}
	/**
	 * Splits whole seconds into minutes and zero-padded seconds; for example, 65 gives "1:05" and
	 * 75 gives "1:15".
	 */
	private static String formatTime( int time )
	{
		int mins=(int)Math.floor(time/60);
		int secs=(int)Math.floor( time-mins*60 );

		return mins+":"+(secs<10?"0":"")+secs;
	}
}

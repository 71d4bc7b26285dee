/*
 * Holds one competitor's result at a crossing and lets results be sorted and printed as HTML table
 * rows. The TrackSeries constructor copies the competitor's identity and starts with no crossing.
 * compareTo sorts by speed or by time, and toHtmlRow formats the time as h:mm:ss.
 */
import java.awt.Color;

public final class CrossingResult implements Comparable
{
    double time;
    double maxSpeed = 0;
    boolean hasMaxSpeed = false;
    
    double absoluteTime;

    int number = -1;
    
	String code;
	String label;
	String title;
	String route;
	
	String suffix = "";

	double distance = 0.0;
	
	boolean selected = false;
	boolean finished = false;
	
	Color color = Color.black;
	boolean highlighted = false;
	
	boolean visible = false;
	
	public CrossingResult()
	{
		
	}
	
	public CrossingResult(TrackSeries trackSeries)
	{
		// Double.MAX_VALUE means "not crossed yet": such rows sort last by time, and toHtmlRow
		// prints 99:99:99 for them.
		this.time = Double.MAX_VALUE;
		this.absoluteTime = Double.MAX_VALUE;

		this.code = trackSeries.code;
		this.label = trackSeries.label;
		this.route = trackSeries.route;
		
		this.number = trackSeries.number;
		this.suffix = trackSeries.suffix;
	}
	
	
	/**
	 * Only this object's hasMaxSpeed picks the rule; the argument's flag is ignored. Equal values
	 * return 0.
	 */
	public final int compareTo(Object arg0)
	{
		if(this.hasMaxSpeed)
		{
			// sort by sort time, descending
			
			if(((CrossingResult) arg0).maxSpeed > this.maxSpeed)
			{
				return 1;
			}
			else if(((CrossingResult) arg0).maxSpeed < this.maxSpeed)
			{
				return -1;
			}
		}
		else
		{
			// sort by best time
			if(((CrossingResult) arg0).time > this.time)
			{
				return -1;
			}
			else if(((CrossingResult) arg0).time < this.time)
			{
				return 1;
			}
			
			return 0;
			
		}
		
		return 0;
	}
	
	public final String toHtmlRow(int pos, int routeCount)
	{
		String result;
		
		if(this.time < Double.MAX_VALUE)
		{
		
			double decSeconds = this.time;
			
			boolean negative = (decSeconds < 0);

			if(negative) decSeconds = -decSeconds;
			
			// Example: time 3725.9 gives hours 1, then 125.9 left, minutes 2, then 5.9 left,
			// seconds 5, so the row shows 1:02:05.
			int hours = (int) Math.floor((decSeconds % 86400)/3600);
			decSeconds = decSeconds - hours*3600;
			
			int minutes = (int) Math.floor((decSeconds % 86400)/60);
			decSeconds = decSeconds - minutes*60;
			
			int seconds = (int) Math.floor(decSeconds % 86400);
			
			result = Integer.toString(hours)+":"+(minutes<10?"0":"")+minutes+":"+(seconds<10?"0":"")+seconds;
			result = (negative ? "-" : "")+result;
			
	        // Position and route count are shown 1-based, and a negative routeCount shows as 1.
	        result = "<tr><td>" + (1 + pos) + "</td><td>" + ((routeCount >= 0) ? (routeCount + 1) : 1) + "</td><td>" + this.code + "</td><td>" + this.label + "</td><td>" + result + "</td></tr>";
	        
		}
		else
		{
			result = "99:99:99";
			
	        result = "<tr><td>" + (1 + pos) + "</td><td>" + ((routeCount >= 0) ? (routeCount + 1) : 1) + "</td><td>" + this.code + "</td><td>" + this.label + "</td><td>" + result + "</td></tr>";
		}
		
		return result;
	}
	
	
}

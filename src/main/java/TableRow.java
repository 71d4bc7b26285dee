import java.awt.Color;

public final class TableRow implements Comparable
{
    double bestTime;
    double sortTime = 0;
    boolean useSortTime = false;
    
    double startTime;

    int startNumber = -1;
    
	String name;
	String team;
	String category;
	String code;
	
	String note = "";

	double distance = 0.0;
	
	boolean selected = false;
	boolean finished = false;
	
	Color color = Color.black;
	boolean highlighted = false;
	
	boolean visible = false;
	
	public TableRow()
	{
		
	}
	
	public TableRow(TrackSeries trackSeries)
	{
		this.bestTime = Double.MAX_VALUE;
		this.startTime = Double.MAX_VALUE;

		this.name = trackSeries.code;
		this.team = trackSeries.label;
		this.code = trackSeries.route;
		
		this.startNumber = trackSeries.number;
		this.note = trackSeries.suffix;
	}
	
	
	public final int compareTo(Object arg0)
	{
		if(this.useSortTime)
		{
			// sort by sort time, descending
			
			if(((TableRow) arg0).sortTime > this.sortTime)
			{
				return 1;
			}
			else if(((TableRow) arg0).sortTime < this.sortTime)
			{
				return -1;
			}
		}
		else
		{
			// sort by best time
			if(((TableRow) arg0).bestTime > this.bestTime)
			{
				return -1;
			}
			else if(((TableRow) arg0).bestTime < this.bestTime)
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
		
		if(this.bestTime < Double.MAX_VALUE)
		{
		
			double decSeconds = this.bestTime;
			
			boolean negative = (decSeconds < 0);

			if(negative) decSeconds = -decSeconds;
			
			int hours = (int) Math.floor((decSeconds % 86400)/3600);
			decSeconds = decSeconds - hours*3600;
			
			int minutes = (int) Math.floor((decSeconds % 86400)/60);
			decSeconds = decSeconds - minutes*60;
			
			int seconds = (int) Math.floor(decSeconds % 86400);
			
			result = Integer.toString(hours)+":"+(minutes<10?"0":"")+minutes+":"+(seconds<10?"0":"")+seconds;
			result = (negative ? "-" : "")+result;
			
	        result = "<tr><td>" + (1 + pos) + "</td><td>" + ((routeCount >= 0) ? (routeCount + 1) : 1) + "</td><td>" + this.name + "</td><td>" + this.team + "</td><td>" + result + "</td></tr>";
	        
		}
		else
		{
			result = "99:99:99";
			
	        result = "<tr><td>" + (1 + pos) + "</td><td>" + ((routeCount >= 0) ? (routeCount + 1) : 1) + "</td><td>" + this.name + "</td><td>" + this.team + "</td><td>" + result + "</td></tr>";
		}
		
		return result;
	}
	
	
}

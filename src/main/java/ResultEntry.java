/*
 * Holds one competitor's standing: distance, times, position and display details, plus an ordering
 * and two text renderings. compareTo puts unranked entries ahead of ranked ones, orders ranked
 * ones by distance descending and unranked ones by rankTime ascending, or orders by totalTime
 * ascending when sortByTotal is set. formatLabel builds the on-screen label and toXml one row
 * element, and both use formatMinutes for minute:second text.
 */
import java.text.DecimalFormat;

public final class ResultEntry implements Comparable
{
	public double distance;
	public boolean marked = false;
	public double dataAge = 0;
	public String id;
	public String displayName;
	public double gapToPrevious = 0;
	public double timeDiff = 0;
	public boolean unranked;
	public double rankTime;
	/**
	 * Double.MAX_VALUE means no total time yet; formatLabel checks for it, and the total-time sort
	 * places such entries last.
	 */
	public double totalTime = Double.MAX_VALUE;
	public double speed;
	public double elapsedTime = 0.0;
	public double longitude = 0.0;
	public double latitude = 0.0;
	public boolean hasCoords = false;
	public double diffToBest = 0;
	
    /**
     * compareTo reads only the receiving entry's flag, so entries sorted together need the same
     * setting.
     */
    boolean sortByTotal = false;
    
    int bibNumber = -1;
    String athleteName = "";    
	
	/**
	 * Casts the argument to ResultEntry, so comparing with another type throws ClassCastException.
	 * A negative result places this entry first, so 5200 m sorts before 4800 m.
	 */
	public final int compareTo(Object arg0)
	{
		if(sortByTotal == false)
		{
			// sort by distance
			if(this.unranked == false)
			{
				// A ranked entry compared with an unranked one returns 1, which places it after.
				if(((ResultEntry) arg0).unranked)
				{
					return 1;
				}
				
				if(((ResultEntry) arg0).distance > this.distance)
				{
					return 1;
				}
				else if(((ResultEntry) arg0).distance < this.distance)
				{
					return -1;
				}
				
				return 0;
			}
			else
			{
				// compare non ranked items by rank times
				if(((ResultEntry) arg0).unranked == false)
				{
					return -1;
				}
				
				// Among unranked entries, the smaller rankTime comes first.
				if(((ResultEntry) arg0).rankTime > this.rankTime)
				{
					return -1;
				}
				else if(((ResultEntry) arg0).rankTime < this.rankTime)
				{
					return 1;
				}
				
				return 0;				
			}
		}
		else
		{
			// sort by total time
			
			if(((ResultEntry) arg0).totalTime > this.totalTime)
			{
				// The smaller total time sorts first; two entries still at Double.MAX_VALUE
				// compare equal.
				return -1;
			}
			else if(((ResultEntry) arg0).totalTime < this.totalTime)
			{
				return 1;
			}
			
			return 0;
		}
	}
	
	/**
	 * In total-time mode the label is h:mm:ss before the name, with hours left out when zero.
	 * Otherwise it shows distance in km or a +m:ss gap, and ranking mode adds a signed gap to the
	 * best. Ranked entries with a positive dataAge get the age in brackets.
	 */
	public final String formatLabel(boolean allActive, boolean endOnly, boolean showTotalTime, boolean ranking)
	{
		// format result with unit
        DecimalFormat df;

		if(showTotalTime)
		{
			String result;

			if(this.totalTime < Double.MAX_VALUE)
			{
			
				// Example: 3725.4 s gives hours 1, minutes 2 and seconds 5, printed "1:02:05"; 425
				// s prints "7:05". The sign is dropped.
				double decSeconds = this.totalTime;
				if(decSeconds < 0.0) decSeconds = -decSeconds;
				
				int hours = (int) Math.floor(decSeconds/3600);
				decSeconds = decSeconds - hours*3600;
				
				int minutes = (int) Math.floor(decSeconds/60);
				decSeconds = decSeconds - minutes*60;
				
				int seconds = (int) Math.floor(decSeconds);
				
				result = " " + ((hours == 0) ? minutes : (Integer.toString(hours)+":"+(minutes<10?"0":"")+minutes))+":"+(seconds<10?"0":"")+seconds+" "+this.displayName;
			}
			else
			{
				// Entries with no total time get a zero-distance label instead.
				result = " 0 km  "+this.displayName;
			}
			
			return result;
			
		}
		else
		{
	        // DecimalFormat follows the default locale, so the separator can be a comma.
	        df = new DecimalFormat("0.00 km");
			
	        String label;
	        
	        if(ranking == false)
	        {
				// A distance under one metre counts as no reading yet.
				if(this.distance < 1.0)
				{
		        	// no reading yet, display 0
		        	label = " 0 km "+this.displayName;       
				}
				else
				{
					if(this.unranked == false)
					{
						// && binds tighter than ||, so endOnly alone forces the distance.
						// Otherwise the distance shows only when timeDiff is zero and allActive is
						// false.
						if((this.timeDiff == 0) && (allActive == false) || endOnly)
				        {
							// display distance
				        	label = " "+df.format(this.distance/1000)+" "+this.displayName;
				        }
				        else
				        {
				        	// display time difference
				    		label = " +"+formatMinutes(this.timeDiff)+" "+this.displayName;
				        }
					}
					else
					{
						// display distance for unranked entries
			        	label = " "+df.format(this.distance/1000)+" "+this.displayName;
					}
				}
	        }
	        else
	        {
				// The ranking label shows distance plus a signed diffToBest; -75 s prints as
				// "-1:15".
				if(this.distance < 1.0)
				{
		        	// no reading yet, display 0
		        	label = " 0 km "+this.displayName;       
				}
				else
				{
		        	// display distance (and ranking time difference)
					label = " "+df.format(this.distance/1000)+" "+((this.diffToBest < 0) ? "-" : "+")+formatMinutes(this.diffToBest)+" "+this.displayName;
				}
	        	
	        	
	        }
			
			// Only ranked entries with an age above zero get the age appended.
			if((this.dataAge > 0.0) && (this.unranked == false))
			{
				// show data age
				label = label + " (" + formatMinutes(this.dataAge) + ")";
			}
			
			return label;
		}
		
	}
	
	/**
	 * Builds one self-closing row element. The name's &, <, > and quote are escaped, distance is
	 * in km with three decimals, timediff is h:mm:ss.t, and speed is multiplied by 3.6 and rounded
	 * to whole units. Coordinates are added only when hasCoords is set.
	 */
	public final String toXml(int ranking)
	{
		String s;
        DecimalFormat df = new DecimalFormat("0.000");
        DecimalFormat df2 = new DecimalFormat("0");

        s = "<row";
        
        // add ranking and bib to xml for each row
        
        s = s + " rank=\""+ranking+"\" bib=\""+bibNumber+"\" name=\""+athleteName.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")+"\" ";
        
        s = s + "distance=\""+df.format(distance/1000)+"\" ";

        s = s + "timediff=\"";
		
		double decSeconds = this.timeDiff;
		
		boolean negative = (decSeconds < -0.5);
		
			if(negative) decSeconds = -decSeconds;
			
			// Example: timeDiff 3725.4 gives hours 1, minutes 2, seconds 5 and tenth 4, written
			// "1:02:05.4". The % 86400 keeps hours within one day.
			int hours = (int) Math.floor((decSeconds % 86400)/3600);
			decSeconds = decSeconds - hours*3600;
			
			int minutes = (int) Math.floor((decSeconds % 86400)/60);
			decSeconds = decSeconds - minutes*60;
			
			int seconds = (int) Math.floor(decSeconds % 86400);
			
			int tenth = (int) Math.floor(((negative ? -this.timeDiff : this.timeDiff) % 1.0)*10);

			s = s + Integer.toString(hours)+":"+(minutes<10?"0":"")+minutes+":"+(seconds<10?"0":"")+seconds+"."+tenth;
			
		s = s + "\" ";
        
        s = s + "dataage=\""+dataAge+"\" ";
        
        // add geo position if available
        if(this.hasCoords)
        {
        	df = new DecimalFormat("0.000000");
        	
        	s = s + "lon=\""+df.format(this.longitude)+"\" ";
        	s = s + "lat=\""+df.format(this.latitude)+"\" ";
        }
        
        s = s + "speed=\""+df2.format(this.speed*3.6)+"\" />";
		
		// Every comma becomes a dot so locale-formatted decimals read with a dot; this also
		// changes any comma in the athlete name.
		return s.replaceAll(",", ".");
		            
	}
	
	/**
	 * Formats seconds as m:ss without sign, and minutes are not carried into hours: 3725 becomes
	 * "62:05".
	 */
	private static String formatMinutes(double val)
	{
		double decMinutes = val;
		
		
		boolean negative = (decMinutes < 0.0);

		if(negative) decMinutes = -decMinutes;
	
		int minutes = (int) Math.floor(decMinutes/60);
		decMinutes = decMinutes - minutes*60;

		int seconds = (int) Math.floor(decMinutes);
	
		return Integer.toString(minutes)+":"+(seconds<10?"0":"")+seconds;
	}

}

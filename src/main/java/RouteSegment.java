/*
 * Holds one route segment's start and end coordinates, its direction flag and display settings as
 * public fields. The constructor sets the coordinates and reversed, and sets index to 0; it does
 * not create points.
 */
import java.util.Vector;

public final class RouteSegment
{
	public Vector points;
	
	public double startLat, startLon;
	public double endLat, endLon;
	
	public int index;
	
	public boolean reversed = false;
	public boolean closed = false;
	
	public double offset = 0;
	public int sampleSeconds = 60;
	
	public boolean visible = true;
	public boolean locked = false;
	
	public int pointSize = 10;

	public RouteSegment(double startLat, double startLon, double endLat, double endLon, int pc, boolean reversed)
	{
		this.startLat = startLat;
		this.startLon = startLon;
		this.endLat = endLat;
		this.endLon = endLon;
		
		this.index = 0;
		this.reversed = reversed;
	}
}

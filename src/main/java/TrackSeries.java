/*
 * Holds one tracked series as a time-ordered list of RouteCodec points plus time markers, and
 * turns them into map drawing, profile positions and timing results. importSpec parses text specs
 * into points or markers, keeps the list sorted and calls recomputeFrom to refresh path distance,
 * speed and profile distance from the first changed point on. drawTrace or drawSimpleTrace store
 * the current position, speed and profile distance in fields that drawDot, drawLabel, drawCursor,
 * updateCursor and buildSummary read later, so a draw call must come first. findPassings,
 * findLineCrossings and findSplit fill three result vectors chosen by slot, which legResult and
 * splitLegResult then subtract.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.Timer;

/**
 * Times come in two bases: clock times, as in point.time and startTime, and offsets since the
 * start, as in point.timeOffset. Many methods take an isClock flag and add startTime to non-clock
 * input before comparing with point.time, while timeShift is added only in drawing and export.
 */
public class TrackSeries {

	/**
	 * Indexed by a point's gear value in drawSimpleTrace; index 0 is black, and the 34 entries
	 * allow gears 0 to 33, so a larger gear would throw when drawn.
	 */
	private Color[] speedColors={new Color(0x000000),new Color(0xff0000),new Color(0xff1100),new Color(0xff2200),new Color(0xff3300),new Color(0xff4400),new Color(0xff5500),
			new Color(0xff6600),new Color(0xff7700),new Color(0xff8800),new Color(0xff9900),new Color(0xffaa00),new Color(0xffbb00),new Color(0xffcc00),new Color(0xffdd00),
			new Color(0xffee00),new Color(0xffff00),new Color(0xeeff00),new Color(0xddff00),new Color(0xccff00),new Color(0xbbff00),new Color(0xaaff00),new Color(0x99ff00),
			new Color(0x88ff00),new Color(0x77ff00),new Color(0x66ff00),new Color(0x55ff00),new Color(0x44ff00),new Color(0x33ff00),new Color(0x22ff00),new Color(0x11ff00),
			new Color(0x00ff00),new Color(0x00ff00),new Color(0x00ff00)};

	/**
	 * RouteCodec points kept in ascending time order; importSpec inserts by scanning back from the
	 * end and collapseRange splices in interpolated points, and every interpolation below relies
	 * on this order.
	 */
	private Vector points=new Vector(1000);
	/**
	 * Specs that held points earlier than the start window; flushPending retries each of them once
	 * per call.
	 */
	private Vector pendingSpecs = new Vector(1000);

	/**
	 * Clock time of the start in seconds; point.timeOffset is point.time minus this value, and
	 * formatTime reads it as seconds of the day.
	 */
	public double startTime=0;
	public String timeText="";
	/**
	 * One of NO DATA, PRE, POST or OK after updateStatus, or an elapsed seconds or m:ss string
	 * after updateElapsed.
	 */
	public String status="NO DATA";
	public String code;
	/**
	 * Leading digits of code, or -1 when code has no leading digit or consists only of digits.
	 */
	public int number=-1;
	public String suffix="";
	public String title="";
	public String route;
	public String label;
	private String customName;
	/**
	 * Seconds added to each marker time in importSpec and also passed to RouteCodec.parseSegment
	 * for points.
	 */
	private int markerOffset;				// offset for markers
	/**
	 * When positive and drawTrace gets a negative tail, the tail starts at this clock time instead
	 * of covering a fixed duration.
	 */
	public double extraValue=0;
	public Color color;
	/**
	 * Weighted brightness of color on a 0 to 255 scale using the Rec. 709 weights; drawLabel
	 * switches to a white outline below 100 when bold text is asked for.
	 */
	private double luminance=0;
	
	/**
	 * Set by recomputeFrom once a point reaches the end of the profile; afterwards points later
	 * than finishTime are pinned to the total profile distance.
	 */
	public boolean finished=false;

	public double finishTime=-1;				// time at which the end of the profile was reached
	
	private double highlightScale = 1.0;	// how much to increase the size of a dot near a time marker
	private int highlightLimit = 8;			// time range after a marker in which the dot is highlighted
	/**
	 * Seconds between neighbouring points above which the later point gets its enabled flag set,
	 * which drawing shows as a dotted gap.
	 */
	private int maxGap=9999;
	/**
	 * Seconds past the last point before drawing marks the dot as final and faded.
	 */
	private int lateSlack=2;
	public int loadOrder = 0;

	/**
	 * Starts false, and drawTrace, drawSimpleTrace, drawDot, drawCursor, drawLabel and searches
	 * called with onlyEnabled do nothing while it stays false.
	 */
	boolean enabled = false;
	/**
	 * Compact labels sit above the dot and are drawn in a box with a coloured bar.
	 */
	boolean compact = false;

	// position tracking
	private boolean isFinal = false;			// set when the current time lies outside the recorded path
	private double leftover = 0;				// time after the last point of the path
	/**
	 * Points with a timeOffset below minus this many seconds are held in pendingSpecs, and markers
	 * earlier than startTime minus this are ignored.
	 */
	private int windowSeconds = 0;
	/**
	 * Marker circle radius in map units; drawStartMarker and drawEndMarker multiply it by scale
	 * and fall back to 10 pixels when the result is under 2, as with the default -1.
	 */
	private double radius = -1;

	String linkedRoute = "";

	// crossing results, one vector per slot
	Vector resultsA;
	
	/**
	 * Result slots 1 and 2; legResult and splitLegResult put start results in resultsB and end
	 * results in resultsC, overwriting what was there.
	 */
	private Vector resultsB;
	private Vector resultsC;
	/**
	 * One marker per target, filled by importSpec when a marker's index matches the target's rank;
	 * a null entry means no matching marker yet.
	 */
	private Sample[] assigned=null;
	
	private Vector splits;				// time markers reported for this series
	/**
	 * Competitor entries whose rank selects a marker index and whose score picks the nth marker
	 * with that index, counted from 1 in time order.
	 */
	private Vector targets=null;
	/**
	 * When true, dot highlighting considers every marker; otherwise only the markers in assigned.
	 */
	private boolean useSplits = true;
	/**
	 * Passing time of each course marker found by calibrateDistances, in marker order.
	 */
	private Vector crossings;
	/**
	 * Slot 3 of the passing search: reset to -9999999, then set to the single nearest passing time
	 * when one qualifies.
	 */
	private double lastCrossing=-999999;
	private int count=0;
	/**
	 * Set by updateNearestTime; Double.MIN_VALUE means the path has fewer than two points.
	 */
	double nearestTime = Double.MIN_VALUE;

	/**
	 * Set by start; drawLabel then boxes the label and shows the code.
	 */
	public boolean running = false;
	/**
	 * Created stopped in the constructor; start begins firing the listener every 5000 ms.
	 */
	Timer timer;

	private double distanceAt = 0;	// store the distance value calculated during last update
	/**
	 * Speed interpolated at the displayed time; speedText treats it as metres per second.
	 */
	private double speed = 0;
	/**
	 * Set by drawSimpleTrace to the gear of the point that starts the current segment, 0 before
	 * the start; drawLabel shows 0 as a question mark.
	 */
	private int tier = 0;
	
	/**
	 * Pixel position of the dot from the last drawing or marker call, read by drawDot, drawLabel
	 * and drawHead.
	 */
	int screenX = 0;
	int screenY = 0;
	/**
	 * Dot position on the elevation profile, set when drawing runs with justGetPos and a profile,
	 * and used when useLabelPos is true.
	 */
	private int labelX = 0;
	private int labelY = 0;
	
	private double mapX = 0;		// latest X and Y positions on the map for the series dot
	private double mapY = 0;
	
	/**
	 * Seconds added to the requested time before looking up the position, in drawing and in
	 * exportSegment.
	 */
	int timeShift = 0;
	
	/**
	 * Elevation profile that recomputeFrom matches points against; while null, profile distances
	 * are left untouched and no finish is detected.
	 */
	public ElevationProfile yAxis = null;
	
	/**
	 * Profile distance at the cursor, set by updateCursor.
	 */
	public double position= 0;
	public double cursor = startTime;		// the time for the position cursor
	/**
	 * Profile distance at the displayed time from the last drawing call; updateCursor and
	 * buildSummary reuse it rather than recomputing it.
	 */
	private double profileDistance;
	/**
	 * Label placement in drawLabel: 2 and 3 put the text above the dot, 3 and 4 put it to the
	 * left.
	 */
	public int alignment = 1;
	/**
	 * Seconds since the latest marker at or before the displayed time, MAX_VALUE when there is
	 * none or when drawTrace ran without updatePositions; drawDot enlarges the dot while it is
	 * below highlightLimit.
	 */
	private double timeSinceSplit = Double.MAX_VALUE;
	/**
	 * Set by drawTrace to the end index of the segment holding the displayed time, or -1 before
	 * the start or without points; buildSummary interpolates coordinates from the point before it.
	 */
	private int currentIndex = 0;
	
	private BufferedImage icon = null;
	
	private String key;
	
	/**
	 * Collapsed time ranges as (fromTime, toTime) pairs added by collapseRange; importSpec drops
	 * new points strictly inside any of them.
	 */
	private Vector gaps;
	
	/**
	 * Listener driven by timer; it receives this series when constructed.
	 */
	private ActionListener listener;
	
	//*************************************************************************************************************************************************************

	public TrackSeries(double time, String key, String code, String route, String label, String name, int markerOffset, Color color, int maxGap, int loadOrder, int windowMinutes, double radius,
			String linkedRoute, String title, BufferedImage icon){
		
		listener=new StopListener3(this);
		
		// store the start time and generate a string to use for display
		
		startTime=time;
		this.key = key;
		// Display text of the start as time of day, h:mm, or h:mm:ss when the seconds are not
		// zero.
		timeText=formatTime((int)Math.round(time));
		this.code=code;
		this.title=title;
		// An empty title falls back to the code, so displayName and labels have text to show.
		if (this.title.equals("")) this.title=this.code;
		
		// start number and notes after the number
		
		int pos=0;
		while(this.code.length()>pos && Character.isDigit(this.code.charAt(pos)))pos++;
		// Splits a leading number from the code: for 12-Smith pos is 2, number becomes 12 and
		// suffix Smith, skipping the one character after the digits. A code of only digits or with
		// no leading digit keeps number at -1 and uses the whole code as suffix.
		if (pos>0 && pos<this.code.length()) {
			number=Integer.parseInt(this.code.substring(0,pos));
			suffix=this.code.substring(pos+1);
		}else {
			suffix=this.code;
		}
		
		// icon
		
		this.icon = icon;
		
		this.route=route;
		this.label=label;
		this.customName=name;
		this.markerOffset=markerOffset;
		this.color=color;
		luminance = 0.2126 * this.color.getRed() + 0.7152 * this.color.getGreen() + 0.0722 * this.color.getBlue();
		this.maxGap=maxGap;
		this.loadOrder=loadOrder;
		this.windowSeconds=windowMinutes*60;
		this.radius=radius;
		this.linkedRoute=linkedRoute;
		
		timer=new Timer(5000,listener);

		// Each result slot starts empty; slot 3 has no vector and uses lastCrossing instead.
		resultsA=new Vector(20);
		resultsB=new Vector(20);
		resultsC=new Vector(20);
		
		splits = new Vector(20);
		
		gaps = new Vector(3);

	}

	//*************************************************************************************************************************************************************

	public final void setTargets(Vector targets, boolean useSplits) {
		// Replaces the targets and sizes assigned to match with every entry cleared; an empty or
		// null list leaves the previous assigned array as it was.
		this.targets = targets;
		this.useSplits = useSplits;
		if (this.targets != null) {
			if (this.targets.size() > 0) assigned = new Sample[this.targets.size()];
			for (int n = 0; n < this.targets.size(); n++)
				assigned[n] = null;
		}
	}
	
	//*************************************************************************************************************************************************************
	
	public final boolean update(double startTime, String key, String code, String label, String name, Color color, String title, BufferedImage icon) {
	
		// change or update the properties of the series (it should already exist)
		
		// return "true" if the start time has changed
		
		boolean changed=false;
		// Only a changed start time is reported; point offsets still use the old start until
		// rebuild is called.
		if (this.startTime!=startTime) changed=true;
		
		this.startTime=startTime;
		this.key = key;
		this.timeText=formatTime((int)Math.round(startTime));
		this.code=code;
		this.title=title;
		if (this.title.equals("")) this.title=this.code;
		
		// start number and notes after the number
		
		int pos=0;
		while(this.code.length()>pos && Character.isDigit(this.code.charAt(pos)))pos++;
		if (pos>0 && pos<this.code.length()) {
			number=Integer.parseInt(this.code.substring(0,pos));
			suffix=this.code.substring(pos+1);
		}else {
			suffix=this.code;
		}
		
		// optional icon

		if (icon != null)
			this.icon=icon;

		this.label=label;
		// An empty name, a null icon or a null colour keep the current value, so only the given
		// properties change.
		if (name.equals("") == false)
			this.customName=name;
		if (color != null) {
			this.color=color;
			luminance = 0.2126 * this.color.getRed() + 0.7152 * this.color.getGreen() + 0.0722 * this.color.getBlue();
		}

		return changed;
	}

	//*************************************************************************************************************************************************************

	public final String toKey() {
		// Identity string joining route, key, code, label and title with | separators.
		return route+"|"+key+"|"+code+"|"+label+"|L="+title; 
	}

	//*************************************************************************************************************************************************************

	public final void flushPending(GeoTransform transform, TrackMap map) {
		
		// make a copy of the specs (to avoid concurrent modifications)
		
		Vector temp = (Vector) pendingSpecs.clone();
		// Clearing before the loop lets importSpec queue still-early specs again without them
		// being retried a second time in the same call.
		pendingSpecs.clear();
		
		// now do all of the pendings again (which will re-add any that are still not valid)
		
		for (int n=0; n<temp.size(); n++) {
			importSpec((String)temp.get(n),transform,map);
		}
	}
	
	
	//*************************************************************************************************************************************************************

	public final void rebuild(GeoTransform transform) {

		// Offsets are recomputed from the current startTime before distances, since recomputeFrom
		// uses timeOffset to zero distances before the start.
		for (int n=0; n<points.size(); n++)
			getPoint(n).timeOffset = getPoint(n).time-startTime;
		
		recomputeFrom(0, transform);
	}
	
	//*************************************************************************************************************************************************************

	public final String displayName() {
		// A title distinct from the code wins; otherwise a non-empty custom name, else the code.
		if (!title.equals(code)) return title;
		if (customName.equals("")) return code;
		return customName;
	}

	//*************************************************************************************************************************************************************

	public final double lastPointTime() {
		// An empty path gives -10000000 here and 999999999 from firstPointTime, values that lose a
		// max or min comparison against ordinary times.
		if (points.size()>0)
			return getPoint(points.size()-1).time;
		else
			return -10000000;
	}

	//*************************************************************************************************************************************************************

	public final double firstPointTime() {
		if (points.size()>0)
			return getPoint(0).time;
		else
			return 999999999;
	}

	//*************************************************************************************************************************************************************

	public final double endLocal() {
		if (points.size()>0)
			return getPoint(points.size()-1).timeOffset;
		else
			return -10000000;
	}

	//*************************************************************************************************************************************************************

	public final double startLocal() {
		if (points.size()>0)
			return getPoint(0).timeOffset;
		else
			return 999999999;
	}

	//*************************************************************************************************************************************************************
	
	public final RouteCodec getPoint(int n) {
		
		// return point N from the vector
		
		return (RouteCodec) points.elementAt(n);
	}

	//*************************************************************************************************************************************************************
	
	public final int pointCount() {
		return points.size();
	}

	//*************************************************************************************************************************************************************

	public final int importSpec(String spec, GeoTransform transform, TrackMap map){	
		
		// insert the points of a spec into the motion data for the series
		// marker data are stored separately
		
		// return value is the number of points that were read for the series
		
		int rval=0;
		boolean tooEarly=false;
		// Index from which distances are recomputed; it starts at the current last point and is
		// lowered to the slot before the earliest insertion.
		int firstPos=points.size()-1;
		
		// Coordinate lists passed to both RouteCodec parsers for the whole spec.
		Vector lats = new Vector(4);
		Vector lons = new Vector(4);
		
		try {
			try {
				String[] mainFrags;
				
				// split fragment
				
				mainFrags=spec.split("\\.");
				
				RouteCodec p = new RouteCodec();
				
				// a fragment with "*", "T" and "P" is a time marker
				
				if (mainFrags[1].indexOf("*")>=0 && mainFrags[1].indexOf("T")>0 && mainFrags[1].indexOf("P")>0) {
					
					// Marker fields are separated by _: the first is the marker time, and a field
					// starting with P gives the report index, the last such field winning.
					String[] fragCodes = mainFrags[1].split("_");
					
					double markerTime=Double.parseDouble(fragCodes[0])+markerOffset;
					
					int report = -1;
					for (int n=1; n<fragCodes.length; n++)
						if (fragCodes[n].startsWith("P"))
							report = Integer.parseInt(fragCodes[n].substring(1));
					
					// A marker needs a report index and a time after startTime minus the window;
					// earlier markers are dropped rather than kept pending.
					if (report>=0 && markerTime>startTime-windowSeconds) {		// limit of window set in minutes 
				
						Sample sm=new Sample();
						sm.value=markerTime;
						sm.index=report;
				
						// Markers stay sorted by time: the scan walks back past later markers and
						// the new one goes after the last marker that is not later.
						if (splits.size()==0)
							splits.add(sm);
						else {
							int n=splits.size()-1;
							while (n>=0 && sm.value<((Sample)(splits.get(n))).value) n--;
							if (n==splits.size()-1 || ((Sample)splits.get(n+1)).value!=sm.value) splits.add(n+1,sm);
						}
					
						// inform the targets of the time if we found a record for them
					
						if (targets!=null && targets.size()>0) {
						
							// Markers with the new marker's index, in time order; a target with
							// score 2 takes the second of them, and a target whose score exceeds
							// the count keeps its entry.
							Vector fsplits = new Vector(4);		// collect splits with the same index
							for (int n=0; n<splits.size(); n++)
								if (((Sample)(splits.get(n))).index==sm.index) 
									fsplits.add(((Sample)(splits.get(n))));
							for (int n=0; n<targets.size(); n++)
								if (sm.index==((Competitor)targets.get(n)).rank && ((Competitor)targets.get(n)).score <= fsplits.size())
									assigned[n]=(Sample)fsplits.get(((Competitor)targets.get(n)).score-1);
						}
					}
					
				} else {
					
					// The fragment after the prefix is a full point; parseSegment returns a
					// positive value when it produced one.
					if (p.parseSegment(mainFrags[1],transform,startTime,markerOffset,lats,lons,map)>0) {
						rval++;
						RouteCodec pre=p;
						
						// Points more than windowSeconds before the start are neither stored nor
						// counted, and the whole spec is queued for a later flushPending.
						if (p.timeOffset<-1*windowSeconds) {
							rval--;
							tooEarly=true;
						} else {
							// n ends at the last point not later than the new one, which is
							// inserted after it.
							int n=points.size()-1;
							while (n>=0 && getPoint(n).time>p.time) n--;
							firstPos=n;
							// Near-duplicates are dropped: with points at 100 and 103, a new point
							// at 101 is skipped because 100 lies within 1.1 s, while one at 101.5
							// is inserted.
							if (n<0 || !(getPoint(n).time>p.time-1.1 || n<points.size()-1 && getPoint(n+1).time<p.time+1.1)){
								// skip points inside collapsed ranges
								boolean skip=false;
								for (int c=0; c<gaps.size(); c++) {
									if (p.time> ((DoubleFieldComparator)(gaps.get(c))).keyA && p.time< ((DoubleFieldComparator)(gaps.get(c))).keyB) {
										skip=true;
										break;
									}
								}
								if (!skip) points.add(n+1,p);
								// Gap flags: the inserted point is flagged when it follows its
								// predecessor by more than maxGap, and the next point's flag is
								// recomputed against the new point because its predecessor
								// changed.
								if ((n+1)>0 && getPoint(n+1).time-getPoint(n).time>maxGap) getPoint(n+1).enabled=true;
								if ((n+1)<points.size()-1) getPoint(n+2).enabled=(getPoint(n+2).time-getPoint(n+1).time>maxGap);
							}
						}
						
						// Each remaining fragment is a delta from the previous parsed point; the
						// first failing delta ends the spec and keeps the points already read.
						for (int c=2; c<mainFrags.length; c++) {
							RouteCodec next = new RouteCodec();
							if (next.parseDelta(pre,mainFrags[c],transform,startTime,lats,lons,map)<=0) {
								// delta parsing failed
								break;
							}
							rval++;
							pre=next;
							
							if (next.timeOffset<-1*windowSeconds) {
								rval--;
								tooEarly=true;
							} else {
								int n=points.size()-1;
								while (n>=0 && getPoint(n).time>next.time) n--;
								// firstPos keeps the lowest insertion slot so recomputeFrom covers
								// every inserted point.
								if (n<firstPos) firstPos=n;
								if (n<0 || !(getPoint(n).time>next.time-1.1 || n<points.size()-1 && getPoint(n+1).time<next.time+1.1)){
									boolean skip=false;
									for (int cc=0; cc<gaps.size(); cc++) {
										if (next.time> ((DoubleFieldComparator)(gaps.get(cc))).keyA && next.time< ((DoubleFieldComparator)(gaps.get(cc))).keyB) {
											skip=true;
											break;
										}
									}
									if (!skip) points.add(n+1,next);
									if ((n+1)>0 && getPoint(n+1).time-getPoint(n).time>maxGap) getPoint(n+1).enabled=true;
									if ((n+1)<points.size()-1) getPoint(n+2).enabled=(getPoint(n+2).time-getPoint(n+1).time>maxGap);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// A malformed spec is printed and abandoned; points inserted before the failure
				// stay and are still recomputed below.
				e.printStackTrace();
			}
		} catch (Throwable t) {
		}
		
		// specs that are still too early are kept for later
		
		if (tooEarly) pendingSpecs.add(spec);
		
		recomputeFrom(firstPos,transform);
		
		// The count includes points dropped as near-duplicates or inside collapsed ranges, and is
		// 0 for a marker spec.
		return rval;
	}

	//*************************************************************************************************************************************************************

	public final synchronized void updateStatus(double mtime, boolean isClock) {
		// Clock mode compares against absolute point times, otherwise mtime is an offset compared
		// with timeOffset; a time equal to either end counts as OK.
		if (isClock) {
			if (points.size()==0) {
				status="NO DATA";
			} else {
				if (mtime<getPoint(0).time) {
					status="PRE";
				}else {
					if (mtime>getPoint(points.size()-1).time) {
						status="POST";
					}else {
						status="OK";
					}
				}
			}
		}else {
			if (points.size()==0) {
				status="NO DATA";
			} else {
				if (mtime<getPoint(0).timeOffset) {
					status="PRE";
				}else {
					if (mtime>getPoint(points.size()-1).timeOffset) {
						status="POST";
					}else {
						status="OK";
					}
				}
			}
		}
	}

	//*************************************************************************************************************************************************************

	public final synchronized void updateElapsed(double mtime) {
		if (points.size()==0) {
			status="NO DATA";
		} else {
			// Seconds since the last point: 45.7 gives 45 and 125 gives 2:05, while a time before
			// the last point gives a negative number of seconds.
			double v=mtime-getPoint(points.size()-1).time; 
			status=v<60?""+((int)v):""+((int)Math.floor(v/60))+":"+(((v%60)<10)?"0":"")+(int)(v%60);
		}
	}
	
	//*************************************************************************************************************************************************************
	
	public final void collapseRange(TrackOverlay overlay, GeoTransform transform) {
		
		// Ranges with from after to, or an end beyond the path, are ignored.
		if (overlay.fromIndex>overlay.toIndex) return;
		if (overlay.toIndex>points.size()-1) return;
		
		double totalTime = getPoint(overlay.toIndex).time - getPoint(overlay.fromIndex).time; 
		
		// The collapsed time span is recorded so that later imports do not refill it.
		gaps.add(new DoubleFieldComparator(getPoint(overlay.fromIndex).time,getPoint(overlay.toIndex).time));
		// The end point no longer starts a gap, so the redrawn path joins it with a solid line.
		getPoint(overlay.toIndex).enabled=false;
		
		// Interior points are flagged and then removed one at a time at fromIndex+1, each removal
		// shifting the next into place, until a point without the flag is reached.
		for (int t=overlay.fromIndex+1; t<overlay.toIndex; t++) ((RouteCodec)points.get(t)).valid = true;

		int t=overlay.fromIndex+1;
		while (((RouteCodec)points.get(t)).valid) points.remove(t);

		double trackDist=0;
		double stepDist=0;
		double startAt=getPoint(overlay.fromIndex).time;
		
		for (int t2=0; t2<overlay.points.size()-1; t2++) {

			// calculate the total distance for the redrawn path
			
			trackDist=trackDist+Math.pow(Math.pow(((DoubleFieldComparator)overlay.points.get(t2+1)).keyA-((DoubleFieldComparator)overlay.points.get(t2)).keyA,2)
					+Math.pow(((DoubleFieldComparator)overlay.points.get(t2+1)).keyB-((DoubleFieldComparator)overlay.points.get(t2)).keyB,2),0.5);
			
		}
		
		// With a zero-length overlay the removed points are not replaced and distances are not
		// recomputed.
		if (trackDist>0){
			
			// generate points for the redrawn path, spreading the time by distance
			
			for (int t2=1; t2<overlay.points.size()-1; t2++) {
				
				stepDist=stepDist+Math.pow(Math.pow(((DoubleFieldComparator)overlay.points.get(t2)).keyA-((DoubleFieldComparator)overlay.points.get(t2-1)).keyA,2)
						+Math.pow(((DoubleFieldComparator)overlay.points.get(t2)).keyB-((DoubleFieldComparator)overlay.points.get(t2-1)).keyB,2),0.5);
				
				RouteCodec newCodec = new RouteCodec();
				// Only interior overlay points become new points, their time spread by distance
				// along the overlay: with lengths 30 and 10 over an 80 s range, the one interior
				// point gets 30/40*80 = 60 s after the range start.
				newCodec.time=startAt+(stepDist/trackDist*(totalTime));
				newCodec.screenX=((DoubleFieldComparator)overlay.points.get(t2)).keyA;
				newCodec.screenY=((DoubleFieldComparator)overlay.points.get(t2)).keyB;
				newCodec.timeOffset=newCodec.time-startTime;
				// Inserted at fromIndex+t2, directly after the previous new point, so time order
				// holds.
				points.add(overlay.fromIndex+t2,newCodec);
	
			}
			
			recomputeFrom(overlay.fromIndex, transform);
		}
	}
	
	//*************************************************************************************************************************************************************
	
	public final void drawTrace(double mtime, boolean isClock, double tail, int width, Graphics2D g, LiveTimingPanel panel, 
			boolean drawArrow, boolean justGetPos, ElevationProfile profile, boolean updatePositions) {
		
		// A disabled series draws nothing and keeps the position fields from the last call.
		if (!enabled) return;
		
		// the current time after adding on any global time shift
		
		double trackTime = mtime + timeShift;
		
		// Offsets are turned into clock times so every point comparison below uses point.time.
		if (!isClock) trackTime = trackTime+startTime;
		
		// find the time since the most recent time marker, used to highlight the dot after a split
		
		timeSinceSplit = Double.MAX_VALUE;
		
		// Highlighting only changes when positions are updated; otherwise timeSinceSplit stays
		// MAX_VALUE and drawDot shows no highlight.
		if (updatePositions) {
		
			if (useSplits) {
				
				for (int k=0; k<splits.size(); k++) {
					
					double dd = trackTime-(((Sample)(splits.get(k))).value+0);
					
					// Keeps the smallest non-negative time since a marker, so markers still ahead
					// of the displayed time are ignored.
					if (trackTime>=((Sample)(splits.get(k))).value+0 && dd<timeSinceSplit)
						timeSinceSplit=dd;
					
				}
				
			}else {
				
				// assigned times are matched individually
				
				if (assigned!=null)
					for (int m=0; m<assigned.length; m++)
						if (assigned[m]!=null) {
							double dd = trackTime-(assigned[m].value+0);
							if (trackTime>=assigned[m].value+0 && dd<timeSinceSplit)
								timeSinceSplit=dd;
					}
				
			}
		}
		
		// A solid stroke for the path and a 1-pixel dashed stroke, 5 on and 5 off, for gaps.
		BasicStroke stroke = new BasicStroke(width,BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);
		float delay[] = { 5f };
	    BasicStroke stroke2 = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, delay, 0);
	    g.setStroke(stroke);
		g.setColor(color);

		if (points.size()==0) {
			
			// no path so set default values
			
			distanceAt=0;
			profileDistance=0;
			speed = 0;
			currentIndex = -1;
			return;
			
		}
		
		// Before the first point the dot sits on it, distances are zero and leftover is negative
		// by the time still to go.
		if (trackTime<=getPoint(0).time) {
			
			// series starts after the selected time
			
			screenX = (int)Math.round(panel.toScreenX(getPoint(0).screenX,getPoint(0).screenY));
			screenY = (int)Math.round(panel.toScreenY(getPoint(0).screenX,getPoint(0).screenY));
			
			mapX = getPoint(0).screenX;
			mapY = getPoint(0).screenY;
			
			distanceAt=0;
			profileDistance=0;
			speed = 0;
			
			currentIndex = -1;
			
			// In position-only mode the profile label goes to distance 0 on yAxis.
			if (justGetPos && profile != null) {
				labelX = (int)Math.round(yAxis.toPixelX(0));
				labelY = (int)Math.round(yAxis.toPixelY(0));
			}
		    isFinal = true;
			leftover = trackTime-getPoint(0).time;
			return;
		}
		
		// look for the last point when the series reached the local time
		
		int size=points.size();
		
		// The dot is faded once the time runs more than lateSlack seconds past the last point.
		if (trackTime>getPoint(size-1).time+lateSlack) {
			isFinal = true;
		}else {
			isFinal = false;
		}
		
		// Past the end, leftover records how far the data lags the displayed time; buildSummary
		// reports it as the data age.
		if (trackTime>getPoint(size-1).time) {
			leftover = trackTime-getPoint(size-1).time;
			currentIndex = size-1;
		} else
			leftover = 0;
		
		// Walks back until point n-1 is not later than the time, so trackTime lies in the segment
		// n-1 to n: with points at 10, 20 and 30 and time 25, n is 2, and past the end n stays at
		// the last point.
		int n=size-1;
		while (n>0 && getPoint(n-1).time>trackTime) {
			n--;
		}
		
		// The helpers take the segment's start index and return the last point's value when the
		// time is past the end.
		distanceAt=interpolateDistanceAt(trackTime,n-1,false);
		speed = interpolateSpeedAt(trackTime,n-1,false);
		currentIndex = n;
		
		if (profile != null)
			profileDistance = interpolateProfileDistanceAt(trackTime,n-1,false);
		
		// In position-only mode with a profile, only the label position on the profile is stored
		// and nothing is drawn.
		if (justGetPos && profile != null) {
			labelX = (int)Math.round(yAxis.toPixelX(profileDistance));
			labelY = (int)Math.round(yAxis.toPixelY(interpolateProfileDistanceAt(trackTime,n-1,false)));
			return;
		}
		
		// without a tail length, the tail starts at a fixed time
		
		if (tail<0 && extraValue>0) {
			// Tail reaching back to extraValue: at time 500 with extraValue 420 the tail is 80 s,
			// and before extraValue it is 0.
			if (trackTime>extraValue)
				tail=trackTime-extraValue;
			else
				tail=0;
		}
		
		// A tail above -1 draws only the last tail seconds; otherwise the full path is drawn
		// further down.
		if (tail>-1) {
			
			// first ends at the earliest point later than the tail start, or stays at n when no
			// such point exists.
			int first=n;
			while (first>0 && getPoint(first-1).time>trackTime-tail) first--;
			
			// Vertex count: the current position, points n-1 down to first, and the interpolated
			// tail start; the arrays run backwards from the current position.
			int last=n-first+1;
			
			int[] polyX = new int[last+1];
			int[] polyY = new int[last+1];
			boolean[] bs = new boolean[last+1];
			
			Vector segments = new Vector(100);
			
			mapX = interpolateXAt(trackTime,true,n);
			mapY = interpolateXAt(trackTime,false,n);
			
			polyX[0] = (int)Math.round(panel.toScreenX(mapX,mapY));
			polyY[0] = (int)Math.round(panel.toScreenY(mapX,mapY));
			
			// A point's enabled flag marks a gap before it, so a flag on vertex k means the line
			// from vertex k to k+1 crosses a gap, and k is recorded in segments.
			bs[0] = getPoint(n).enabled;
			// A current position inside a gap also fades the dot.
			if (bs[0]) {
				segments.add(0);
				isFinal = true;
			}
			
		    screenX = polyX[0];
			screenY = polyY[0];
			
			for (int n2=n-1; n2>first-1; n2--) {
				polyX[n-n2] = (int)Math.round(panel.toScreenX(getPoint(n2).screenX,getPoint(n2).screenY));
				polyY[n-n2] = (int)Math.round(panel.toScreenY(getPoint(n2).screenX,getPoint(n2).screenY));
				bs[n-n2] = getPoint(n2).enabled;
				if (bs[n-n2]) segments.add(n-n2);
			}
			
			// interpolated point at the start of the tail
			
			double tailX = interpolateXAt(trackTime-tail,true,first);
			double tailY = interpolateXAt(trackTime-tail,false,first);
			polyX[last] = (int)Math.round(panel.toScreenX(tailX,tailY));
			polyY[last] = (int)Math.round(panel.toScreenY(tailX,tailY));
			bs[last] = false;
			
			// Without gaps the whole tail is a single polyline.
			if (segments.size()==0) {
				
				g.drawPolyline(polyX, polyY, last+1);

				// draw an arrow if needed, showing the movement direction
				
				if (drawArrow) 
					if (polyX[last] == polyX[last-1] && polyY[last] == polyY[last-1]) {
						// The tick goes at the tail start, aimed along its neighbour; when that
						// neighbour rounds to the same pixel the vertex before it is used, and
						// nothing is drawn if that one coincides too or does not exist.
						if (polyX.length > 2)
							if (polyX[last] != polyX[last-2] || polyY[last] != polyY[last-2])
								drawArrow(g, polyX[last], polyY[last], polyX[last-2], polyY[last-2], 2, 20);
					} else {
						drawArrow(g, polyX[last], polyY[last], polyX[last-1], polyY[last-1], 2, 20);
				}
				return;
			}
			
			// draw each segment between the gaps
			
			for (int sg=0; sg<segments.size()+1; sg++){
				// Sub-polylines run from just after one gap vertex to the next gap vertex: with
				// six vertices and a gap at 2, vertices 0 to 2 and 3 to 5 are drawn and a dotted
				// line joins 2 and 3.
				int a,b;
				if (sg==0) {
					a=0;
				}else {
					a=(Integer)segments.get(sg-1)+1;
				}
				if (sg==segments.size())
					b=polyX.length-1;
				else
					b=(Integer)segments.get(sg);
				int[] newPolyX = new int[b-a+1];
				int[] newPolyY = new int[b-a+1];
				for (int pt=a; pt<b+1; pt++) {
					newPolyX[pt-a] = polyX[pt];
					newPolyY[pt-a] = polyY[pt];
				}
				g.drawPolyline(newPolyX,newPolyY,b-a+1);
			}
			
			if (drawArrow) 
				if (polyX[last] == polyX[last-1] && polyY[last] == polyY[last-1]) {
					if (polyX.length > 2)
						if (polyX[last] != polyX[last-2] || polyY[last] != polyY[last-2])
							drawArrow(g, polyX[last], polyY[last], polyX[last-2], polyY[last-2], 2, 20);
				} else {
					drawArrow(g, polyX[last], polyY[last], polyX[last-1], polyY[last-1], 2, 20);
			}
			
			// dotted lines for the gaps
			
			g.setStroke(stroke2); 
			
			for (int sg=0; sg<segments.size(); sg++) {
				int p = (Integer)segments.get(sg);
				g.drawLine(polyX[p],polyY[p],polyX[p+1],polyY[p+1]);
			}
			return;
		}
		
		// full path up to the current time
		
		int[] polyX = new int[n+1];
		int[] polyY = new int[n+1];
		
		boolean bs[] = new boolean[n+1];
		
		Vector segments = new Vector(100);
		
		mapX = interpolateXAt(trackTime,true,n);
		mapY = interpolateXAt(trackTime,false,n);
		
		polyX[0] = (int)Math.round(panel.toScreenX(mapX,mapY));
		polyY[0] = (int)Math.round(panel.toScreenY(mapX,mapY));
		
	    screenX = polyX[0];
		screenY = polyY[0];
		
		bs[0] = getPoint(n).enabled;
		if (bs[0]) {
			segments.add(0);
			isFinal = true;
		}
		
		for (int n2=n-1; n2>=0; n2--) {
		
			polyX[n-n2] = (int)Math.round(panel.toScreenX(getPoint(n2).screenX,getPoint(n2).screenY));
			polyY[n-n2] = (int)Math.round(panel.toScreenY(getPoint(n2).screenX,getPoint(n2).screenY));
			
			bs[n-n2] = getPoint(n2).enabled;
			if (bs[n-n2]) {
				segments.add(n-n2);
			}
		}
		
		// gaps in the path are drawn as dotted lines between the solid segments
		
		if (segments.size()==0) {
			
			g.drawPolyline(polyX, polyY, n+1);
			
		}else {
			
			for (int sg=0; sg<segments.size()+1; sg++){
				int a,b;
				if (sg==0) {
					a=0;
				}else {
					a=(Integer)segments.get(sg-1)+1;
				}
				if (sg==segments.size())
					b=polyX.length-1;
				else
					b=(Integer)segments.get(sg);
				int[] newPolyX = new int[b-a+1];
				int[] newPolyY = new int[b-a+1];
				for (int pt=a; pt<b+1; pt++) {
					newPolyX[pt-a] = polyX[pt];
					newPolyY[pt-a] = polyY[pt];
				}
				g.drawPolyline(newPolyX,newPolyY,b-a+1);
			}
			
			// dotted lines for the gaps
			
			g.setStroke(stroke2); 
			
			for (int sg=0; sg<segments.size(); sg++) {
				int p = (Integer)segments.get(sg);
				g.drawLine(polyX[p],polyY[p],polyX[p+1],polyY[p+1]);
			}
		} 
	}

	//*************************************************************************************************************************************************************
	
	public final void drawSimpleTrace(double mtime, int width, Graphics2D g, LiveTimingPanel panel, boolean justGetPos, ElevationProfile profile) {
		
		if (!enabled) return;
		
		// the current time after adding on any global time shift
		
		double trackTime = mtime + timeShift;
		
		// Unlike drawTrace, mtime is used as a clock time, no markers are checked and
		// timeSinceSplit is left as it was.
		BasicStroke stroke = new BasicStroke(width,BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);
		float delay[] = { 5f };
	    BasicStroke stroke2 = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, delay, 0);
	    g.setStroke(stroke);
		g.setColor(color);

		if (points.size()==0) {
			
			distanceAt=0;
			tier = 0;
			profileDistance=0;
			speed = 0;
			return;
			
		}
		
		if (trackTime<=getPoint(0).time) {
			
			// series starts after the selected time
			
			screenX = (int)Math.round(panel.toScreenX(getPoint(0).screenX,getPoint(0).screenY));
			screenY = (int)Math.round(panel.toScreenY(getPoint(0).screenX,getPoint(0).screenY));
			
			mapX = getPoint(0).screenX;
			mapY = getPoint(0).screenY;
			
			distanceAt=0;
			profileDistance=0;
			speed = 0;
			tier = 0;
			
			if (justGetPos && profile != null) {
				labelX = (int)Math.round(yAxis.toPixelX(0));
				labelY = (int)Math.round(yAxis.toPixelY(0));
			}
			
		    isFinal = true;
			leftover = trackTime-getPoint(0).time;
			return;
		}
		
		// look for the last point when the series reached the local time
		
		int size=points.size();
		
		if (trackTime>getPoint(size-1).time+lateSlack) {
			isFinal = true;
		}else {
			isFinal = false;
		}
		
		if (trackTime>getPoint(size-1).time)
			leftover = trackTime-getPoint(size-1).time;
		else
			leftover = 0;
		
		int n=size-1;
		while (n>0 && getPoint(n-1).time>trackTime) {
			n--;
		}
		
		distanceAt=interpolateDistanceAt(trackTime,n-1,false);
		speed = interpolateSpeedAt(trackTime,n-1,false);
		// tier is the gear of the segment's start point, or 0 when there is no earlier point.
		tier = n>0?getPoint(n-1).gear:0;
		
		if (profile != null)
			profileDistance = interpolateProfileDistanceAt(trackTime,n-1,false);
		
		if (justGetPos && profile != null) {
			labelX = (int)Math.round(yAxis.toPixelX(profileDistance));
			labelY = (int)Math.round(yAxis.toPixelY(interpolateProfileDistanceAt(trackTime,n-1,false)));
			return;
		}
		
		int[] polyX = new int[n+1];
		int[] polyY = new int[n+1];
		// polyG[k] holds the gear of the point before vertex k's point, so each line from vertex c
		// to c+1 is coloured by the gear of its earlier end.
		int[] polyG = new int[n+1];
		boolean[] bs = new boolean[n+1];
		
		mapX = interpolateXAt(trackTime,true,n);
		mapY = interpolateXAt(trackTime,false,n);
		
		polyX[0] = (int)Math.round(panel.toScreenX(mapX,mapY));
		polyY[0] = (int)Math.round(panel.toScreenY(mapX,mapY));

		polyG[0] = n>0?getPoint(n-1).gear:0;
		
	    screenX = polyX[0];
		screenY = polyY[0];
		
		bs[0] = getPoint(n).enabled;
		if (bs[0]) {
			isFinal = true;
		}
		
		for (int n2=n-1; n2>=0; n2--) {
		
			polyX[n-n2] = (int)Math.round(panel.toScreenX(getPoint(n2).screenX,getPoint(n2).screenY));
			polyY[n-n2] = (int)Math.round(panel.toScreenY(getPoint(n2).screenX,getPoint(n2).screenY));
			if(n2>0) polyG[n-n2] = getPoint(n2-1).gear;
			
			bs[n-n2] = getPoint(n2).enabled;
		}
				
		// now draw the path segments, using a different colour depending on the tier
		
		for (int c=0; c<n; c++){
			// Each of the n lines is drawn on its own so it can take its own colour and stroke,
			// dashed when its start vertex is flagged as a gap.
			g.setColor(speedColors[polyG[c]]);
			if (bs[c]) {
				g.setStroke(stroke2); 
			}else {
				g.setStroke(stroke);
			}
			g.drawLine(polyX[c],polyY[c],polyX[c+1],polyY[c+1]);
			
		}
	}

	//*************************************************************************************************************************************************************
	
	private static void drawArrow(Graphics2D g, double x1, double y1, double x2, double y2, int side, int size) {

		// short line across the path at (x1,y1)
		
		double dx = x1 - x2;
		double dy = y1 - y2;
		double d12 = Math.pow(Math.pow(dx, 2.0) + Math.pow(dy, 2.0), 0.5);

		// Coinciding points give no direction, so nothing is drawn rather than dividing by zero.
		if (d12 == 0) {
			return;
		}

		// The tick spans 10 pixels on each side across the direction: for (10,0) after (0,0) it
		// runs from (10,10) to (10,-10).
		g.drawLine((int)Math.round(x1-dy*10/d12),(int)Math.round(y1+dx*10/d12),(int)Math.round(x1+dy*10/d12),(int)Math.round(y1-dx*10/d12));
		
	}

	//*************************************************************************************************************************************************************

	public final void drawDot(int r,Graphics2D g, boolean useLabelPos) {
		// draw the on-screen dot

		// do we have any points?
		
		if (points.size()<=0) return;

		if (!enabled) return;

		int r2 = r;
		
		// Either the profile label position or the map position from the last drawing call.
		int x = useLabelPos?labelX:screenX;
		int y = useLabelPos?labelY:screenY;
		
		// shortly after a time marker, increase the size of the dot and draw a fading ring
		
		if (timeSinceSplit<highlightLimit && !isFinal) {
			
			// get a scale factor
			
			double s = timeSinceSplit/highlightLimit;
			
			// s runs from 0 at the marker to 1 at highlightLimit: with r 10, scale 1 and 2 s after
			// a marker, s is 0.25, the ring r3 is 50, the dot r2 is 18 and the ring opacity 0.75.
			int r3 = (int)(Math.round((r+3*r*highlightScale)*(s+1)));
			
			r2 = r + (int)Math.round((1-s)*highlightScale*r);
			
			g.setStroke(new BasicStroke(3.0f));
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)(1-s)));
			
			g.setColor(Color.BLACK);
			g.drawOval(x-r3/2, y-r3/2, r3, r3);
			
			// Opacity is restored so later drawing is not faded.
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
			
		}
		  
		if (r2>4){
			g.setStroke(new BasicStroke(2.0f));
		}else {
			g.setStroke(new BasicStroke(1.0f));
		}
		
		// A final dot is drawn at 60% opacity with a light grey outline, then opacity is restored.
		if (isFinal)  g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,  0.6f));
		
		g.setColor(color);
		g.fillOval(x-r2/2, y-r2/2, r2, r2);
		
		g.setColor(Color.BLACK);
		if (isFinal)  g.setColor(Color.LIGHT_GRAY);
		g.drawOval(x-r2/2, y-r2/2, r2, r2);
		
		if (isFinal)  g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,  1));
		
	}

	//*************************************************************************************************************************************************************
	
	public final void drawCursor(Graphics2D g, double scale, boolean inverse) {
		
		// mark the current map position of the series
		
		if (points.size()<=0) return;

		if (!enabled) return;

		g.setStroke(new BasicStroke(1.0f));
		
		// mapX and mapY are map coordinates from the last drawing or marker call, multiplied by
		// scale here instead of going through the panel transform.
		int x = (int)Math.round((mapX*scale));
		int y = (int)Math.round((mapY*scale));
		
		g.setColor(inverse?Color.black:Color.red);
		g.fillOval(x-2, y-2, 4, 4);
		g.setColor(Color.BLACK);
		g.drawOval(x-2, y-2, 4, 4);
		
	}


	//*************************************************************************************************************************************************************

	public final void drawLabel(int r,int step,Graphics2D g, int mode, int imageMode, boolean inverse, boolean bold, boolean useLabelPos, boolean showSpeed, boolean showGear) {

		// draw the on-screen label
		
		if (points.size()<=0) return;

		if (!enabled) return;

		int x = useLabelPos?labelX:screenX;
		int y = useLabelPos?labelY:screenY;
		
		// Text anchor: with r 12, step 14 and alignment 1 it is 4 pixels right of and 18 pixels
		// below the dot; compact or alignment 2 and 3 put the baseline r/2 above the dot without
		// step.
		int x2 = x+r/(compact?2:3);
		int y2 = y+(compact||alignment==2||alignment==3?-1:1)*r/(compact||alignment==2||alignment==3?2:3)+(compact||alignment==2||alignment==3?0:1)*step;

		// mode picks the text: 1 the title, 2 the title in upper case, 3 the code with speed when
		// showSpeed, and any other value the label.
		String drawn = label;
		if (mode==1) drawn=title;
		if (mode==2) drawn=title.toUpperCase();
		String speedText = speedText();
		if (mode==3) { 
			drawn=code;
			if (showSpeed) drawn = drawn+" "+speedText();
		}
		// The gear is appended in brackets, with a question mark while it is 0.
		if (showGear) drawn=drawn+"("+(tier==0?"?":tier)+")";
		
		// get the font metrics
		FontMetrics fm = g.getFontMetrics();
		int w1 = fm.stringWidth(drawn);
		int h1 = fm.getAscent();
		
		int iconHeight=0;
		int iconWidth=0;
		int iconStartX=0;
		// The icon is scaled to the text ascent minus 2, keeping its aspect ratio; imageMode 1
		// reserves room for the icon alone, other modes add it to the text width, and mode 2
		// shifts the text right of the icon.
		if (imageMode>0 && icon!=null) {
			iconHeight=h1-2;
			iconWidth=(int)Math.round(((double)(icon.getWidth()*iconHeight))/icon.getHeight());
			if (imageMode==1) {
				w1=iconWidth+4;
			}else {
				w1=w1+iconWidth+4;
			}
			if (imageMode==2) iconStartX=iconWidth+4;
		}

		if (alignment==3 || alignment==4) x2 = x2-w1-r/2;			// right-aligned text ends before the dot
		
		int iconOffset=0;
		
		// Compact or running labels are boxed; the text is measured again because inverse or
		// running replaces it with the code and the speed may be appended.
		if (compact || running) {
				
				iconOffset=3;
			
				if (inverse || running) drawn=code;
				if (showSpeed) drawn = drawn+" "+speedText();
				
				w1 = fm.stringWidth(drawn);

				if (imageMode>0 && icon!=null) {
					if (imageMode==1) {
						w1=iconWidth+4;
					}else {
						w1=w1+iconWidth+2;
					}
				}

				// draw the box behind the text
				
				g.setStroke(new BasicStroke(2.0f));
				
				if (!inverse && mode!=3 && !running && !compact){
				
					g.setColor(Color.white);
					g.fillRoundRect(x2-3,y2-h1-1,w1+5, h1+4, 6, 6);
					g.setColor(Color.BLACK);
					g.drawRoundRect(x2-3,y2-h1-1,w1+5, h1+4, 6, 6);
					
				}else {
				
					// box with a coloured bar
					
					g.setColor(Color.white);
					// The box grows by 5 pixels and a bar in the series colour runs along its
					// bottom edge.
					g.fillRoundRect(x2-3,y2-h1-1-5,w1+5, h1+4+5, 6, 6);
					g.setColor(color);
					g.fillRoundRect(x2-3,y2-5+2,w1+5, 7, 6, 6);
					g.setColor(Color.BLACK);
					g.drawRoundRect(x2-3,y2-h1-1-5,w1+5, h1+4+5, 6, 6);
					
				}
		}
		
		if (imageMode==1) {
			
			// icon only
			
		}else {

			// Boxed, inverse and code labels are plain black text drawn 5 pixels higher.
			if (compact || inverse || mode==3 || running) {
					
				g.setColor(Color.BLACK);
				g.drawString(drawn,x2+iconStartX, y2-5);
				
			}else{						
					
				// outlined text
					
				g.setColor(Color.BLACK);
				
				// Dark colours get a white outline when bold; the four one-pixel offsets form the
				// outline and the coloured text goes on top.
				if (luminance<100 && bold) g.setColor(Color.WHITE);
				g.drawString(drawn,x2+1+iconStartX, y2+1);
				g.drawString(drawn,x2+1+iconStartX, y2-1);
				g.drawString(drawn,x2-1+iconStartX, y2+1);
				g.drawString(drawn,x2-1+iconStartX, y2-1);
				
				// The speed goes on a second line one ascent lower, outlined the same way.
				if (showSpeed) {
					g.drawString(speedText, x2+1+iconStartX, y2+1+h1);
					g.drawString(speedText, x2+1+iconStartX, y2-1+h1);
					g.drawString(speedText, x2-1+iconStartX, y2+1+h1);
					g.drawString(speedText, x2-1+iconStartX, y2-1+h1);
				}
				
				g.setColor(color);
				g.drawString(drawn,x2+iconStartX, y2);
			
				if (showSpeed) {
					g.drawString(speedText, x2+iconStartX, y2+h1);
				}
			}			
		}
		
		// icons
		
		if (icon!=null && imageMode>0) {
			// Icons sit on a black frame one pixel larger on each side: at the anchor for modes
			// other than 3, at the right end of the text for mode 3, raised by iconOffset inside a
			// box.
			if (imageMode!=3) {
				g.setColor(Color.BLACK);
				g.fillRect(x2-1,y2-iconHeight-1-iconOffset,iconWidth+2,iconHeight+2);
				g.drawImage(icon,x2,y2-iconHeight-iconOffset,x2+iconWidth,y2-iconOffset,0,0,icon.getWidth(),icon.getHeight(),null);
			}else {
				g.setColor(Color.BLACK);
				g.fillRect(x2+w1-iconWidth,y2-iconHeight-1-iconOffset,iconWidth+2,iconHeight+2);
				g.drawImage(icon,x2+w1-iconWidth+1,y2-iconHeight-iconOffset,x2+w1+1,y2-iconOffset,0,0,icon.getWidth(),icon.getHeight(),null);
			}
				
		}
		
	}

	//*************************************************************************************************************************************************************

	public final void start() {
		// The flag changes labels from the next drawLabel; the timer's first firing comes after
		// its 5000 ms delay.
		running=true;
		timer.start();
	}

	//*************************************************************************************************************************************************************

	public final void drawStartMarker(Graphics2D g, double localTime, LiveTimingPanel panel, double scale, int textHeight) {

		if (points.size()<=0) return;
		
		// localTime is a clock time here, while drawEndMarker takes a time since the start; both
		// move the series' screen and map position to the marker so the dot and cursor follow it.
		double x = interpolateX(localTime,true);
		double y = interpolateX(localTime,false);
		
		int x1 = (int)Math.round(panel.toScreenX(x,y));
		int y1 = (int)Math.round(panel.toScreenY(x,y));

		screenX = x1;
		screenY = y1;
		
		mapX = x;
		mapY = y;
		
		// A radius of 5 at scale 3 gives a 15-pixel circle radius.
		int d = (int)Math.round(radius*scale); if (d<2) d=10;
	
		g.setColor(Color.lightGray);
		g.fillOval(x1-d,y1-d,2*d,2*d);
		g.setColor(Color.darkGray);
		g.drawOval(x1-d,y1-d,2*d,2*d);

		if (!label.equals("")) g.drawString(label, x1, y1+d+textHeight);
		
	}

	//*************************************************************************************************************************************************************

	public final void drawEndMarker(Graphics2D g, double localTime, LiveTimingPanel panel, double scale, int textHeight) {

		if (points.size()<=0) return;
		
		double x = interpolateXAtEnd(localTime,true);
		double y = interpolateXAtEnd(localTime,false);
		
		int x1 = (int)Math.round(panel.toScreenX(x,y));
		int y1 = (int)Math.round(panel.toScreenY(x,y));

		screenX = x1;
		screenY = y1;
		
		mapX = x;
		mapY = y;
		
		int d = (int)Math.round(radius*scale); if (d<2) d=10;
	
		g.setColor(Color.lightGray);
		g.fillOval(x1-d,y1-d,2*d,2*d);
		g.setColor(Color.darkGray);
		g.drawOval(x1-d,y1-d,2*d,2*d);

		if (!label.equals("")) g.drawString(label, x1, y1+d+textHeight);
		
	}

	//*************************************************************************************************************************************************************

	public final void drawHead(Graphics2D g) {
		// draw a small marker at the last screen position
		
		if (points.size()<=0) return;
		
		// Uses the position from the last drawing or marker call, whether or not the series is
		// enabled.
		int x = screenX;
		int y = screenY;
		
		g.setColor(color);
		g.fillOval(x-4,y-4,8,8);
		
		g.setColor(Color.black);
		g.drawOval(x-4,y-4,8,8);
		
	}

	//***********************************************************************************************************************************************************************

	public final double interpolateX(double trackTime, boolean doingX){
		
		double rval=0;
		
		// find the X or Y of the series for the time indicated
		
		int n=-1;
		
		// -999999 marks an empty path; times outside the path clamp to the end points.
		if ((n=points.size())==0) return -999999;
		if (trackTime<=getPoint(0).time) {
			if (doingX)
				return getPoint(0).screenX;
			else
				return getPoint(0).screenY;
		}
		if (trackTime>getPoint(n-1).time) {
			if (doingX) 
				return getPoint(n-1).screenX;
			else
				return getPoint(n-1).screenY;
		}

		n=points.size()-1;
		
		while (n>0 && getPoint(n-1).time>trackTime) {
			n--;
		}
		
		// Linear in time within the segment: points at t 10, x 100 and t 20, x 200 give x 140 at t
		// 14.
		if (doingX) 
			rval=(trackTime-getPoint(n-1).time)/(getPoint(n).time-getPoint(n-1).time)*(getPoint(n).screenX-getPoint(n-1).screenX)+getPoint(n-1).screenX;
		else
			rval=(trackTime-getPoint(n-1).time)/(getPoint(n).time-getPoint(n-1).time)*(getPoint(n).screenY-getPoint(n-1).screenY)+getPoint(n-1).screenY;
		
	  return rval;		
	}

	//***********************************************************************************************************************************************************************

	public final double profileDistanceAt(double trackTime, boolean isClock){
		
		// find the profile distance for the time indicated
		
		int n=-1;
		
		if ((n=points.size())==0) return -999999;
		
		// Non-clock times are offsets and are shifted to clock time first.
		if (!isClock) trackTime=trackTime+startTime;
		
		if (trackTime<=getPoint(0).time) {
			return getPoint(0).distance;
		}
		if (trackTime>getPoint(n-1).time) {
			return getPoint(n-1).distance;
		}

		n=points.size()-1;
		
		while (n>0 && getPoint(n-1).time>trackTime) {
			n--;
		}
		
		return (trackTime-getPoint(n-1).time)/(getPoint(n).time-getPoint(n-1).time)*(getPoint(n).distance-getPoint(n-1).distance)+getPoint(n-1).distance;
	}

	//***********************************************************************************************************************************************************************

	public final double interpolateXAtEnd(double trackTime, boolean doingX){
		
		double rval=0;
		
		// find the X or Y of the series for the time since its start
		
		int n=-1;
		
		if ((n=points.size())==0) return -999999;
		// Same lookup as interpolateX, but on time since the start.
		if (trackTime<=getPoint(0).timeOffset) {
			if (doingX)
				return getPoint(0).screenX;
			else
				return getPoint(0).screenY;
		}
		if (trackTime>getPoint(n-1).timeOffset) {
			if (doingX) 
				return getPoint(n-1).screenX;
			else
				return getPoint(n-1).screenY;
		}

		n=points.size()-1;
		
		while (n>0 && getPoint(n-1).timeOffset>trackTime) {
			n--;
		}
		
		if (doingX) 
			rval=(trackTime-getPoint(n-1).timeOffset)/(getPoint(n).timeOffset-getPoint(n-1).timeOffset)*(getPoint(n).screenX-getPoint(n-1).screenX)+getPoint(n-1).screenX;
		else
			rval=(trackTime-getPoint(n-1).timeOffset)/(getPoint(n).timeOffset-getPoint(n-1).timeOffset)*(getPoint(n).screenY-getPoint(n-1).screenY)+getPoint(n-1).screenY;
		
	  return rval;		
	}

	//***********************************************************************************************************************************************************************

	private double interpolateXAt(double time, boolean doX, int nc) {
		
		int n=points.size();
		
		// The caller supplies nc, the end index of the segment holding the time; only the clamps
		// before the first and after the last point are checked here, so the path must not be
		// empty.
		if (time<=getPoint(0).time) {
			if (doX) 
				return getPoint(0).screenX;
			else 
				return getPoint(0).screenY;
		}
		
		if (time>getPoint(n-1).time) {
			if (doX) return getPoint(n-1).screenX;
			return getPoint(n-1).screenY;
		}
		
		if (doX) 
			return (time-getPoint(nc-1).time)/(getPoint(nc).time-getPoint(nc-1).time)*(getPoint(nc).screenX-getPoint(nc-1).screenX)+getPoint(nc-1).screenX;
		else 
			return (time-getPoint(nc-1).time)/(getPoint(nc).time-getPoint(nc-1).time)*(getPoint(nc).screenY-getPoint(nc-1).screenY)+getPoint(nc-1).screenY;
	}

	//*************************************************************************************************************************************************************
	
	private static String formatTime(int time) {

        // Reduces to seconds of the day: 3725 gives 1:02:05 and 3600 gives 1:00, with hours not
        // padded.
        int hours = (int) Math.floor(time % 86400 / 3600);
        int minutes = (int) Math.floor(((time % 86400) - hours * 3600.0) / 60.0);
        int seconds = Math.round(time % 86400 - hours * 3600 - minutes * 60);

        if (seconds == 0) {
            return hours + ":" + (minutes < 10 ? "0" : "") + minutes;
        } else {
            return hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + ((seconds < 10) ? "0" : "") + seconds;
        }
    }

	//***********************************************************************************************************************************************************************

	public final int findPassings(double x, double y, double radius, double minTime, double minOffset, boolean onlyEnabled, boolean relative, int slot, boolean nearestOnly) {
		
		// find the times at which the path passes within a radius of a location and store them in the given slot
		
		int size = points.size();
		// Clearing happens before the enabled and empty checks, so a skipped series leaves an
		// empty slot.
		if (slot==0) {
			resultsA.clear();
		} else if (slot==1) {
			resultsB.clear();
		} else if (slot==2) {
			resultsC.clear();
		} else if (slot==3) {
			lastCrossing=-9999999;
		}
		if (onlyEnabled && !enabled) return 0;
		if (size==0) return 0;
		
		if (nearestOnly) {
			int first;
			// Skips leading points before minTime or before minOffset since the start; if only the
			// last point remains nothing is searched.
			for (first=0; first<size-1 && (getPoint(first).time<minTime || getPoint(first).timeOffset<minOffset); first++) {}
			if (first==size-1) return 0;
			// Nearest path time within radius over the rest of the path; outside the radius
			// -MAX_VALUE comes back and fails the checks below.
			double time = nearestTimeInRange(x, y, first, size-1, radius);
			CrossingResult cr = new CrossingResult();
			cr.time = relative?time-startTime:time;
			cr.absoluteTime = time;
			cr.code = code;
			cr.title = title;
			cr.suffix = suffix;
			cr.label = label;
			cr.route = route;
			cr.distance = pathDistanceAt(time);
			// Only positive times after minTime and minOffset are kept, and slot 3 keeps just the
			// time in lastCrossing.
			if (time>minTime && time-startTime>minOffset && time>0) {
				if (slot==0) resultsA.add(cr);
				if (slot==1) resultsB.add(cr);
				if (slot==2) resultsC.add(cr);
				if (slot==3) lastCrossing = cr.time;
			}
			return resultCount(slot);
		}
		
		boolean inside = false;
		int entry = 0;
		int first;
		// Passings are searched from the first point at or after the start time.
		for (first=0; first<size && getPoint(first).time<startTime; first++) {}
		if (first==size) return 0;
		// A start inside the circle opens a visit at that point, with no incoming segment to
		// search.
		if (withinRadius(x, y, radius, getPoint(first).screenX, getPoint(first).screenY)) {
			inside = true;
			entry = first;
		}
		
		int n = first+1;
		while (true) {
			if (n>=size) {
				
				// still inside at the end of the path
				
				if (inside) {
					// A visit still open at the end gives the nearest time from its entry to the
					// last point.
					double time = nearestTimeInRange(x, y, entry, size-1, -1);
					CrossingResult cr = new CrossingResult();
					cr.time = relative?time-startTime:time;
					cr.absoluteTime = time;
					cr.code = code;
					cr.title = title;
					cr.label = label;
					cr.route = route;
					cr.distance = pathDistanceAt(time);
					if (time>minTime && time-startTime>minOffset) {
						if (slot==0) resultsA.add(cr);
						if (slot==1) resultsB.add(cr);
						if (slot==2) resultsC.add(cr);
					}
				}
				return resultCount(slot);
			}
			boolean nowInside = withinRadius(x, y, radius, getPoint(n).screenX, getPoint(n).screenY);
			if (inside) {
				
				// leaving the circle
				
				if (!nowInside) {
					// Leaving ends a visit, and the nearest time from the entry to the current
					// point is recorded without a radius limit: for points A out, B in, C in, D
					// out, entry is A and the search covers A to D.
					double time = nearestTimeInRange(x, y, entry, n, -1);
					CrossingResult cr = new CrossingResult();
					cr.time = relative?time-startTime:time;
					cr.absoluteTime = time;
					cr.code = code;
					cr.title = title;
					cr.label = label;
					cr.route = route;
					cr.distance = pathDistanceAt(time);
					if (time>minTime && time-startTime>minOffset) {
						if (slot==0) resultsA.add(cr);
						if (slot==1) resultsB.add(cr);
						if (slot==2) resultsC.add(cr);
					}
				}
			} else if (nowInside) {
				// Entry is the point before the first one inside, so the incoming segment is
				// searched too.
				entry = n-1;
			} else {
				
				// segment passing through the circle without a point inside
				
				Line2D.Double segment = new Line2D.Double(getPoint(n-1).screenX, getPoint(n-1).screenY, getPoint(n).screenX, getPoint(n).screenY);
				// Both ends outside but the segment passes within radius: one result from that
				// segment alone.
				if (segment.ptSegDistSq(x, y)<radius*radius) {
					double time = nearestTimeInRange(x, y, n-1, n, -1);
					CrossingResult cr = new CrossingResult();
					cr.time = relative?time-startTime:time;
					cr.absoluteTime = time;
					cr.code = code;
					cr.title = title;
					cr.label = label;
					cr.route = route;
					cr.distance = pathDistanceAt(time);
					if (time>minTime && time-startTime>minOffset) {
						if (slot==0) resultsA.add(cr);
						if (slot==1) resultsB.add(cr);
						if (slot==2) resultsC.add(cr);
					}
				}
			}
			inside = nowInside;
			n++;
		}
	}

	//***********************************************************************************************************************************************************************

	private double pathDistanceAt(double trackTime){
		
		// path distance at the given time
		
		int n=-1;
		
		if ((n=points.size())<2) return 0;
		n=1;

		// n stops at the first point at or after the time, and stepDistance is interpolated inside
		// that segment: with distance 0 at t 0 and a 50 step reaching t 10, t 4 gives 20.
		while (n<points.size() && getPoint(n).time<trackTime) {
			n++;
		}
		
		int n2 = n-1;
		
		if (n2<0) return 0;
		// Past the last point the total path distance is returned.
		if (trackTime>((RouteCodec)(points.get(points.size()-1))).time) return ((RouteCodec)(points.get(points.size()-1))).trackDistance;
		
		return ((RouteCodec)points.get(n2)).trackDistance+((RouteCodec)points.get(n2+1)).stepDistance*(trackTime-((RouteCodec)points.get(n2)).time)/(((RouteCodec)points.get(n2+1)).time-((RouteCodec)points.get(n2)).time);

	}

	//***********************************************************************************************************************************************************************

	private static boolean withinRadius(double x, double y, double radius, double px, double py) {
		// Strictly inside: a point exactly on the circle does not count.
		if (Math.pow(px-x,2.0)+Math.pow(py-y,2.0)<Math.pow(radius,2.0)) return true;
		return false;
	}

	private int resultCount(int slot) {
		// Slots 1 and 2 map to resultsB and resultsC; any other slot counts resultsA.
		return slot==1?resultsB.size():slot==2?resultsC.size():resultsA.size();
	}

	//***********************************************************************************************************************************************************************

	public final int findSplit(int index, double minTime, double minOffset, boolean onlyEnabled, boolean relative, int slot) {
		
		// store the time of an assigned marker (or the start if the index is negative) in the given slot
		
		if (slot==0) {
			resultsA.clear();
		} else if (slot==1) {
			resultsB.clear();
		} else if (slot==2) {
			resultsC.clear();
		}
		if (onlyEnabled && !enabled) return 0;
		// Without assigned markers only the start, a negative index, can be reported; an index
		// past the array or an unassigned marker gives 0.
		if (assigned==null ? index>=0 : assigned.length<=index) return 0;
		if (index>=0 && assigned[index]==null) return 0;
		CrossingResult cr = new CrossingResult();
		if (index>=0) {
			cr.time = relative?assigned[index].value-startTime:assigned[index].value;
			cr.absoluteTime = assigned[index].value;
			cr.distance = pathDistanceAt(assigned[index].value);
		} else {
			// A negative index reports the start itself with distance 0.
			cr.time = relative?0:startTime;
			cr.absoluteTime = startTime;
			cr.distance = 0;
		}
		cr.code = code;
		cr.label = label;
		cr.route = route;
		cr.title = title;
		cr.suffix = suffix;
		cr.number = number;
		// The second test compares the time since the start with minOffset in both modes; the
		// start gives 0, so it passes only for a negative minOffset, and the absolute time must be
		// positive.
		if (cr.absoluteTime>minTime && cr.time-(relative?0:startTime)>minOffset && cr.absoluteTime>0) {
			if (slot==0) resultsA.add(cr);
			if (slot==1) resultsB.add(cr);
			if (slot==2) resultsC.add(cr);
		}
		return resultCount(slot);
	}

	//***********************************************************************************************************************************************************************

	private double nearestTimeInRange(double mx, double my, int from, int to, double maxDistance) {
		
		// time of the path point nearest to (mx,my) between two point indices, or -MAX_VALUE if not within maxDistance (negative means no limit)
		
		double closestDistance = -1;
		double closestTime = Double.MIN_VALUE;
		if (points.size()>1) {
			// Each segment between from and to is projected onto: with (0,0) at 100 s and (10,0)
			// at 110 s, point (4,3) projects at fraction 0.4, squared distance 9, time 104.
			for (int m=from+1; m<to+1; m++) {
				double x=getPoint(m-1).screenX;
				double y=getPoint(m-1).screenY;
				double x2=getPoint(m).screenX;
				double y2=getPoint(m).screenY;
				double dx=x2-x;
				double dy=y2-y;
				double dotprod=0;
				if (dx!=0 || dy!=0)
					dotprod=((mx-x)*dx+(my-y)*dy)/(dx*dx+dy*dy);
				// Clamping keeps the nearest point on the segment, so an end counts as nearest
				// when the projection falls outside.
				if (dotprod>1) dotprod=1;
				if (dotprod<0) dotprod=0;
				double gedist=Math.pow(mx-(x+dotprod*dx),2)+Math.pow(my-(y+dotprod*dy),2);
				if (closestDistance==-1 || closestDistance>gedist) {
					closestDistance=gedist;
					closestTime=getPoint(m-1).time+dotprod*(getPoint(m).time-getPoint(m-1).time);
				}
			}
			// With a non-negative limit, a nearest squared distance not below the limit squared
			// returns -MAX_VALUE.
			if (!(maxDistance<0) && !(closestDistance<maxDistance*maxDistance)) return -Double.MAX_VALUE;
			return closestTime;
		}
		return -Double.MAX_VALUE;
	}

	//***********************************************************************************************************************************************************************

	public final int findLineCrossings(double x1, double y1, double x2, double y2, double minTime, double minOffset, boolean onlyEnabled, boolean relative, int slot) {
		
		// find the times at which the path crosses the line (x1,y1)-(x2,y2) and store them in the given slot
		
		int size = points.size();
		if (slot==0) {
			resultsA.clear();
		} else if (slot==1) {
			resultsB.clear();
		} else if (slot==2) {
			resultsC.clear();
		}
		if (onlyEnabled && !enabled) return 0;
		Line2D.Double line = new Line2D.Double(x1, y1, x2, y2);
		// Each path segment that meets the line gives one result; Line2D intersection includes
		// touching endpoints, so a crossing exactly at a point can be reported by both segments
		// sharing it.
		for (int n=0; n<size-1; n++) {
			if (line.intersectsLine(new Line2D.Double(getPoint(n).screenX, getPoint(n).screenY, getPoint(n+1).screenX, getPoint(n+1).screenY))) {
				double time0 = getPoint(n).time;
				double dt = getPoint(n+1).time-time0;
				double px = getPoint(n).screenX;
				double py = getPoint(n).screenY;
				double segDx = getPoint(n+1).screenX-px;
				double lineDx = x2-x1;
				double startDx = px-x1;
				double segDy = getPoint(n+1).screenY-py;
				double startDy = py-y1;
				double lineDy = y2-y1;
				
				// fraction along the path segment where the lines intersect
				
				double den = segDx*lineDy-segDy*lineDx;
				// u is the fraction along the path segment: for a segment (0,-1) to (0,1) and a
				// line (-1,0) to (1,0), den is -4 and u is 0.5. Parallel lines give den 0 and take
				// the segment start, and u is clamped to 0 to 1.
				double frac = 0;
				if (den!=0) {
					double u = (startDy*lineDx-startDx*lineDy)/den;
					if (!(u<0)) frac = u>1?1:u;
				}
				double time = frac*dt+time0;
				CrossingResult cr = new CrossingResult();
				cr.time = relative?time-startTime:time;
				cr.absoluteTime = time;
				cr.code = code;
				cr.title = title;
				cr.label = label;
				cr.suffix = suffix;
				cr.number = number;
				cr.route = route;
				cr.distance = pathDistanceAt(time);
				if (time>minTime && time-startTime>minOffset) {
					if (slot==0) resultsA.add(cr);
					if (slot==1) resultsB.add(cr);
					if (slot==2) resultsC.add(cr);
				}
			}
		}
		return resultCount(slot);
	}

	//***********************************************************************************************************************************************************************

	public final CrossingResult legResult(double startX, double startY, double startX2, double startY2, double endX, double endY, double endX2, double endY2,
			double startMinTime, double startMinOffset, double endMinTime, double endMinOffset, int startCount, int endCount, boolean onlyEnabled,
			boolean startIsCircle, boolean endIsCircle, double startRadius, double endRadius, boolean startNearest, boolean endNearest, boolean withMaxSpeed) {
		
		// time between the n-th crossing of a start and the m-th crossing of an end
		
		if (onlyEnabled && !enabled) return null;
		// Start results go to slot 1 and end results to slot 2, both as clock times.
		if (startIsCircle)
			findPassings(startX, startY, startRadius, startMinTime, startMinOffset, onlyEnabled, false, 1, startNearest);
		else
			findLineCrossings(startX, startY, startX2, startY2, startMinTime, startMinOffset, onlyEnabled, false, 1);
		// Too few start results return null before the end search runs.
		if (resultsB.size()<startCount) return null;
		if (endIsCircle)
			findPassings(endX, endY, endRadius, endMinTime, endMinOffset, onlyEnabled, false, 2, endNearest);
		else
			findLineCrossings(endX, endY, endX2, endY2, endMinTime, endMinOffset, onlyEnabled, false, 2);
		if (resultsC.size()<endCount) return null;
		CrossingResult cr = new CrossingResult();
		// Counts are 1-based: start crossings at 1000 and end crossings at 900 and 1300 with
		// endCount 2 give 300 s, and a negative leg gives null.
		cr.time = ((CrossingResult)resultsC.get(endCount-1)).time-((CrossingResult)resultsB.get(startCount-1)).time;
		cr.distance = ((CrossingResult)resultsC.get(endCount-1)).distance-((CrossingResult)resultsB.get(startCount-1)).distance;
		if (cr.time<0) return null;
		cr.code = code;
		cr.title = title;
		cr.label = label;
		cr.suffix = suffix;
		cr.number = number;
		cr.route = route;
		if (withMaxSpeed) {
			double from = ((CrossingResult)resultsB.get(startCount-1)).time;
			double to = ((CrossingResult)resultsC.get(endCount-1)).time;
			double maxSpeed = 0;
			// Maximum stored point speed with a time inside the leg, inclusive; 0 when no faster
			// point lies inside.
			for (int n=0; n<points.size(); n++) {
				if (getPoint(n).time>=from && getPoint(n).time<=to && getPoint(n).speed>maxSpeed)
					maxSpeed = getPoint(n).speed;
			}
			cr.maxSpeed = maxSpeed;
			cr.hasMaxSpeed = true;
			return cr;
		}
		return cr;
	}

	//***********************************************************************************************************************************************************************

	public final CrossingResult splitLegResult(int startIndex, int endIndex, double minTime, double minOffset, boolean onlyEnabled) {
		
		// time between two assigned markers
		
		if (onlyEnabled && !enabled) return null;
		// Indices are 1-based into assigned and 0 means the start: startIndex 0 with endIndex 3
		// measures from the start to assigned[2].
		findSplit(startIndex-1, minTime, minOffset, onlyEnabled, false, 1);
		if (resultsB.size()<=0) return null;
		findSplit(endIndex-1, minTime, minOffset, onlyEnabled, false, 2);
		if (resultsC.size()<=0) return null;
		CrossingResult cr = new CrossingResult();
		cr.time = ((CrossingResult)resultsC.get(0)).time-((CrossingResult)resultsB.get(0)).time;
		cr.distance = ((CrossingResult)resultsC.get(0)).distance-((CrossingResult)resultsB.get(0)).distance;
		if (cr.time<0) return null;
		cr.code = code;
		cr.route = route;
		cr.label = label;
		cr.number = number;
		cr.title = title;
		cr.suffix = suffix;
		return cr;
	}

	//***********************************************************************************************************************************************************************

	public final boolean setTimeShift(int shift) {
		if (shift==timeShift) return false;
		timeShift = shift;
		return true;
	}

	//***********************************************************************************************************************************************************************

	private void recomputeFrom(int index, GeoTransform transform){
		
		// recompute path distances, speeds and profile distances from the given point onwards
		
		int n;
		
		if ((n=points.size())<2) return;
		
		// Point 0 has no predecessor, so the loop starts at 1 at the earliest.
		if (index<=0) index=1;

		for (int n2=index; n2<n; n2++) {
			
			// Points after a recorded finish are pinned to the total profile distance.
			boolean restrict = finished && finishTime<getPoint(n2).time;
			
			RouteCodec p = getPoint(n2);
			RouteCodec p1 = getPoint(n2-1);

			// Map distance divided by transform.scale for each step, summed into trackDistance.
			p.stepDistance=Math.pow(Math.pow(p.screenX-p1.screenX,2.0)+Math.pow(p.screenY-p1.screenY,2.0),0.5)/transform.scale;
			p.trackDistance=p1.trackDistance+p.stepDistance;
			// Distance counts from the start time: points before it get 0, and the first point
			// after it gets the share of its step after the start, so a step of 50 from offset -4
			// to 6 gives 30.
			if (p1.timeOffset<0) { 
				if (p.timeOffset<0) {
					p.trackDistance=0;
				}else {
					p.trackDistance=p.stepDistance*p.timeOffset/(p.time-p1.time);
				}
			}
			// Speed is derived only when the stored value is negative, as step distance over
			// elapsed time.
			if (p.speed<0) {
				p.speed=p.stepDistance/(p.time-p1.time);
			}	
			
			boolean reachedEnd;
					
			if (yAxis!=null){

				// Points before or within the first second after the start stay at profile
				// distance 0.
				if (p.timeOffset<1) {
					p.distance=0;
					reachedEnd=false;
				}else if (restrict){
					
					p.distance=yAxis.totalDistance;
					reachedEnd=true;
					
				}else {
					
					double x = p.screenX;
					double y = p.screenY;
					double dist0 = p1.distance;
					double elapsed = p.time-p1.time;
					double cadence = p.trackDistance;
					double timeOffset = p.timeOffset;		// just the time since the series started
					
					// bestDist and closest pick the profile segment nearest to the point; the loop
					// also caches each segment's nearest position and squared distance for the
					// later passes.
					double bestDist=Double.MAX_VALUE;
					int closest=-1;
					
					// only segments within this squared distance are used
					
					double tmpLimit = yAxis.maxDeltaSquared/(yAxis.scale*yAxis.scale);
					
					// for each segment, find the closest point to the current position
					
					for (int t=0; t<yAxis.segments.size(); t++) {
						
						Track segment = (Track)yAxis.segments.get(t);
						
						double distx=-1;
						// Matching state is reset on every segment for each point before it is
						// measured.
						segment.linearDistance=0;
						segment.estimateError=Double.MAX_VALUE;
						segment.expectedGap=Double.MAX_VALUE;
						double closestPos=Double.MIN_VALUE;
						double segDist;
						
						if (segment.points.size()>1) {
							
							for (int i1=1; i1<segment.points.size(); i1++) {
	
								double mx=((TrackPoint)segment.points.get(i1-1)).x;
								double my=((TrackPoint)segment.points.get(i1-1)).y;
								double mx2=((TrackPoint)segment.points.get(i1)).x;
								double my2=((TrackPoint)segment.points.get(i1)).y;
								double dx=mx2-mx;
								double dy=my2-my;
								
								double dotprod=0;
								
								if (dx!=0 || dy!=0)
									dotprod=((x-mx)*dx+(y-my)*dy)/(dx*dx+dy*dy);
										
								if (dotprod>1) dotprod=1;
								if (dotprod<0) dotprod=0;
								
								double dist=Math.pow(x-(mx+dotprod*dx),2)+Math.pow(y-(my+dotprod*dy),2);
								
								if (distx==-1 || distx>dist) {
									distx=dist;
									// The nearest projection gives the position along the segment
									// by interpolating scaledDistance between the two profile
									// points.
									closestPos=((TrackPoint)segment.points.get(i1-1)).scaledDistance+dotprod*(((TrackPoint)segment.points.get(i1)).scaledDistance-((TrackPoint)segment.points.get(i1-1)).scaledDistance);
								}
							}
							segment.nearestPosition=closestPos;
							segment.nearestDistanceSq=distx;
							segDist=distx;
						
						}else {
							segment.nearestPosition=0;
							segDist=Double.MAX_VALUE;
						}
						
						if (segDist<bestDist) {
							bestDist=segDist;
							closest=t;
						}
					}
					
					// distance expected from the previous point and the average speed
					
					double expectedDistance=dist0+elapsed*yAxis.speed;
					// An estimate over 10 times the average-speed distance after 60 s, or 20 times
					// in the first minute, is replaced by that distance: at offset 120 and speed
					// 3, an estimate above 3600 becomes 360.
					if ((timeOffset>60 && expectedDistance>timeOffset*yAxis.speed*10) || (timeOffset<60.1 && expectedDistance>timeOffset*yAxis.speed*20)) {
						expectedDistance=timeOffset*yAxis.speed;
					}
					
					// linear distance of each named segment occurrence
					
					for (int i1=0; i1<yAxis.segmentOffsets.size(); i1++) {

						// Each named occurrence uses the first segment with that name, adding the
						// occurrence offset to the segment's nearest position to get a course
						// distance.
						int t2=0;
						
						while (t2<yAxis.segments.size()) {
							
							Track segment = (Track)yAxis.segments.get(t2);
							
							if (!((String)yAxis.segmentNames.get(i1)).equals(segment.name)) {
								t2++;
								continue;
							}
							
							double linear = ((Double)yAxis.segmentOffsets.get(i1)).doubleValue()+segment.nearestPosition;		// linear distance at the best point we found on this segment
							// Error against the distance from elapsed time at average speed, or
							// from path length, scaled from total segment length to total
							// distance; past timeLimit the estimate from the previous point is
							// used instead.
							double v2 = Math.abs(linear-(yAxis.estimated?timeOffset*yAxis.speed:cadence)/yAxis.totalSegmentLength*yAxis.totalDistance);
							
							if (timeOffset>yAxis.timeLimit)
								v2 = Math.abs(linear-expectedDistance);
							
							// Only the best occurrence per segment is kept, and an occurrence
							// behind the previous distance has its gap doubled.
							if (v2<segment.estimateError) {
								segment.linearDistance = linear;
								segment.estimateError = v2;
								segment.expectedGap=Math.abs(expectedDistance-linear);
								if (linear<dist0) segment.expectedGap=segment.expectedGap*2;
							}
							break;
						}
					}

					// start with the closest segment, then prefer nearby segments closer to the expected distance

					double best1 = ((Track)yAxis.segments.get(closest)).linearDistance;
					double delta1 = ((Track)yAxis.segments.get(closest)).expectedGap;
					
					// A segment within the squared pixel limit replaces the nearest one when its
					// gap to the expected distance is smaller.
					for (int t2=0; t2<yAxis.segments.size(); t2++) {
						Track segment = (Track)yAxis.segments.get(t2);
						if (segment.nearestDistanceSq < tmpLimit && segment.expectedGap<delta1) {
							best1 = segment.linearDistance;
							delta1 = segment.expectedGap;
						}
					}
					
					// If the best gap is still over 500, segments up to twice the pixel limit,
					// four times its square, are considered.
					if (delta1>500){
						double widerLimit = tmpLimit*4;
						for (int t2=0; t2<yAxis.segments.size(); t2++) {
							Track segment = (Track)yAxis.segments.get(t2);
							if (segment.nearestDistanceSq < widerLimit && segment.expectedGap<delta1) {
								best1 = segment.linearDistance;
								delta1 = segment.expectedGap;
							}
						}						
					}
					
					// reject distances that are implausibly far for the elapsed time
					
					double next=999999999;
					
					// A result over 10 times the average-speed distance after 60 s, or 50 times in
					// the first minute, is replaced by the segment under that cap with the
					// smallest gap; if none qualifies it stays.
					if ((timeOffset>60 && best1>timeOffset*yAxis.speed*10) || (timeOffset<60.1 && best1>timeOffset*yAxis.speed*50)) {
						for (int t2=0; t2<yAxis.segments.size(); t2++) {
							Track segment = (Track)yAxis.segments.get(t2);
							if (((timeOffset>60 && segment.linearDistance <timeOffset*yAxis.speed*10) || (timeOffset<60.1 && segment.linearDistance <timeOffset*yAxis.speed*50)) && segment.expectedGap<next) {
								best1 = segment.linearDistance;
								next = segment.expectedGap;
							}
						}
					}
					
					p.distance=best1;
				
					// near the end of the course the distance is set to the total distance
					
					if ((p.trackDistance>yAxis.totalSegmentLength*0.95 || (yAxis.estimated && p.timeOffset>yAxis.totalSegmentLength/yAxis.speed)) && p.distance > yAxis.totalDistance-20) {
						// Snapping needs 95% of the path length covered, or for estimated profiles
						// the expected time elapsed, and a distance within 20 of the total.
						p.distance=yAxis.totalDistance;
						reachedEnd = true;
					}else {
						reachedEnd = false;
					}
				}
	
			}else {
				reachedEnd = false;
			}
			
			// The first point in a pass to reach the end sets finishTime and later points in that
			// pass become restricted; a later pass reaching the end at an earlier point moves
			// finishTime back.
			if (reachedEnd && !restrict) {
				finished=true;
				finishTime=getPoint(n2).time;
			}
					
		}
		
	}

	//***********************************************************************************************************************************************************************

	private double interpolateDistanceAt(double time, int n, boolean isEndTimes) {

		// n is the segment start index; a negative value means before the start and gives 0.
		if (n<0) return 0;
		if (time>getPoint(points.size()-1).time) return getPoint(points.size()-1).trackDistance;
		
		return getPoint(n).trackDistance+getPoint(n+1).stepDistance*(time-getPoint(n).time)/(getPoint(n+1).time-getPoint(n).time);
	}
	
	//***********************************************************************************************************************************************************************

	private double interpolateSpeedAt(double time, int n, boolean isEndTimes) {

		if (n<0) return 0;
		if (time>getPoint(points.size()-1).time) return getPoint(points.size()-1).speed;
		
		// Speed is linear between the two points' speeds.
		return getPoint(n).speed+(getPoint(n+1).speed-getPoint(n).speed)*(time-getPoint(n).time)/(getPoint(n+1).time-getPoint(n).time);
	}
	
	//***********************************************************************************************************************************************************************

	public final String speedText() {
		if (isFinal) return "";
		// Metres per second to km/h: 5 gives 18 km/h; a final dot shows no speed.
		DecimalFormat df = new DecimalFormat("0 km/h");
		return df.format(speed*3.6);
	}
	
	//***********************************************************************************************************************************************************************

	public final String distanceText() {
		if (distanceAt>50000) {
			DecimalFormat df = new DecimalFormat("0.0 km");
			return df.format(distanceAt/1000);
		}else {
			DecimalFormat df = new DecimalFormat("0.00 km");
			// Below 50 km the distance is rounded to 50 m: 1234 becomes 25 steps of 0.05, shown as
			// 1.25 km.
			return df.format(Math.round(distanceAt/50)/20.0);
		}
	}
	
	//***********************************************************************************************************************************************************************

	public final String paceText() {
		if (isFinal) return "";
		// Speeds under 10/60 m/s show a capped pace instead of a huge value.
		if (speed<10/60.0) {
			return "99:59/km";
		}else {
			// Seconds per km rounded to 5: at 3 m/s, 333.3 s becomes 335, shown as 5:35/km.
			int s = (int)Math.round((1000/speed)/5)*5;
			int m = (int)Math.floor(s/60);
			s = s%60;
			return ""+m+":"+(s<9?"0":"")+s+"/km";
		}
	}
	
	//***********************************************************************************************************************************************************************

	public final String knotsText() {
		if (isFinal) return "";
		DecimalFormat df = new DecimalFormat("0.0 kn");
		// Knots rounded to a half: 5 m/s is 9.72 kn, shown as 9.5 kn.
		return df.format(Math.round(speed/0.514444444*2)/2.0);
	}
	
	//***********************************************************************************************************************************************************************

	public final void setColor(Color color) {
		this.color=color;
		this.luminance = 0.2126 * this.color.getRed() + 0.7152 * this.color.getGreen() + 0.0722 * this.color.getBlue();
	}

	//***********************************************************************************************************************************************************************

	public final void updateNearestTime(double mx, double my, boolean isClock) {
		
		// store the time of the path point nearest to (mx,my) in "nearestTime"
		
		double dist = -1;
		double closestTime = Double.MIN_VALUE;
		double x;
		double y;
		double x2;
		double y2;
		double gedist;
		double dotprod;
		
		if (points.size()>1) {
		
			// Same segment projection as nearestTimeInRange over the whole path, without a
			// distance limit.
			for (int m=1; m<points.size(); m++) {

				x=getPoint(m-1).screenX;
				y=getPoint(m-1).screenY;

				x2=getPoint(m).screenX;
				y2=getPoint(m).screenY;
	
				if ((x2-x)==0 && (y2-y)==0)
					dotprod=0;
				else
					dotprod=((mx-x)*(x2-x)+(my-y)*(y2-y))/((x2-x)*(x2-x)+(y2-y)*(y2-y));
						
				if (dotprod>1) dotprod=1;
				if (dotprod<0) dotprod=0;
				
				gedist=Math.pow(mx-(x+dotprod*(x2-x)),2)+Math.pow(my-(y+dotprod*(y2-y)),2);
				
				if (dist==-1 || dist>gedist) {
					dist=gedist;
					closestTime=getPoint(m-1).time+dotprod*(getPoint(m).time-getPoint(m-1).time);
				}
			}
			
			nearestTime=isClock?closestTime:closestTime-startTime;
			return;
		}
			
		nearestTime=Double.MIN_VALUE;
	}
	
	//***********************************************************************************************************************************************************************

	public final double nearestMeasure(double mx, double my, boolean isClock, double fromTime, double toTime, int pixelLimit,GeoTransform transform) {
		
		// find the time of the nearest path point to mx,my between two times
		
		double closestDistance = -1;
		double closestLocal = Double.MIN_VALUE;
		double dotprod;
		double x;
		double x2;
		double y;
		double y2;
		double gedist;
		
		toTime=isClock?toTime:toTime+startTime;
		fromTime=isClock?fromTime:fromTime+startTime;
		
		if (points.size()<=1) return Double.MIN_VALUE;
		
		// Only segments overlapping the open interval from fromTime to toTime are searched, and
		// the nearest time is then clamped into that interval.
		for (int m=1; m<points.size(); m++)
			if (((RouteCodec)points.get(m-1)).time<toTime && ((RouteCodec)points.get(m)).time>fromTime) {

				// point 1
				
				x=getPoint(m-1).screenX;
				y=getPoint(m-1).screenY;
				
				// point 2
				
				x2=getPoint(m).screenX;
				y2=getPoint(m).screenY;
				
				if ((x2-x)==0 && (y2-y)==0)
					dotprod=0;
				else
					dotprod=((mx-x)*(x2-x)+(my-y)*(y2-y))/((x2-x)*(x2-x)+(y2-y)*(y2-y));
						
				if (dotprod>1) dotprod=1;
				if (dotprod<0) dotprod=0;
				
				gedist=Math.pow((mx)-(x+dotprod*(x2-x)),2)+Math.pow((my)-(y+dotprod*(y2-y)),2);
				
				if (closestDistance==-1 || closestDistance>gedist) {
						closestDistance=gedist;
						closestLocal=getPoint(m-1).time+dotprod*(getPoint(m).time-getPoint(m-1).time);
				}
							
			}
		
		if (closestLocal>toTime)
			closestLocal=toTime;
		if (closestLocal<fromTime)
			closestLocal=fromTime;
		
		if (closestDistance<0) return Double.MIN_VALUE;		// there were no matches in the given interval

		// The squared pixel distance, divided once by transform.scale, is compared with pixelLimit
		// squared; a pixelLimit of 0 or less turns the test off.
		if (pixelLimit>0 && closestDistance/transform.scale>pixelLimit*pixelLimit) return Double.MIN_VALUE;
		
		return isClock?closestLocal:closestLocal-startTime;
		
	}

	//***********************************************************************************************************************************************************************

	private double interpolateProfileDistanceAt(double time, int n2, boolean isEndTimes) {
		
		// Same clamps as interpolateDistanceAt, applied to the profile distance.
		if (n2<0) return 0;
		if (time>getPoint(points.size()-1).time) return getPoint(points.size()-1).distance;
		
		return getPoint(n2).distance+(getPoint(n2+1).distance-getPoint(n2).distance)*(time-getPoint(n2).time)/(getPoint(n2+1).time-getPoint(n2).time);
		
	}

	//***********************************************************************************************************************************************************************

	public final boolean updateCursor(double mtime, boolean isClock){

		double time = isClock?mtime:mtime+startTime;
		
		if (points.size()==0) {
			position=0;
			cursor=mtime;
			return true;
		}
		
		// Past the end the cursor stops at the last point, in the caller's time base, and false is
		// returned.
		if (time>getPoint(points.size()-1).time){
			position=getPoint(points.size()-1).distance;		// out of range, so use the last point
			cursor=getPoint(points.size()-1).time-(isClock?0:startTime);
			return false;
		}
		
		position=profileDistance;						// already interpolated during the screen plot
		cursor=mtime;
		return true;
	}
	
	//***********************************************************************************************************************************************************************

	public final double timeAtDistance(double x, double y, boolean isClock){
		
		// time at which the series reached profile distance x, nearest to time y
		
		double shortestDistanceSquared = Double.MAX_VALUE;
		double time = isClock?y:y+startTime;
		double distance = startTime;
		double tmp;
		
		// Among segments where profile distance rises past x, the interpolated time nearest to y
		// wins: with 100 at t 50 and 200 at t 70, x 150 gives 60. shortestDistanceSquared holds
		// that absolute time gap.
		for (int m=0; m<points.size()-1; m++)
			if (((RouteCodec)(points.get(m))).distance<=x && ((RouteCodec)(points.get(m+1))).distance>x)
				if (Math.abs((tmp=((RouteCodec)(points.get(m))).time+(((RouteCodec)(points.get(m+1))).time-((RouteCodec)(points.get(m))).time)*(x-((RouteCodec)(points.get(m))).distance)/(((RouteCodec)(points.get(m+1))).distance-((RouteCodec)(points.get(m))).distance))-time)<shortestDistanceSquared) {
					shortestDistanceSquared=Math.abs(tmp-time);
					distance=tmp;
				}
		
		// No matching segment leaves the initial gap in place, and MAX_VALUE is returned.
		if (shortestDistanceSquared>Double.MAX_VALUE/2)
			return Double.MAX_VALUE;
		
		return distance-(isClock?0:startTime);
	}
	
	//***********************************************************************************************************************************************************************

	public final String exportText(){

		String rval = "";
		DecimalFormat df = new DecimalFormat("0.000");
		
		for (int n=0; n<points.size(); n++) {
			// One line per point: route, clock time and profile distance to three decimals.
			rval=rval+route+"|"+getPoint(n).time+"|"+df.format(getPoint(n).distance)+"\n";
		}
			
		return rval;

	}

	//***********************************************************************************************************************************************************************

	public final ResultEntry buildSummary(double courseLength, double mtime, boolean startByClock, boolean sortByTotal, boolean includeLocation) {
		
		// summarise the current position of the series
		 
		ResultEntry re = new ResultEntry();
		// Values come from the last drawing call (profileDistance, speed, leftover, currentIndex),
		// so one must run before this.
		re.athleteName=suffix;
		re.displayName=displayName();
		re.distance=profileDistance;
		re.id=route;
		re.marked=isFinal;
		re.dataAge=leftover>0?leftover:0;
		// Within 20 of the course length the series counts as finished and its finish time is
		// used.
		re.unranked = profileDistance>courseLength-20;
		re.rankTime = startByClock?finishTime:finishTime-startTime;

		if (profileDistance>1) {
			
			if (re.unranked) {
				re.totalTime = finishTime-startTime;
			}else {
				// Projected total from the pace so far, with the data age taken off the elapsed
				// time: 600 s to reach 2000 of a 10000 course projects 3000 s.
				re.totalTime = ((startByClock?mtime-startTime:mtime)-(leftover>0?leftover:0)) / profileDistance * courseLength;
			}
			
		}
		
		re.speed = speed;
		re.bibNumber = number;
		re.sortByTotal=sortByTotal;
		re.elapsedTime = (startByClock?mtime-startTime:mtime)-re.dataAge;
		if (re.unranked) re.elapsedTime = finishTime-startTime;
		if (includeLocation) {
			re.hasCoords = true;
			// Coordinates are interpolated in the segment before currentIndex.
			re.latitude = latitudeAt(mtime, currentIndex-1, startByClock);
			re.longitude = longitudeAt(mtime, currentIndex-1, startByClock);
		}
		
		return re;
	}

	//***********************************************************************************************************************************************************************

	private double latitudeAt(double time, int n, boolean isClock) {
		
		double t = isClock?time:time+startTime;
		
		// y is interpolated as latitude in the given segment; an index past the second-to-last
		// point or a time past the end gives the last point.
		if (n<0) return 0;
		if (t>getPoint(points.size()-1).time) return getPoint(points.size()-1).y;
		if (n>points.size()-2) return getPoint(points.size()-1).y;
		
		return getPoint(n).y+(getPoint(n+1).y-getPoint(n).y)*(t-getPoint(n).time)/(getPoint(n+1).time-getPoint(n).time);
	}

	//***********************************************************************************************************************************************************************

	private double longitudeAt(double time, int n, boolean isClock) {
		
		double t = isClock?time:time+startTime;
		
		// x is interpolated as longitude with the same clamps as latitudeAt.
		if (n<0) return 0;
		if (t>getPoint(points.size()-1).time) return getPoint(points.size()-1).x;
		if (n>points.size()-2) return getPoint(points.size()-1).x;
		
		return getPoint(n).x+(getPoint(n+1).x-getPoint(n).x)*(t-getPoint(n).time)/(getPoint(n+1).time-getPoint(n).time);
	}

	//***********************************************************************************************************************************************************************

	public final double[] buildGrid(double interval, double courseLength){
		
		// time offsets at which the series reached each multiple of interval in profile distance
		
		double[] grid =  new double[(int)Math.round(courseLength/interval)+1];
		for (int r=0; r<grid.length; r++) grid[r]=0;		
		
		// Each point pair from index 1 fills every grid mark its profile distance passes over, by
		// linear time interpolation; mark 0, marks already filled and segments ending at a gap
		// point are skipped. From 900 at 300 s to 1100 at 340 s with interval 1000, grid[1]
		// becomes 320.
		for (int n=1; n<points.size()-1; n++)
		
			for (int i1=(int)Math.ceil(((RouteCodec)points.get(n)).distance/interval); i1<=(int)Math.floor(((RouteCodec)points.get(n+1)).distance/interval); i1++)
				
				if (grid[i1]<0.001 && i1>0 && !getPoint(n+1).enabled)
					grid[i1]=((RouteCodec)points.get(n)).timeOffset+(((RouteCodec)points.get(n+1)).timeOffset-((RouteCodec)points.get(n)).timeOffset)*
							(i1*interval-((RouteCodec)points.get(n)).distance)/(((RouteCodec)points.get(n+1)).distance-((RouteCodec)points.get(n)).distance);
			
		return grid;
		
	}

	//***********************************************************************************************************************************************************************

	public final DoubleFieldComparator positionAt(double cursorTime, boolean isClock) {

		// return the map position for a given time

		double time = isClock?cursorTime:cursorTime+startTime;
		
		if (points.size()==0) {
			// An empty path returns a Double.MIN_VALUE pair.
			return new DoubleFieldComparator(Double.MIN_VALUE,Double.MIN_VALUE);
		}
		
		if (time<getPoint(0).time) {
			return new DoubleFieldComparator(getPoint(0).screenX,getPoint(0).screenY);
		}
		
		int n=points.size()-1;
		
		while (n>0 && getPoint(n-1).time>time) {
			n--;
		}
		
		// Past the end, interpolateXAt clamps to the last point.
		return new DoubleFieldComparator(interpolateXAt(time,true,n),interpolateXAt(time,false,n));
	}

	//***********************************************************************************************************************************************************************

	public final double clampTime(double mtime, boolean isClock, boolean clockResult) {
		
		// limit a time to the end of the path
		
		double time = isClock?mtime:mtime+startTime;
		
		if (points.size()==0) return Double.MIN_VALUE;
		
		if (time>getPoint(points.size()-1).time)
			return getPoint(points.size()-1).time-(isClock && !clockResult?0:startTime);
		
		return time-(isClock && !clockResult?0:startTime);
	}

	//***********************************************************************************************************************************************************************

	public final boolean isPastEnd(double mtime, boolean isClock) {
		
		double time = isClock?mtime:mtime+startTime;
		
		if (points.size()==0) return true;
		
		// Within 0.01 s of the last point already counts as past the end, and an empty path always
		// does.
		if (time>getPoint(points.size()-1).time-0.01) return true;
		
		return false;
	}

	//***********************************************************************************************************************************************************************

	public final void calibrateDistances(Vector markers, double scale) {
		
		// find the passing time at each course marker and give every point a course distance interpolated between the markers
		
		crossings = new Vector(markers.size());
		for (int n=0; n<markers.size(); n++) {
			CourseMarker marker = (CourseMarker)markers.get(n);
			// Each marker takes its nearest passing within its radius via slot 3; if any marker is
			// not passed, the method returns before any course distance is assigned.
			findPassings(marker.x, marker.y, marker.radius, marker.minTime, marker.minOffset, false, false, 3, true);
			if (lastCrossing<-99999) return;
			crossings.add(Double.valueOf(lastCrossing));
		}
		
		int m=0;
		for (int n=0; n<points.size(); n++) {
			while (m<markers.size() && getPoint(n).time>((Double)crossings.get(m)).doubleValue()) m++;
			// m counts crossings earlier than the point, which relies on crossing times ascending
			// with the markers; before the first crossing the distance is 0 and after the last it
			// is the final marker's distance.
			if (m==0) {
				getPoint(n).courseDistance=0;
			} else if (m>markers.size()-1) {
				getPoint(n).courseDistance=((CourseMarker)markers.lastElement()).distance;
			} else {
				CourseMarker next = (CourseMarker)markers.get(m);
				CourseMarker prev = (CourseMarker)markers.get(m-1);
				double toNext = 1.0/scale*Math.pow(Math.pow(next.x-getPoint(n).screenX,2.0)+Math.pow(next.y-getPoint(n).screenY,2.0),0.5);
				double fraction = toNext/(toNext+1.0/scale*Math.pow(Math.pow(prev.x-getPoint(n).screenX,2.0)+Math.pow(prev.y-getPoint(n).screenY,2.0),0.5));
				// Between markers the position is split by straight distance to each: 30 to the
				// next and 70 to the previous give fraction 0.3, so with next at 1000 and a leg of
				// 100 the distance is 970; the 1/scale factor cancels in the fraction.
				getPoint(n).courseDistance=next.distance-fraction*next.legLength;
			}
		}
		
		for (int n=0; n<crossings.size(); n++) {
			// Prints each marker's distance and its passing time since the first marker.
			System.out.println(route+"|"+((CourseMarker)markers.get(n)).distance+"|"+(((Double)crossings.get(n)).doubleValue()-((Double)crossings.firstElement()).doubleValue()));
		}
		
		// times at every 10 m of course distance
		
		int lastStep=0;
		for (int n=1; n<points.size(); n++) {
			int reached=lastStep;
			// Every 10 m step inside this point's course distance is printed with an interpolated
			// time; a non-increasing distance uses the earlier point's time, and a step past the
			// last marker ends the method.
			for (int step=lastStep+10; step<getPoint(n).courseDistance; step+=10) {
				if (step>((CourseMarker)markers.lastElement()).distance) return;
				double time = getPoint(n-1).time;
				if (getPoint(n).courseDistance>getPoint(n-1).courseDistance)
					time = getPoint(n-1).time+(step-getPoint(n-1).courseDistance)/(getPoint(n).courseDistance-getPoint(n-1).courseDistance)*(getPoint(n).time-getPoint(n-1).time);
				System.out.println(route+"|"+step+"|"+(time-((Double)crossings.firstElement()).doubleValue()));
				reached=step;
			}
			lastStep=reached;
		}
	}

	//***********************************************************************************************************************************************************************

	public final void reproject(GeoTransform transform) {
		
		// recalculate the map positions from the stored coordinates
		
		for (int n=0; n<points.size(); n++) {
			RouteCodec p = getPoint(n);
			// Stored coordinates are projected into map positions, then all distances are rebuilt
			// because step lengths change.
			DoubleFieldComparator projected = transform.correctPosition(p.x, p.y);
			p.screenX = projected.keyA;
			p.screenY = projected.keyB;
		}
		recomputeFrom(0, transform);
	}

	//***********************************************************************************************************************************************************************

	public final Vector exportSegment(double from, double to, int originX, int originY, LiveTimingPanel panel) {
		
		// export the screen path between two times as "time|x|y" lines in tenths
		
		Vector lines = new Vector((int)((to-from)/2.0));
		lines.add("DATA:"+label);
		
		// times below one year are taken as relative to the start
		
		if (from<31536000) {
			from += startTime;
			to += startTime;
		}
		// The time shift is applied to both ends, as in the drawing lookup.
		double start = from+timeShift;
		double end = to+timeShift;
		
		if (points.size()<2) return lines;
		
		// first is the first point after start and last the last one before end; if either is
		// missing only the header is returned.
		int first=-1;
		for (int n=0; n<points.size(); n++) {
			if (getPoint(n).time>start) {
				first=n;
				break;
			}
		}
		if (first==-1) return lines;
		
		int last=-1;
		for (int n=points.size()-1; n>=0; n--) {
			if (getPoint(n).time<end) {
				last=n;
				break;
			}
		}
		if (last==-1) return lines;
		
		// Times and coordinates are written in tenths and rounded: a point 12.34 s after start and
		// 5.67 pixels from the origin gives 123 and 57.
		DecimalFormat df = new DecimalFormat("0");
		
		// A start inside the path is interpolated within the segment ending at first; otherwise
		// the first point itself is used.
		if (first>0) {
			double x = interpolateXAt(start,true,first);
			double y = interpolateXAt(start,false,first);
			lines.add("0|"+df.format(10.0*(panel.toScreenX(x,y)-originX))+"|"+df.format(10.0*(panel.toScreenY(x,y)-originY)));
		} else {
			double x = getPoint(first).screenX;
			double y = getPoint(first).screenY;
			lines.add("0|"+df.format(10.0*(panel.toScreenX(x,y)-originX))+"|"+df.format(10.0*(panel.toScreenY(x,y)-originY)));
		}
		
		for (int n=first; n<last+1; n++) {
			double x = getPoint(n).screenX;
			double y = getPoint(n).screenY;
			lines.add(df.format(10.0*(getPoint(n).time-start))+"|"+df.format(10.0*(panel.toScreenX(x,y)-originX))+"|"+df.format(10.0*(panel.toScreenY(x,y)-originY)));
		}
		
		// The closing line sits at end minus start, interpolated in the segment after last, or on
		// the last point when the path ends before end.
		if (last<points.size()-1) {
			double x = interpolateXAt(end,true,last+1);
			double y = interpolateXAt(end,false,last+1);
			lines.add(df.format(10.0*(end-start))+"|"+df.format(10.0*(panel.toScreenX(x,y)-originX))+"|"+df.format(10.0*(panel.toScreenY(x,y)-originY)));
		} else {
			double x = getPoint(last).screenX;
			double y = getPoint(last).screenY;
			lines.add(df.format(10.0*(end-start))+"|"+df.format(10.0*(panel.toScreenX(x,y)-originX))+"|"+df.format(10.0*(panel.toScreenY(x,y)-originY)));
		}
		
		return lines;
	}
	
}

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

/**
 * Track outlines, one PolygonParser per input line with more than two '|'-separated fields.
 */
public final class TrackMap
{
	private Vector shapes=new Vector();

	public TrackMap(String trackFile)
	{
		try {
			// trackFile must be a URL string. Any load failure is only printed, leaving whatever
			// shapes were read so far.
			URL url=new URL(trackFile);
			BufferedReader stream=new BufferedReader( new InputStreamReader( url.openStream() ) );
			try {
				String line;
				String[] fields;
				while( (line=stream.readLine()) != null )
				{
					if( (fields=line.trim().split("\\|")).length>2)
					{
						//create a new polygon
						PolygonParser p=new PolygonParser(fields);
						shapes.add(p);
					}
				}
			} finally {
				stream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * <p>Moves a point that lies inside one of the shapes onto the nearest point of that shape's outline.</p>
	 *
	 * @param pt the point to test.
	 * @return the snapped point, or pt itself when it is inside no shape.
	 */
	public final DoubleFieldComparator snapToTrack(DoubleFieldComparator pt)
	{
		for( int ii=0; ii<shapes.size(); ii++)
		{
			PolygonParser p=(PolygonParser)shapes.get(ii);
			//crossing number algorithm
			DoubleFieldComparator P=pt;
			PolygonParser V=p;
			int     cn = 0;    // the  crossing number counter

			// loop through all edges of the polygon
			int n=V.polygon.npoints;
			int[] xx=V.polygon.xpoints;
			int[] yy=V.polygon.ypoints;
			// the test runs on the point rounded to whole coordinates
			int px=(int)Math.round(P.keyA);
			int py=(int)Math.round(P.keyB);
			int ii1=n-1;
		    for ( int i=0; i < n; ii1=i++) // edge from V[ii1] to V[i]
		    {
		        // Each crossing flips parity; odd means inside. The division runs only when the
		        // two y values differ, because && short-circuits.
		        if (((yy[i]>py) != (yy[ii1]>py))
		         && (px < (xx[ii1]-xx[i]) * (py-yy[i]) / (yy[ii1]-yy[i]) + xx[i]) )
		           cn=(cn==0?1:0);   // a valid crossing of y=P.y right of P.x
		    }
		    if( cn != 0 )
		    {
		    	//clamp position to polygon surface
		    	V=(PolygonParser)shapes.get(ii);
		        double bestDist=-1.0;
		        double bestX=Double.MAX_VALUE;
				double bestY=Double.MAX_VALUE;
				double startX,startY,dx,dy;
				if( V.polygon.npoints<=1 )
					return new DoubleFieldComparator(bestX, bestY);
				for( int i=1; i<V.polygon.npoints; i++)
				{
					startX=V.polygon.xpoints[i-1];
					startY=V.polygon.ypoints[i-1];
					dx=(double)( V.polygon.xpoints[i]-V.polygon.xpoints[i-1] );
					dy=(double)( V.polygon.ypoints[i]-V.polygon.ypoints[i-1] );
					double a=0.0;
					if( dx!=0.0 || dy!=0.0 )
						a=((P.keyA-startX)*dx + (P.keyB-startY)*dy)/(dx*dx + dy*dy);
					if( a>1 ) a=1;
					if( a<0 ) a=0.0;

					double dist=Math.pow(P.keyA-(startX+a*dx),2)+Math.pow(P.keyB-(startY+a*dy),2);
					if( bestDist==-1.0 || bestDist>dist )
					{
						bestDist=dist;
						bestX=V.polygon.xpoints[i-1] + a*(V.polygon.xpoints[i]-V.polygon.xpoints[i-1]);
						bestY=V.polygon.ypoints[i-1] + a*(V.polygon.ypoints[i]-V.polygon.ypoints[i-1]);
					}
				}
				// The first shape that contains the point decides; later shapes are not tested.
				return new DoubleFieldComparator(bestX, bestY);
		    }
		}
		// The same object is returned when the point lies in no shape.
		return pt;
	}
}

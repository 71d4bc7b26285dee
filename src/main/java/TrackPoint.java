/**
 * Mutable holder for one track sample's time, elevation, distances, latitude/longitude and planar
 * x, y.
 */
public final class TrackPoint {
    
public double index;
    
public double time;

public double elevation;

public double distance;

public double scaledDistance;

public double latitude;

public double longitude;

public double x;

public double y;

}

/*
 * Holds a named list of TrackPoint objects in a raw Vector, plus public double fields. applyScale
 * sets every point's scaledDistance to its distance times the scale, and scaledLength to length
 * times it. drawTrack converts each point's x and y through the panel's toScreenX and toScreenY
 * and draws one polyline, red when clicked and blue otherwise.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Vector;

public final class Track {

    public Vector points;
    public double length = 0.0;
    public double scaledLength = 0.0;
    public String name;
    public double nearestPosition = 0.0;
    public double linearDistance = 0.0;
    /**
     * These three start at Double.MAX_VALUE, the largest finite double, not at zero.
     */
    public double estimateError = Double.MAX_VALUE;
    public double nearestDistanceSq = Double.MAX_VALUE;
    public double expectedGap = Double.MAX_VALUE;
    GeoTransform transform;

    public Track(final String name, final GeoTransform transform) {

        this.name = name;
        this.transform = transform;
        this.points = new Vector();
    }

    public final void applyScale(final double scale) {
        
        for(int n = 0; n < this.points.size(); n++) {
            
            (((TrackPoint)(this.points.get(n))).scaledDistance) = (((TrackPoint)(this.points.get(n))).distance) * scale;
        }
        
        this.scaledLength = this.length * scale;
    }
    
    public final void drawTrack(Graphics2D g2, LiveTimingPanel canvas, boolean isClicked) {
            
        if(isClicked) {
            g2.setColor(Color.red);
        } else {
            g2.setColor(Color.blue);
        }
        int[] xPoints = new int[this.points.size()];
        int[] yPoints = new int[this.points.size()];
        for(int n=0;n<this.points.size();n++) {
            xPoints[n]=(int)Math.round(canvas.toScreenX(((TrackPoint)(this.points.get(n))).x,((TrackPoint)(this.points.get(n))).y));
            yPoints[n]=(int)Math.round(canvas.toScreenY(((TrackPoint)(this.points.get(n))).x,((TrackPoint)(this.points.get(n))).y));   
        }
        g2.drawPolyline(xPoints, yPoints, this.points.size());
    }
    
}

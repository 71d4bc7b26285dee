/**
 * Holds only public double fields, each starting at 0.0, with no behaviour.
 */
public final class WeightedZone
{
	public double x1=0.0;
	public double y1=0.0;
	public double x2=0.0;
	public double y2=0.0;
	public double dx=0.0;
	public double dy=0.0;
	public double radius=0.0;
	public double fade=0.0;
}

/**
 * Bundles seven public double fields, each zero until set, with no behaviour of its own.
 */
public final class CourseMarker
{
	public double x=0.0;
	public double y=0.0;
	public double radius=0.0;
	public double minTime=0.0;
	public double minOffset=0.0;
	public double distance=0.0;
	public double legLength=0.0;
}

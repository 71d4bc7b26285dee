/**
 * Pairs an index with a value; both start at zero.
 */
public final class Sample
{
	public int index=0;
	public double value=0.0;
}

/**
 * Mutable holder of a name, code, rank and score in public fields.
 */
public final class Competitor
{
	public String name="";
	public String code="";
	public int rank=0;
	public int score=0;
}

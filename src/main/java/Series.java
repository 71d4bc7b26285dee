import java.awt.Color;

public final class Series // Dataseries metadata
{
	public String name; // Name of this dataseries
	public String description; // Description
	public Color color; // Color
	/**
	 * Package-private, and kept separately from enabled; nothing here keeps the two consistent.
	 */
	boolean hidden = false;
	public String id; // The competitor's id
	public boolean enabled; // True if enabled and displayed. False if disabled
													// and hidden.
	public int order = 0; // Sorting Order of Dataseries List
}

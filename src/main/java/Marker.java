import java.awt.Color;

/**
 * Plain data holder with no validation; fields start at Java defaults.
 */
public final class Marker // A labelled marker.
{
	public String label; // Textual label associated with this marker
	public Color color;  // Color
	public int size; // Size
	public double scale;
	public boolean visible; // Whether visible or not
}

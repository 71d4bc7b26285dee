import java.util.Vector;

/** Competitors drawn as a layer of their own: the hidden ones, and a lap filter. */
public final class OverlayLayers
{
	Vector layers = new Vector();

	public final void setLayerVisible(Vector layers, boolean visible)
	{
	}

	public final void setLapIndex(int lap)
	{
	}
}

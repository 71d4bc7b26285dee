import java.util.Vector;

/** Competitors hidden from the map as a layer of their own: the ones the lap filter leaves out. */
public final class OverlayLayers
{
	private TimingChart chart;
	Vector layers = new Vector();

	public OverlayLayers(TimingChart chart)
	{
		this.chart = chart;
	}

	public final void setLayerVisible(Vector layers, boolean visible)
	{
		for (int i = 0; i < layers.size(); i++)
		{
			((TrackSeries) layers.get(i)).enabled = visible;
		}
	}

	/** Leaves out every shown competitor but the one of this number (counted from 1 in the order loaded); -1 shows them again. */
	public final void showOnly(int number)
	{
		// Competitors hidden by the last call are shown again before the list forgets them.
		// Otherwise they would stay hidden.
		setLayerVisible(layers, true);
		layers.clear();
		// A negative number skips the loop, so nothing is hidden.
		for (int i = 0; number >= 0 && i < chart.items.size(); i++)
		{
			TrackSeries series = (TrackSeries) chart.items.get(i);
			// Only shown competitors are added, so ones already off stay off when the filter is
			// undone. A number of 3 keeps the one with loadOrder 2.
			if (series.enabled && series.loadOrder != number - 1)
				layers.add(series);
		}
		setLayerVisible(layers, false);
	}
}

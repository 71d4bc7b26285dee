import java.util.Vector;

/** The competitors as the console's table lists them: order, visibility, offsets and options. */
public final class TrackListModel
{
	private LiveTimingPanel engine;
	private TimingChart chart;

	public TrackListModel(LiveTimingPanel engine)
	{
		this.engine = engine;
		this.chart = engine.chart;
	}

	/**
	 * This is the chart's own list, so reordering it changes the drawing order.
	 */
	public final Vector getTracks()
	{
		return chart.items;
	}

	/** The competitor of a table row; null for no row (-1). */
	public final TrackSeries getTrack(int index)
	{
		// Any other index out of range fails in the Vector's get.
		return index < 0 ? null : (TrackSeries) chart.items.get(index);
	}

	/** One place earlier: drawn under the next ones, listed above them. */
	public final void moveUp(int index)
	{
		// Index 0 has nowhere to go. Remove then add keeps the size, so the index ends one place
		// earlier.
		if (index > 0)
			chart.items.add(index - 1, chart.items.remove(index));
	}

	public final void moveDown(int index)
	{
		// The last index and -1 (no row) leave the order unchanged.
		if (index >= 0 && index < chart.items.size() - 1)
			chart.items.add(index + 1, chart.items.remove(index));
	}

	/** Takes in the points held back and places every track again from its start time. */
	public final void reloadData()
	{
		// Pending points are taken in before the rebuild so that the rebuild places them too.
		for (int i = 0; i < chart.items.size(); i++)
		{
			getTrack(i).flushPending(engine.transform, engine.trackMap);
			getTrack(i).rebuild(engine.transform);
		}
	}

	/** Writes the track of the chosen competitor ("name id"), or of all, as route|time|distance lines to the file path + name. */
	public final void export(String selection, String path, boolean all, String name)
	{
		// Tracks match by "code route" as the table names them; with no match the text stays
		// empty.
		String text = "";
		for (int i = 0; i < chart.items.size(); i++)
		{
			if (all || (getTrack(i).code + " " + getTrack(i).route).equals(selection))
				text = text + getTrack(i).exportText();
		}
		FileWriterTask task = new FileWriterTask();
		task.setFileAndContent(path + name, text);
		// Called directly, so it runs on the caller's thread before export returns.
		task.run();
	}

	public final void resetOffset(int index)
	{
		getTrack(index).setTimeShift(0);
	}

	public final void resetOffsets()
	{
		for (int i = 0; i < chart.items.size(); i++)
			resetOffset(i);
	}

	/** Highlights this competitor alone. */
	public final void selectTrack(int index)
	{
		// Only the chosen track is marked compact. The other tracks keep their flag from before.
		chart.selectOnly(index, chart.placeholder);
		getTrack(index).compact = true;
	}

	/** Highlights the competitor, or no longer. */
	public final void toggleTrack(int index)
	{
		chart.toggleItem(index);
	}

	/** Shows this competitor alone; when it is already alone, shows all again. */
	public final void toggleSingleTrack(int index)
	{
		// Stays true only if every other track is already hidden. In that case all are shown
		// again; otherwise only index is shown.
		boolean alone = true;
		for (int i = 0; i < chart.items.size(); i++)
			alone = alone && (i == index || !getTrack(i).enabled);
		for (int i = 0; i < chart.items.size(); i++)
			getTrack(i).enabled = alone || i == index;
	}

	/** Labels on the left of the dots (true) or on the right. */
	public final void setLabelsLeft(boolean on)
	{
		for (int i = 0; i < chart.items.size(); i++)
			getTrack(i).alignment = on ? 4 : 1;
	}

	/** Highlights all competitors, or none. */
	public final void highlightAll(boolean on)
	{
		for (int i = 0; i < chart.items.size(); i++)
			getTrack(i).compact = on;
		engine.window.applySeriesChanges();
	}

	/** Shows the competitors with at least this many GPS fixes, hides the others. */
	public final void setThreshold(int threshold)
	{
		// A threshold of 0 or below shows every track.
		for (int i = 0; i < chart.items.size(); i++)
			getTrack(i).enabled = getTrack(i).pointCount() >= threshold;
		engine.window.applySeriesChanges();
	}

	/** Map zoom: 1 = one map pixel on one screen pixel; about the view's centre or its corner. */
	public final void setZoom(float zoom, boolean center)
	{
		MapView view = engine.window.mapView;
		// Divides by the present scale, sqrt(|determinant|), so 1 means map pixel equals screen
		// pixel. For example, zoom 2 on a view scaled by 4 (det 16) passes 0.5.
		engine.window.zoomAt(zoom / Math.sqrt(Math.abs(engine.view.getDeterminant())), center ? view.getWidth() / 2 : 0, center ? view.getHeight() / 2 : 0);
	}
}

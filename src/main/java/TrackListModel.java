import java.util.Vector;

/** The competitors as the console's table lists them: order, visibility, offsets and options. */
public final class TrackListModel
{
	private TimingChart chart;

	public TrackListModel(TimingChart chart)
	{
		this.chart = chart;
	}

	public final Vector getTracks()
	{
		return chart.items;
	}

	public final TrackSeries getTrack(int index)
	{
		return null;
	}

	public final void moveUp(int index)
	{
	}

	public final void moveDown(int index)
	{
	}

	public final void reloadData()
	{
	}

	public final void export(String format, String path, boolean all, String name)
	{
	}

	public final void resetOffset(int index)
	{
	}

	public final void resetOffsets()
	{
	}

	public final void selectTrack(int index)
	{
	}

	public final void toggleTrack(int index)
	{
	}

	public final void toggleSingleTrack(int index)
	{
	}

	public final void setOption(boolean on)
	{
	}

	public final void setToggle(boolean on)
	{
	}

	public final void setThreshold(int threshold)
	{
	}

	public final void setZoom(float zoom, boolean center)
	{
	}
}

import java.util.Vector;

/** The course profile with the competitors on it. */
public final class ProfileView
{
	ElevationProfile chart;

	public final void setTracks(Vector tracks)
	{
	}
}

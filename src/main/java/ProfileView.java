import java.util.Vector;

/** The course profile with the competitors on it. */
public final class ProfileView
{
	ElevationProfile chart;
	Vector tracks = new Vector();

	public final void setTracks(Vector tracks)
	{
		// Keeps the caller's vector itself, so later changes to it show here.
		this.tracks = tracks;
	}
}

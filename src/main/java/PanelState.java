/** Whether a console panel is shown. */
public final class PanelState
{
	/**
	 * New panels start shown.
	 */
	boolean visible = true;
}

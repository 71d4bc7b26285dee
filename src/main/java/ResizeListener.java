/*
 * Keeps the chart's off-screen buffer matched to the panel size, then forces a full recalculating
 * render and repaint.
 */
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

final class ResizeListener extends ComponentAdapter
{
	private RaceChartPanel panel;

	ResizeListener(RaceChartPanel panel)
	{
		this.panel=panel;
	}

	@Override
	public final void componentResized(ComponentEvent e)
	{
		int width=panel.getWidth();
		int height=panel.getHeight();
		// At zero size the old buffer is kept, and render returns early on its own size check.
		if( width > 0 && height > 0 )
		{
			panel.buffer=new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		}
		panel.render( true);
		panel.repaint();
	}
}

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Overview map. baseImage holds the scaled floor map plus a zoom side strip and footer. viewImage
 * is rebuilt from it with scale bar, overlay and visible region, then painted.
 */
public final class MapPanel extends JPanel {
	// graphics elements
	BufferedImage baseImage = null;				// base floor map with standard zoom level
	private BufferedImage viewImage = null;		// extracted area at current zoom level
	// parent
	MainWindow owner = null;
	// configuration information
	int panelHeight = 120;			// image height in screen pixels
	private int footerHeight = 20;	// space allocated for footer
	/**
	 * Set by loadImages to panelHeight over the full image height; map coordinates are multiplied
	 * by it to get panel pixels.
	 */
	double scale = 100;				// base image scale relative to real dimensions
	int sideWidth = 33;				// width for side controls
	private double zoomFactor = 1;	// scaling factor for zoom levels
	/**
	 * Used with zoomFactor by the scale bar to turn meters into pixels.
	 */
	private double pixelsPerUnit = 100;	// image scale in pixels/meter
	// view dimensions, in unzoomed image pixels
	private double x0,y0,x1,y1,x2,y2,x3,y3;
	
	// off-center zoom center
	double pivotX, pivotY;
	
	/**
	 * Builds baseImage for a map. half and quarter must be full at 1/2 and 1/4 size, since their
	 * source rectangles are cut from full's dimensions. Below scale 0.25 or 0.5 the smaller image
	 * is used, e.g. full height 600 gives scale 0.2 and uses quarter. A MapMouseAdapter is added
	 * only if no mouse listener exists yet, so reloading does not stack handlers. Any exception is
	 * only printed, leaving whatever was set before it.
	 */
	public final void loadImages(Image full, Image half, Image quarter, double ppu) {
		// read in the image
		try {
			// get scale factor from panel height to image dimensions
			scale = (double) panelHeight / (double)full.getHeight(null);
			// create base image at proper size, with side panel
			baseImage = new BufferedImage( (int) Math.round(scale * full.getWidth(null)) + sideWidth,
					panelHeight + footerHeight, BufferedImage.TYPE_INT_ARGB);
			int panelWidth = baseImage.getWidth(); // re-cache in a local variable so we don't do getWidth() calls over and over
			
			Graphics2D g2 = baseImage.createGraphics();
			
			// enable antialiasing for smooth rendering of icons
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 

			// start off with white background
			g2.setColor(Color.WHITE);
			// White fill covers the side strip and footer, which the map drawing leaves untouched.
			g2.fillRect(0, 0, panelWidth, panelHeight + footerHeight);
			
			// higher-quality scaling
		    g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
		                        RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			
			// draw in image at standard zoom level
		    if (scale < 0.25) // use quarter-scale image
		    	g2.drawImage(quarter, 0, 0, (int) Math.round(scale * full.getWidth(null)), panelHeight,
						0, 0, full.getWidth(null)/4, full.getHeight(null)/4,
						null);
		    else if (scale < 0.5) // use half-scale image
		    	g2.drawImage(half, 0, 0, (int) Math.round(scale * full.getWidth(null)), panelHeight,
						0, 0, full.getWidth(null)/2, full.getHeight(null)/2,
						null);
		    else
		    	g2.drawImage(full, 0, 0, (int) Math.round(scale * full.getWidth(null)), panelHeight,
						0, 0, full.getWidth(null), full.getHeight(null),
						null);
			
			// set panel size
			this.setPreferredSize(new Dimension(panelWidth, panelHeight + footerHeight));
			// Minimum, preferred and maximum sizes are equal, so layouts cannot stretch or shrink
			// the panel away from baseImage.
			this.setMinimumSize(new Dimension(panelWidth, panelHeight + footerHeight));
			this.setMaximumSize(new Dimension(panelWidth, panelHeight + footerHeight));
			
			// draw in zoom controls on right
			// draw triangles 
			g2.setColor(Color.gray);
			// Zoom-out triangle starts 15 pixels below the vertical middle and zoom-in 15 above;
			// MapMouseAdapter tests the same regions, so change both together.
			int[] xList = new int[3];
			int[] yList = new int[3];
			// zoom out triangle first
			xList[0] = panelWidth - sideWidth + 2 - 1; yList[0] = panelHeight/2 + 15; // top left
			xList[1] = panelWidth - 2 - 1; yList[1] = panelHeight/2 + 15; // top right
			xList[2] = panelWidth - sideWidth/2 - 1; yList[2] = panelHeight/2 + 15 + sideWidth/2; // bottom center
			g2.fillPolygon(xList,yList,3);
			// zoom in triangle second
			xList[0] = panelWidth - sideWidth + 2 - 1; yList[0] = panelHeight/2 - 15; // bottom left
			xList[1] = panelWidth - 2 - 1; yList[1] = panelHeight/2 - 15; // bottom right
			xList[2] = panelWidth - sideWidth/2 - 1; yList[2] = panelHeight/2 - 15 - sideWidth/2; // top center
			g2.fillPolygon(xList,yList,3);
			// text third
			g2.setFont(new Font("Arial", Font.BOLD, 8));
			FontMetrics metrics = g2.getFontMetrics();
			int textWidth = metrics.stringWidth("ZOOM");
			// The ZOOM label is centred in the side strip just above the middle, between the two
			// triangles.
			g2.drawString("ZOOM", panelWidth - sideWidth/2 - textWidth/2 - 2, panelHeight/2 - 2);
			// and draw in rounded rectangle containing them
			g2.setStroke(new BasicStroke(1));
			// Outline encloses both triangles with a few pixels of margin.
			g2.drawRoundRect(panelWidth - sideWidth - 1, panelHeight/2 - 15 - sideWidth/2 - 4,
					sideWidth - 1, 30 + sideWidth + 6, 8, 8);
			g2.dispose();
			
			// add a mouse listener that handles clicks and zooming
			if (this.getMouseListeners().length == 0)
				this.addMouseListener(new MapMouseAdapter(this));
			
			// save pixels per unit
			pixelsPerUnit = ppu;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
		
	/**
	 * Stores the visible-region corners, scaled from map units to panel pixels, and the zoom
	 * factor, then rebuilds viewImage. With zero width or height the values are kept but nothing
	 * is drawn, so a later redraw reuses them.
	 */
	public final void updateView(double mapX0, double mapY0, double mapX1, double mapY1,
			double mapX2, double mapY2, double mapX3, double mapY3, double zoom) {
		// save exact area of interest
		x0 = mapX0 * scale;
		y0 = mapY0 * scale;
		x1 = mapX1 * scale;
		y1 = mapY1 * scale;
		x2 = mapX2 * scale;
		y2 = mapY2 * scale;
		x3 = mapX3 * scale;
		y3 = mapY3 * scale;
		// save zoom factor
		zoomFactor = zoom;
		// update view image
		int w = getWidth();
		int h = getHeight();
		
		// do nothing if width or height is zero
		if (w <= 0 || h <= 0)
			return;
		// create image to hold the map view at current zoom level
		viewImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		// get graphics for drawing it
		Graphics2D g2 = viewImage.createGraphics();
		
		// enable antialiasing for smooth rendering of icons
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 
		
		// copy in that region at the appropriate scale
		// Source rectangle bounds
        int sx1 = 0;
        int sy1 = 0;
        int sx2 = w;
        int sy2 = h;
		// Copies the top-left w by h pixels of baseImage one to one; the base map itself is not
		// zoomed here.
		g2.drawImage(baseImage, 0, 0, getWidth(), getHeight(), sx1, sy1, sx2, sy2, null);
		
		// draw a metric scale bar at bottom
		g2.setColor(Color.darkGray);
		// get length to use
		double targetLength = (w-20) / pixelsPerUnit / zoomFactor;
		// convert to power of ten
		int mag = -6;
		// Bar length is the largest d times 10^mag (d from 1 to 9) below the target. E.g. a 350 m
		// target gives mag 2 and mult 3, so a 300 m bar.
		while (Math.pow(10,mag) < targetLength)
			mag++;
		mag--;
		int mult = 1;
		while (Math.pow(10,mag) * mult < targetLength)
			mult++;
		mult--;
		// length in meters
		int rLength = (int) Math.round(mult * Math.pow(10, mag));
		// length in integer pixels for baseline
		int pLength = (int) Math.round(rLength * pixelsPerUnit * zoomFactor);
		// Lengths of 1000 m or more are labelled in km.
		String rLabel = (rLength < 1000) ? rLength + " m" :
			Math.ceil(rLength / 1000) + " km";
		
		// Bar is centred horizontally 8 pixels above the bottom, with 4 pixel end caps just
		// outside each end.
		g2.setStroke(new BasicStroke(2));
		// baseline
		g2.drawLine(w/2-pLength/2, h-8, w/2+pLength/2, h-8);
		// left end cap
		g2.drawLine(w/2-pLength/2-1, h-10, w/2-pLength/2-1, h-6);
		// right end cap
		g2.drawLine(w/2+pLength/2+1, h-10, w/2+pLength/2+1, h-6);

		g2.setFont(new Font("Arial", Font.BOLD, 11));
		FontMetrics metrics = g2.getFontMetrics();
		int textWidth = metrics.stringWidth(rLabel);
		g2.drawString(rLabel + "", w/2-textWidth/2, h-10);
		
		// limit drawing area so overlay doesn't overlap scale bar
		g2.setClip(0,0,w-sideWidth,h-footerHeight);
		
		// tell MainWindow to draw the overlay on top of this
		owner.drawOverlay(g2,scale);

		// draw in visibility region (gray fill, red outline)
		g2.setColor(Color.gray);
		// Region is drawn after the overlay and still under the clip, so it lies on top of the
		// overlay but stays off the side strip and footer.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
		int[] xList = new int[4];
		// Corners are rounded to whole pixels; x0 to x3 are used in vertex order, so they must be
		// passed in order around the edge.
		xList[0] = (int) Math.round(x0);
		xList[1] = (int) Math.round(x1);
		xList[2] = (int) Math.round(x2);
		xList[3] = (int) Math.round(x3);
		int[] yList = new int[4];
		yList[0] = (int) Math.round(y0);
		yList[1] = (int) Math.round(y1);
		yList[2] = (int) Math.round(y2);
		yList[3] = (int) Math.round(y3);
		// fill translucent region
		g2.fillPolygon(xList,yList,4);
		
		// Composite goes back to opaque before the outline; otherwise later text and frame would
		// also be drawn at 30% alpha.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
		g2.setColor(Color.red);
		g2.setStroke(new BasicStroke(1));
		g2.drawPolygon(xList,yList,4);
		
		// stop limiting canvas
		g2.setClip(0,0,w,h);
		
		// draw in zoom factor
		// in multiples or percent
		String zoomLabel = (zoomFactor > 2) ? Math.round(zoomFactor) + "x" :
			Math.round(100 * zoomFactor) + "%";
		// Zoom above 2 reads as a multiple, otherwise as a percent: 1.5 shows 150%, 3.2 shows 3x.
		g2.setColor(Color.gray);
		g2.setFont(new Font("Arial", Font.BOLD, 11));
		FontMetrics metrics2 = g2.getFontMetrics();
		int textWidth2 = metrics2.stringWidth(zoomLabel);
		// Label sits in the side strip 12 pixels below the middle, under the ZOOM text.
		g2.drawString(zoomLabel + "",
				viewImage.getWidth()-sideWidth/2-textWidth2/2 - 2, panelHeight/2 + 12);
		
		// draw in a rounded rectangle around whole image
		g2.setStroke(new BasicStroke(2));
		g2.setColor(Color.red);
		// Top and right edges lie outside the image, so only the rounded left side and bottom of
		// this frame are visible.
		g2.drawRoundRect(1, -100, w + 100, h + 98 - footerHeight, 8, 8);
		
		// draw in rectangle around footer
		g2.drawRoundRect(1, h - footerHeight - 2, w + 100, footerHeight, 8, 8);
		g2.dispose();
	}

	/**
	 * Rebuilds viewImage from the stored corners and zoom without new input. It does the same
	 * drawing as updateView, so changes must be made in both.
	 */
	public final void redraw() {
		int w = getWidth();
		int h = getHeight();
		
		// do nothing if width or height is zero
		if (w <= 0 || h <= 0)
			return;
		// create image to hold the map view at current zoom level
		viewImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		// get graphics for drawing it
		Graphics2D g2 = viewImage.createGraphics();
		
		// enable antialiasing for smooth rendering of icons
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON); 
		
		// copy in that region at the appropriate scale
		// Source rectangle bounds
        int sx1 = 0;
        int sy1 = 0;
        int sx2 = w;
        int sy2 = h;
		g2.drawImage(baseImage, 0, 0, getWidth(), getHeight(), sx1, sy1, sx2, sy2, null);
		
		// draw a metric scale bar at bottom
		g2.setColor(Color.darkGray);
		// get length to use
		double targetLength = (w-20) / pixelsPerUnit / zoomFactor;
		// convert to power of ten
		int mag = -6;
		while (Math.pow(10,mag) < targetLength)
			mag++;
		mag--;
		int mult = 1;
		while (Math.pow(10,mag) * mult < targetLength)
			mult++;
		mult--;
		// length in meters
		int rLength = (int) Math.round(mult * Math.pow(10, mag));
		// length in integer pixels for baseline
		int pLength = (int) Math.round(rLength * pixelsPerUnit * zoomFactor);
		String rLabel = (rLength < 1000) ? rLength + " m" :
			Math.ceil(rLength / 1000) + " km";
		
		g2.setStroke(new BasicStroke(2));
		// baseline
		g2.drawLine(w/2-pLength/2, h-8, w/2+pLength/2, h-8);
		// left end cap
		g2.drawLine(w/2-pLength/2-1, h-10, w/2-pLength/2-1, h-6);
		// right end cap
		g2.drawLine(w/2+pLength/2+1, h-10, w/2+pLength/2+1, h-6);

		g2.setFont(new Font("Arial", Font.BOLD, 11));
		FontMetrics metrics = g2.getFontMetrics();
		int textWidth = metrics.stringWidth(rLabel);
		g2.drawString(rLabel + "", w/2-textWidth/2, h-10);
		
		// limit drawing area so overlay doesn't overlap scale bar
		g2.setClip(0,0,w-sideWidth,h-footerHeight);
		
		// tell MainWindow to draw the overlay on top of this
		owner.drawOverlay(g2,scale);

		// draw in visibility region (gray fill, red outline)
		g2.setColor(Color.gray);
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
		int[] xList = new int[4];
		xList[0] = (int) Math.round(x0);
		xList[1] = (int) Math.round(x1);
		xList[2] = (int) Math.round(x2);
		xList[3] = (int) Math.round(x3);
		int[] yList = new int[4];
		yList[0] = (int) Math.round(y0);
		yList[1] = (int) Math.round(y1);
		yList[2] = (int) Math.round(y2);
		yList[3] = (int) Math.round(y3);
		// fill translucent region
		g2.fillPolygon(xList,yList,4);
		
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1));
		g2.setColor(Color.red);
		g2.setStroke(new BasicStroke(1));
		g2.drawPolygon(xList,yList,4);
		
		// stop limiting canvas
		g2.setClip(0,0,w,h);
		
		// draw in zoom factor
		// in multiples or percent
		String zoomLabel = (zoomFactor > 2) ? Math.round(zoomFactor) + "x" :
			Math.round(100 * zoomFactor) + "%";
		g2.setColor(Color.gray);
		g2.setFont(new Font("Arial", Font.BOLD, 11));
		FontMetrics metrics2 = g2.getFontMetrics();
		int textWidth2 = metrics2.stringWidth(zoomLabel);
		g2.drawString(zoomLabel + "",
				viewImage.getWidth()-sideWidth/2-textWidth2/2 - 2, panelHeight/2 + 12);
		
		// draw in a rounded rectangle around whole image
		g2.setStroke(new BasicStroke(2));
		g2.setColor(Color.red);
		g2.drawRoundRect(1, -100, w + 100, h + 98 - footerHeight, 8, 8);
		
		// draw in rectangle around footer
		g2.drawRoundRect(1, h - footerHeight - 2, w + 100, footerHeight, 8, 8);
		g2.dispose();
	}
	
	/**
	 * Nothing beyond the background is painted until updateView or redraw has built viewImage at a
	 * non-zero size.
	 */
	@Override
	public final void paintComponent(Graphics g) {
		// call base method
		super.paintComponent(g);
		// draw view image
		if (viewImage == null)
			return;
		// viewImage is drawn at its own size, so after a resize it may not fill the panel until it
		// is rebuilt.
		g.drawImage(viewImage, 0, 0, viewImage.getWidth(), viewImage.getHeight(), 0, 0, viewImage.getWidth(), viewImage.getHeight(), null);
	}
}

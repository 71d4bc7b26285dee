/*
 * A Swing panel that shows a map from two off-screen images. `renderImage` or
 * `renderTransformedImage` composes `baseImage` at the panel's current size and replaces
 * `backBuffer` with a blank image. `redrawBuffer` copies `baseImage` into `backBuffer` and lets
 * the controller draw overlays on it. `paintComponent` then blits `backBuffer` and paints the
 * sidebar, lines, footer, icon, GPS overlay and region mask straight onto the screen. A render
 * call must come before `redrawBuffer`, `drawHighlight` or painting, because both images stay null
 * until then. The static handlers route mouse, wheel and resize input to the controller, and they
 * share the drag fields: a press sets `ignoreDrag`, which decides whether the later drag and
 * release act.
 */
import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

public final class MapView extends JPanel {
  private Color panelColor;
  MainWindow controller;
  /**
   * Composed map at panel size, never drawn to after creation; `redrawBuffer` and `captureRegion`
   * read from it.
   */
  private BufferedImage baseImage;
  /**
   * Target for controller overlays and highlights; each render call swaps in a fully transparent
   * image, so the map is not visible until `redrawBuffer` runs again.
   */
  private BufferedImage backBuffer;

  public EntryListPanel sidebar;
  private ImageIcon iconPrimary;
  private ImageIcon iconSecondary;
  private Image footerImage;
  /**
   * Previous pointer position during a non-right-button drag, so each drag event moves the map by
   * the step since the last event, not since the press.
   */
  int lastX;
  int lastY;
  /**
   * These four endpoints are shared by the drag line and the `showLine` line, so both modes draw
   * and edit the same coordinates.
   */
  int lineStartX;
  int lineStartY;
  int lineEndX;
  int lineEndY;
  int pendingX;
  int pendingY;
  /**
   * Shifts the corner icon left and up from its default spot near the bottom-right corner.
   */
  private int iconOffsetX;
  private int iconOffsetY;
  /**
   * Screen origin of the sidebar; every sidebar hit test in this class measures from these two
   * values.
   */
  int topOffset;
  int leftOffset;
  /**
   * Set on a press inside the sidebar or on a scroll arrow, so the following drag neither moves
   * the map and the release skips line finishing.
   */
  boolean ignoreDrag;
  boolean showDragLine;
  boolean pointSelectMode;
  boolean areaSelectMode;
  boolean showLine;
  boolean routeSelectMode;
  private boolean footerVisible;
  private boolean iconVisible;
  public boolean fadeRight;
  /**
   * Either 1 or 2; selects which icon and border colour are painted, and flips each time the icon
   * is shown.
   */
  private int iconState;
  public boolean gpsTextShown;

  Timer animTimer;

  /**
   * Opacity of the GPS overlay; `toggleGpsText` resets it to 1, and `paintComponent` applies it
   * while the overlay is shown or the timer runs.
   */
  float overlayAlpha;
  long animDuration;
  /**
   * Set to the current time when the overlay starts hiding.
   */
  long animStart;

  private ActionListener animListener;
  boolean panEnabled;
  /**
   * A press inside this rectangle while `panEnabled` is set starts horizontal panning instead of
   * any other press handling.
   */
  Rectangle dragArea;
  boolean panning;
  int panStartX;
  private boolean regionVisible;
  /**
   * The region is stored as edges, not width and height, so that the mask and capture code can use
   * them directly.
   */
  private int regionLeft;
  private int regionTop;
  private int regionRight;
  private int regionBottom;

  public MapView(MainWindow controller, int topInset, int leftInset) {
    this.iconPrimary = null;
    this.iconSecondary = null;
    this.footerImage = null;
    this.lastX = 0;
    this.lastY = 0;
    this.lineStartX = 0;
    this.lineStartY = 0;
    this.lineEndX = 0;
    this.lineEndY = 0;
    this.pendingX = 0;
    this.pendingY = 0;
    this.iconOffsetX = 0;
    this.iconOffsetY = 0;
    // Placeholder defaults; the inset-based values assigned further down overwrite both.
    this.topOffset = 57;
    this.leftOffset = 3;
    this.ignoreDrag = false;
    this.showDragLine = false;
    this.pointSelectMode = false;
    this.areaSelectMode = false;
    this.showLine = false;
    this.routeSelectMode = false;
    this.footerVisible = true;
    this.iconVisible = false;
    this.fadeRight = false;
    this.iconState = 1;
    this.gpsTextShown = false;
    this.animTimer = null;
    this.overlayAlpha = 1.0F;
    this.animDuration = 1000L;
    this.animStart = 0L;
    this.panEnabled = false;
    this.dragArea = new Rectangle(0, 0, 1, 1);
    this.panning = false;
    this.panStartX = 0;
    this.regionVisible = false;
    this.regionLeft = 0;
    this.regionTop = 0;
    this.regionRight = 0;
    this.regionBottom = 0;
    this.panelColor = new Color(245, 245, 245);
    this.animListener = new AnimationTickListener(this);
    this.controller = controller;
    this.sidebar = new EntryListPanel();
    // The sidebar sits 57 px below and 3 px right of the given insets, e.g. `topInset` 10 and
    // `leftInset` 0 give offsets 67 and 3.
    this.topOffset = topInset + 57;
    this.leftOffset = leftInset + 3;
    this.setBackground(this.panelColor);
    // Ticks every 50 ms once started, but it is not started here; `toggleGpsText` starts it when
    // the overlay begins hiding.
    this.animTimer = new Timer(50, this.animListener);
    this.addComponentListener(new ComponentResizeAdapter(this));
    this.addMouseWheelListener(new MouseWheelHandler(this));
    this.addMouseListener(new PressAdapter2(this));
    this.addMouseMotionListener(new DragAdapter(this));
    this.addMouseListener(new ReleaseAdapter(this));
    this.addMouseListener(new ClickAdapter(this));
  }

  /**
   * Axis 1 adjusts the horizontal offset and axis 2 the vertical one; any other axis is ignored.
   * Since paint subtracts the offsets, `addIconOffset(1, 20)` moves the icon 20 px further left.
   */
  public final void addIconOffset(int axis, int delta) {
    if(axis == 1) {
      this.iconOffsetX += delta;
    } else if(axis == 2) {
      this.iconOffsetY += delta;
    }
  }

  public final void setPanelColor(Color color) {
    this.panelColor = color;
  }

  public final Color getPanelColor() {
    return this.panelColor;
  }

  /**
   * A double click with strictly interior coordinates in the sidebar selects the entry under the
   * pointer, using y relative to the sidebar top: with `topOffset` 57, a click at y 100 asks for
   * the entry at 43. Any other double click goes to the map handler. A single left click is
   * forwarded only with Shift, or with Ctrl and Alt together; Shift wins when both are held.
   */
  public final void handleClick(MouseEvent event) {
    if(event.getClickCount() == 2) {
      if((event.getX() < this.leftOffset + this.sidebar.getPanelWidth()) && (event.getX() > this.leftOffset) && (event.getY() < this.topOffset + this.sidebar.getPanelHeight()) && (event.getY() > this.topOffset)) {
        this.controller.selectEntry(this.sidebar.getEntryAt(event.getY() - topOffset));
      } else {
        this.controller.onMapDoubleClick(event.getX(), event.getY());
      }
    } else if(event.getClickCount() == 1 && event.getButton() == MouseEvent.BUTTON1) {
      if(event.isShiftDown()) {
        this.controller.onShiftClick(event.getX(), event.getY());
      } else if(event.isControlDown() && event.isAltDown()) {
        this.controller.onControlAltClick(event.getX(), event.getY());
      }
    }

  }

  public final Dimension getPreferredSize() {
    return new Dimension(2000, 2000);
  }

  public final Dimension getMinimumSize() {
    return new Dimension(100, 100);
  }

  /**
   * Copies the given rectangle of `image` into the same spot of `backBuffer`, then outlines it
   * with a 4 px rounded border; `backBuffer` must already exist.
   */
  public final void drawHighlight(Image image, Rectangle rectangle) {
    Graphics2D g2 = this.backBuffer.createGraphics();
    g2.drawImage(
        image,
        rectangle.x,
        rectangle.y,
        rectangle.x + rectangle.width,
        rectangle.y + rectangle.height,
        rectangle.x,
        rectangle.y,
        rectangle.x + rectangle.width,
        rectangle.y + rectangle.height,
        null);
    g2.setColor(Color.BLACK);
    g2.setStroke(new BasicStroke(4.0F));
    g2.drawRoundRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height, 8, 8);
  }

  /**
   * Layers are painted in order, so each later layer covers the earlier ones. The back buffer
   * comes first and the region mask last.
   */
  public final void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.drawImage(
        this.backBuffer,
        0,
        0,
        this.getWidth(),
        this.getHeight(),
        0,
        0,
        this.getWidth(),
        this.getHeight(),
        null);
    this.sidebar.drawPanel((Graphics2D) g, leftOffset, topOffset);

    if(this.showDragLine) {
      g.setColor(Color.red);
      g.drawLine(this.lineStartX, this.lineStartY, this.lineEndX, this.lineEndY);
    }

    // Right after `setShowLine(true)` all endpoints are `Integer.MAX_VALUE`, so this line lies
    // off-screen until a right press sets real coordinates.
    if(this.showLine) {
      g.setColor(Color.red);
      g.drawLine(this.lineStartX, this.lineStartY, this.lineEndX, this.lineEndY);
    }

    // Centred horizontally and aligned to the bottom edge.
    if(this.footerImage != null && this.footerVisible) {
      g.drawImage(
          this.footerImage,
          this.getWidth() / 2 - this.footerImage.getWidth(null) / 2,
          this.getHeight() - this.footerImage.getHeight(null),
          null);
    }

    Graphics2D g2 = (Graphics2D) g;
    // A 0.3-alpha shadow box is drawn 6 px right of and below the opaque box. For example, with
    // width 800, a 32 px icon and zero offsets, the shadow starts at x 704 and the box at x 698.
    // The icon is drawn at x 702, inset 4 px inside the 40 px box.
    if(this.iconPrimary != null && this.iconVisible) {
      int iconWidth = this.iconPrimary.getIconWidth();
      int iconHeight = this.iconPrimary.getIconHeight();
      g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3F));
      g2.setColor(Color.BLACK);
      g2.fillRoundRect(
          this.getWidth() - iconWidth - 60 - this.iconOffsetX - 4,
          this.getHeight() - this.iconOffsetY - iconHeight - 60 - 4,
          iconWidth + 8,
          iconHeight + 8,
          8,
          8);
      // Full opacity is restored before the box so the box, its border and the icon are not drawn
      // at 0.3 alpha.
      g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0F));
      g2.setColor(Color.BLACK);
      g2.setStroke(new BasicStroke(4.0F));
      g2.fillRoundRect(
          this.getWidth() - iconWidth - 66 - this.iconOffsetX - 4,
          this.getHeight() - iconHeight - this.iconOffsetY - 66 - 4,
          iconWidth + 8,
          iconHeight + 8,
          8,
          8);
      if(this.iconState == 1) {
        g2.setColor(new Color(244, 148, 23));
        g2.drawRoundRect(
            this.getWidth() - iconWidth - 66 - this.iconOffsetX - 4,
            this.getHeight() - iconHeight - this.iconOffsetY - 66 - 4,
            iconWidth + 8,
            iconHeight + 8,
            8,
            8);
        this.iconPrimary.paintIcon(this,
            g2,
            this.getWidth() - iconWidth - this.iconOffsetX - 66,
            this.getHeight() - iconHeight - this.iconOffsetY - 66);
      } else {
        g2.setColor(new Color(249, 156, 27));
        g2.drawRoundRect(
            this.getWidth() - iconWidth - 66 - this.iconOffsetX - 4,
            this.getHeight() - iconHeight - this.iconOffsetY - 66 - 4,
            iconWidth + 8,
            iconHeight + 8,
            8,
            8);
        this.iconSecondary.paintIcon(this,
            g2,
            this.getWidth() - iconWidth - this.iconOffsetX - 66,
            this.getHeight() - iconHeight - this.iconOffsetY - 66);
      }
    }

    // The overlay stays visible while the timer runs even after `gpsTextShown` is cleared, which
    // lets it fade with `overlayAlpha`. The text is centred: x is half the width minus half the
    // text width, and the baseline is half the height plus half the font height.
    if(this.gpsTextShown || this.animTimer.isRunning()) {
      Graphics2D g2d = (Graphics2D) g;
      g2d.setColor(new Color(230, 230, 230));
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, this.overlayAlpha));
      g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
      g2d.setColor(Color.black);
      Font logoFont = new Font("Arial", Font.BOLD, 200);
      g2d.setFont(logoFont);
      FontMetrics logoFm = g2d.getFontMetrics();
      int logoWidth = logoFm.stringWidth("GPS");
      int logoHeight = logoFm.getHeight();
      g2d.drawString("GPS", this.getWidth() / 2 - logoWidth / 2, this.getHeight() / 2 + logoHeight / 2);
      // Opacity is reset so the region mask below is not drawn at the overlay's alpha.
      g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0F));
    }

    // The region is masked by four translucent strips covering the top, the bottom, and the left
    // and right sides between them, which leaves only the region clear. For example, left 100, top
    // 50, width 200 and height 100 leave x 100 to 300 and y 50 to 150 uncovered.
    if(this.regionVisible) {
      Graphics2D g2d = (Graphics2D) g;
      g2d.setColor(new Color(200, 200, 200, 200));
      g2d.fillRect(0, 0, this.getWidth(), this.regionTop);
      g2d.fillRect(0, this.regionBottom, this.getWidth(), this.getHeight() - this.regionBottom);
      g2d.fillRect(0, this.regionTop, this.regionLeft, this.regionBottom - this.regionTop);
      g2d.fillRect(
          this.regionRight,
          this.regionTop,
          this.getWidth() - this.regionRight,
          this.regionBottom - this.regionTop);
    }

  }

  /**
   * Fills the panel colour and then scales the source rectangle (`sx1`, `sy1`) to (`sx2`, `sy2`)
   * over the whole panel at `percent`/100 opacity. At 0 the image is pure panel colour; at 50 it
   * is an even blend. `percent` must stay within 0 to 100 because `AlphaComposite` rejects alpha
   * outside 0 to 1. Before layout, when the size is zero, nothing changes.
   */
  public final void renderImage(Image image, int sx1, int sy1, int sx2, int sy2, int percent) {
    int width = this.getWidth();
    int height = this.getHeight();
    if(width <= 0 || height <= 0) return;
    BufferedImage buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2 = buffer.createGraphics();
    g2.setColor(this.panelColor);
    g2.fillRect(0, 0, width, height);
    g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, percent / 100.0F));
    if(percent > 0) {
      g2.drawImage(image, 0, 0, width, height, sx1, sy1, sx2, sy2, null);
    }

    this.baseImage = buffer;
    // Replacing the back buffer drops earlier overlays, so callers need `redrawBuffer` before the
    // next paint shows the map.
    this.backBuffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  }

  /**
   * Same composition as `renderImage`, except `transform` places the image in panel space instead
   * of a source rectangle.
   */
  public final void renderTransformedImage(Image image, AffineTransform transform, int percent) {
    int width = this.getWidth();
    int height = this.getHeight();
    if(width <= 0 || height <= 0) return;
    BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2d = img.createGraphics();
    g2d.setColor(this.panelColor);
    g2d.fillRect(0, 0, width, height);
    g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, percent / 100.0F));
    if(percent > 0) {
      g2d.drawImage(image, transform, null);
    }

    this.baseImage = img;
    this.backBuffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
  }

  /**
   * Copies `baseImage` at 1:1 into `backBuffer` with antialiasing on, then passes the sidebar
   * width to the controller so it can draw overlays. No repaint is requested, so callers must
   * repaint themselves.
   */
  public final void redrawBuffer() {
    int width = this.getWidth();
    int height = this.getHeight();
    if(width <= 0 || height <= 0) return;
    Graphics2D bg = this.backBuffer.createGraphics();
    bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    bg.drawImage(this.baseImage, 0, 0, width, height, 0, 0, width, height, null);
    this.controller.drawOverlays(bg,
        this.sidebar.getPanelWidth());
    // The fade runs from fully transparent white at width − 50 to opaque white at width − 5, and
    // stays opaque beyond; for width 800 that is x 750 to 795.
    if(this.fadeRight) {
      Color transparent = new Color(255, 255, 255, 0);
      Color opaque = new Color(255, 255, 255, 255);
      GradientPaint gradient = new GradientPaint(width - 50, 0.0F, transparent, width - 5, 0.0F, opaque);
      bg.setPaint(gradient);
      bg.fillRect(width - 50, 0, 50, height);
    }

  }

  public final void setPoints(Vector points) {
    this.sidebar.setEntries(points);
  }

  /**
   * Decrements first and clamps afterwards. At offset 0 the value briefly becomes −1, is reset to
   * 0, and `false` reports that nothing scrolled.
   */
  public final boolean stepBack() {
    this.sidebar.scrollOffset--;
    if(this.sidebar.scrollOffset < 0) {
      this.sidebar.scrollOffset = 0;
      return false;
    }
    return true;
  }

  /**
   * Advances only while the sidebar reports `truncated`; this method sets no upper bound itself.
   */
  public final boolean stepForward() {
    if(!this.sidebar.truncated) return false;
    this.sidebar.scrollOffset++;
    return true;
  }

  public final void setIcons(ImageIcon primary, ImageIcon secondary) {
    this.iconPrimary = primary;
    this.iconSecondary = secondary;
  }

  public final void setFooterImage(Image image) {
    this.footerImage = image;
  }

  /**
   * The back buffer is rebuilt but nothing is repainted here.
   */
  public final void setFooterVisible(boolean visible) {
    this.footerVisible = visible;
    this.redrawBuffer();
  }

  /**
   * Each show flips the state between 1 and 2, while hiding leaves it unchanged. Since the state
   * starts at 1, the first show paints the secondary icon.
   */
  public final void setIconVisible(boolean visible) {
    this.iconVisible = visible;
    if(visible) {
      iconState = (iconState == 1) ? 2 : 1;
    }
    this.redrawBuffer();
    this.repaint();
  }

  public final int getRightEdge() {
    return this.sidebar.getPanelWidth() + this.leftOffset;
  }

  public final int getBottomEdge() {
    return this.sidebar.getPanelHeight() + this.topOffset;
  }

  public final void setOffsets(int top, int left) {
    this.topOffset = top;
    this.leftOffset = left;
  }

  /**
   * Same limit as on resize: for height 600 and `topOffset` 57 the sidebar may be at most 533 px
   * tall.
   */
  public final void updateLayoutHeight() {
    this.sidebar.setMaxHeight(this.getHeight() - this.topOffset - 10);
  }

  public final void setPointSelectMode(boolean enabled) {
    this.pointSelectMode = enabled;
  }

  public final void setRouteSelectMode(boolean enabled) {
    this.routeSelectMode = enabled;
  }

  public final void setAreaSelectMode(boolean enabled) {
    this.areaSelectMode = enabled;
  }

  /**
   * Enabling parks all endpoints at `Integer.MAX_VALUE` so that no stale line from an earlier use
   * is drawn.
   */
  public final void setShowLine(boolean enabled) {
    this.showLine = enabled;
    if(this.showLine) {
      this.lineStartX = Integer.MAX_VALUE;
      this.lineStartY = Integer.MAX_VALUE;
      this.lineEndX = Integer.MAX_VALUE;
      this.lineEndY = Integer.MAX_VALUE;
    }
  }

  /**
   * Hiding starts the fade: the flag clears at full alpha and the timer starts. Showing stops any
   * running fade and restores full alpha at once.
   */
  public final void toggleGpsText() {
    if(this.gpsTextShown) {
      this.gpsTextShown = false;
      this.overlayAlpha = 1.0F;
      this.animStart = System.currentTimeMillis();
      animTimer.start();
    } else {
      this.gpsTextShown = true;
      this.overlayAlpha = 1.0F;
      this.animTimer.stop();
    }

    this.repaint();
  }

  public final void setDragArea(Rectangle rectangle) {
    this.dragArea = rectangle;
  }

  /**
   * With a zero width or height, a later `captureRegion` returns null.
   */
  public final void setRegion(boolean visible, int left, int top, int width, int height) {
    this.regionVisible = visible;
    this.regionLeft = left;
    this.regionTop = top;
    this.regionRight = left + width;
    this.regionBottom = top + height;
  }

  /**
   * Reads from `baseImage`, so controller overlays and the mask are not part of the copy. If the
   * region is empty, creating the image throws; the exception is caught, printed, and `null` is
   * returned.
   */
  public final BufferedImage captureRegion() {
    try {
      BufferedImage capture = new BufferedImage(this.regionRight - this.regionLeft,
          this.regionBottom - this.regionTop, BufferedImage.TYPE_INT_ARGB);
      Graphics2D cg = (Graphics2D) capture.getGraphics();
      cg.drawImage(
          this.baseImage,
          0,
          0,
          this.regionRight - this.regionLeft,
          this.regionBottom - this.regionTop,
          this.regionLeft,
          this.regionTop,
          this.regionRight,
          this.regionBottom,
          null);
      return capture;
    } catch(Exception ex) {
      ex.printStackTrace();
      return null;
    }
  }

  // Called by the component listener when the view is resized.
  static void onResized(MapView view) {
    // Uses the same limit as `updateLayoutHeight`, after which the controller learns the new size.
    view.sidebar.setMaxHeight(view.getHeight() - view.topOffset - 10);
    view.controller.onViewResized(view.getWidth(), view.getHeight());
  }

  // Called by the wheel listener; shift selects the alternate wheel action.
  static void onMouseWheel(MapView view, MouseWheelEvent event) {
    if(event.isShiftDown()) {
      view.controller.onShiftMouseWheel(event.getWheelRotation(), event.getX(), event.getY());
      return;
    }
    view.controller.onMouseWheel(event.getWheelRotation(), event.getX(), event.getY());
  }

  // Called by the mouse listener on press.
  static void onMousePressed(MapView view, MouseEvent event) {
    // Panning is checked before everything else, so a press in `dragArea` never reaches the
    // sidebar or right-button handling.
    if(view.panEnabled && view.dragArea.contains(event.getX(), event.getY())) {
      view.panning = true;
      view.panStartX = event.getX();
      return;
    }
    // Sidebar hits are tested only while the sidebar has entries.
    if(view.sidebar.entryCount > 0) {
      if(event.getX() < view.leftOffset + view.sidebar.getPanelWidth() && event.getX() > view.leftOffset
          && event.getY() < view.topOffset + view.sidebar.getPanelHeight() && event.getY() > view.topOffset) {
        view.ignoreDrag = true;
        return;
      }
      Rectangle upArea = view.sidebar.upArrow;
      if(upArea != null && event.getX() > upArea.x && event.getX() < upArea.x + upArea.width
          && event.getY() > upArea.y && event.getY() < upArea.y + upArea.height) {
        MainWindow controller = view.controller;
        // Each press on an arrow creates a new 100 ms repeating timer with no initial delay, so
        // the first scroll is immediate; `onMouseReleased` stops it.
        controller.scrollTimer = new Timer(100, controller.scrollUpListener);
        controller.scrollTimer.setInitialDelay(0);
        controller.scrollTimer.start();
        view.ignoreDrag = true;
        return;
      }
      Rectangle downArea = view.sidebar.downArrow;
      if(downArea != null && event.getX() > downArea.x && event.getX() < downArea.x + downArea.width
          && event.getY() > downArea.y && event.getY() < downArea.y + downArea.height) {
        MainWindow controller = view.controller;
        controller.scrollTimer = new Timer(100, controller.scrollDownListener);
        controller.scrollTimer.setInitialDelay(0);
        controller.scrollTimer.start();
        view.ignoreDrag = true;
        return;
      }
    }
    // Right-button modes are not exclusive: every enabled mode acts on the same press.
    if(event.getButton() == MouseEvent.BUTTON3) {
      if(view.controller.isLineModeEnabled()) {
        if(event.isAltDown()) {
          view.controller.onAltRightClick(event.getX(), event.getY());
          view.showDragLine = false;
          view.redrawBuffer();
          view.repaint();
        } else {
          // The drag line starts as a single point at the press, and dragging then moves its end.
          view.lineStartX = event.getX();
          view.lineStartY = event.getY();
          view.lineEndX = event.getX();
          view.lineEndY = event.getY();
          view.showDragLine = true;
        }
      }
      if(view.pointSelectMode) {
        view.controller.selectPoint(event.getX(), event.getY());
      }
      if(view.areaSelectMode) {
        view.controller.selectArea(event.getX(), event.getY());
      }
      if(view.showLine) {
        view.lineStartX = event.getX();
        view.lineStartY = event.getY();
        view.lineEndX = event.getX();
        view.lineEndY = event.getY();
      }
      if(view.routeSelectMode) {
        view.controller.selectRoute(event.getX(), event.getY());
      }
      view.ignoreDrag = false;
      return;
    }
    // Other buttons record the drag anchor and allow map dragging.
    view.lastX = event.getX();
    view.lastY = event.getY();
    view.ignoreDrag = false;
  }

  // Called by the motion listener on drag.
  static void onMouseDragged(MapView view, MouseEvent event) {
    // Presses that set `ignoreDrag` make the whole drag do nothing.
    if(!view.ignoreDrag) {
      if(view.panning) {
        // Only horizontal motion pans, and the anchor moves with each event. A press at x 100 then
        // drags to 130 and 140 send deltas of 30 and then 10.
        view.controller.scrollDragArea(event.getX() - view.panStartX, view.getWidth());
        view.panStartX = event.getX();
        return;
      }
      // Held buttons are read from the extended modifiers because a drag event is not tied to a
      // single pressed button.
      if((event.getModifiersEx() & MouseEvent.BUTTON3_DOWN_MASK) != 0) {
        if(view.showDragLine || view.showLine) {
          view.lineEndX = event.getX();
          view.lineEndY = event.getY();
        }
      } else {
        MainWindow controller = view.controller;
        // The map moves by the step since the previous event; for example, a move from (200, 200)
        // to (210, 195) sends dx 10 and dy −5.
        int dx = event.getX() - view.lastX;
        int dy = event.getY() - view.lastY;
        view.getWidth();
        view.getHeight();
        controller.moveMap(dx, dy);
        view.lastX = event.getX();
        view.lastY = event.getY();
      }
      view.repaint();
    }
  }

  // Called by the mouse listener on release.
  static void onMouseReleased(MapView view, MouseEvent event) {
    MainWindow controller = view.controller;
    // The arrow timer is stopped on every release, even when `ignoreDrag` is set.
    if(controller.scrollTimer != null && controller.scrollTimer.isRunning()) {
      controller.scrollTimer.stop();
    }
    if(!view.ignoreDrag) {
      view.pendingX = 0;
      view.pendingY = 0;
      // A pan release only ends panning and finishes no line.
      if(view.panning) {
        view.panning = false;
        return;
      }
      if(event.getButton() == MouseEvent.BUTTON3) {
        // The drag line takes precedence. `showLine` switches itself off after one finished line,
        // so each further line needs `setShowLine(true)` again.
        if(view.showDragLine) {
          view.controller.finishDragLine(view.lineStartX, view.lineStartY, view.lineEndX, view.lineEndY);
          view.showDragLine = false;
          view.redrawBuffer();
          view.repaint();
        } else if(view.showLine) {
          view.controller.finishShowLine(view.lineStartX, view.lineStartY, view.lineEndX, view.lineEndY);
          view.showLine = false;
        }
      }
      view.showDragLine = false;
    }
  }

}

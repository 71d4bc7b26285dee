/*
 * Builds a Swing panel of plot settings and keeps two saved copies of them. Five bordered
 * sub-panels sit in one GridBagLayout row: toggle buttons, zoom/pan sliders, position sliders,
 * color swatches with their buttons, and size sliders with two text fields. Each component is
 * built by a getter that creates it only while its field is still null, so the constructor's
 * single pass builds everything once. Swatch colors live only as label backgrounds, which the
 * snapshot methods and chooseColor read and write. panByDrag and chooseColor both finish through
 * notifyController, which calls controller.refreshPlot.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeListener;

/**
 * Панель параметров курсовой диаграммы: масштаб и сдвиг, положение,
 * цвета, ширина линий и размеры шрифтов.
 */
public final class PlotSettingsPanel extends JPanel {
    /**
     * Built by getXSlider and getYSlider. The X sliders keep JSlider's default 0..100 range; the Y
     * sliders are widened to -20..120.
     */
    public JSlider x1Slider,x2Slider,y2Slider,y1Slider;
    /**
     * Ranges are hPan 0..299 starting at 150, hZoom 0..299 starting at 0, vPan with JSlider's
     * defaults (0..100, value 50), and vZoom 0..99 starting at 0.
     */
    public JSlider hZoomSlider,vPanSlider,hPanSlider,vZoomSlider;
    /**
     * Both start at 14, and labelFontSlider spans 6..30. lineWidthSlider spans 0..10 and starts at
     * 1.
     */
    public JSlider labelFontSlider,lineWidthSlider;
    /**
     * courseWidthSlider spans 1..20, gridLineWidthSlider 0..10, and fontSizeSlider 6..30.
     */
    public JSlider courseWidthSlider,gridLineWidthSlider,fontSizeSlider;
    /**
     * The background of each swatch label is the only place its color is stored. The snapshot
     * methods copy it with getBackground, and chooseColor and the restore methods replace it with
     * setBackground.
     */
    public JLabel lineColorLabel,hgridColorLabel,vgridColorLabel,backgroundColorLabel,courseBgLabel;
    /**
     * Starts as "500". The panel only stores and restores this text and never parses it.
     */
    JTextField widthField = null;
    /**
     * Starts as "10". Like widthField, its text is saved and restored as a plain String.
     */
    JTextField spacingField = null;
    /**
     * Created in getTogglePanel. Each box gets its own action listener built on this panel.
     */
    JCheckBox autocenterCheck,automoveCheck,windowedCheck;
    /**
     * Stays at its default 0 while the constructor builds components, and is set to 1 only after
     * both snapshots have been taken.
     */
    int ready;
    /*
     * Панель масштаба и сдвига.
     */
    private JPanel zoomPanPanel = null;
    /**
     * The padded "ZOOM/PAN" title of the zoom/pan sub-panel.
     */
    private JLabel zoomPanLabel = null;
    /**
     * The vZoomLabel, vPanLabel and hZoomLabel captions are kept in fields. The "H PAN" caption is
     * only a local in getZoomPanPanel.
     */
    private JLabel vZoomLabel = null;
    /**
     * Caption for row 4 of the zoom/pan grid.
     */
    private JLabel vPanLabel = null;
    /**
     * Caption for row 2 of the zoom/pan grid.
     */
    private JLabel hZoomLabel = null;

    // color parameters
    private Color lightColor = new Color(82,209,254);
    /**
     * Starting color of the background swatch. lightColor starts the course swatch, and gridColor,
     * with the same RGB as lightColor, starts the course bg swatch.
     */
    private Color darkColor = new Color(43,137,198);
    /**
     * Used only as the starting color of courseBgLabel in getColorPanel.
     */
    private Color gridColor = new Color(82,209,254);

    // refreshed after changes
    MainWindow controller;

    // snapshots
    private int hPanSnapA,hPanSnapB;
    /**
     * This field and each ...SnapA/...SnapB pair around it hold two independent saved copies of
     * the same settings: eighteen values, made up of five swatch colors, eleven slider values and
     * two text-field strings. Before any save, the ints are 0 and the Colors and Strings are null,
     * so the constructor fills both sets.
     */
    private int hZoomSnapA,hZoomSnapB;
    private int vPanSnapA,vPanSnapB;
    private int vZoomSnapA,vZoomSnapB;
    private int x1SnapA,x1SnapB;
    private int x2SnapA,x2SnapB;
    private int y1SnapA,y1SnapB;
    private int y2SnapA,y2SnapB;
    private Color lineColorSnapA,lineColorSnapB;
    private Color hgridColorSnapA,hgridColorSnapB;
    private Color bgColorSnapA,bgColorSnapB;
    private Color courseBgSnapA,courseBgSnapB;
    private Color vgridColorSnapA,vgridColorSnapB;
    private int courseWidthSnapA,courseWidthSnapB;
    private int lineWidthSnapA,lineWidthSnapB;
    private String widthTextSnapA,widthTextSnapB;
    private int fontSizeSnapA,fontSizeSnapB;
    private String spacingTextSnapA,spacingTextSnapB;
    private int labelFontSnapA,labelFontSnapB;
    private int gridLineWidthSnapA,gridLineWidthSnapB;

    /**
     * Builds all sub-panels, then records the startup state as both snapshots. The snapshot calls
     * must come after every getter, because saveSnapshotA/B dereference each slider, label and
     * text field.
     */
    public PlotSettingsPanel(MainWindow controller, int numberOfData) {
        super();
        /*
         * layout components
         */
        GridBagConstraints gridBagConstraints0 = new GridBagConstraints();
        // Column 4 holds the size panel. The zoom/pan and position panels get weightx 2.0 and this
        // one 1.0, so extra width is shared 2:2:1 among them; the toggle and color columns keep
        // their preferred width.
        gridBagConstraints0.gridx = 4;
        gridBagConstraints0.fill = GridBagConstraints.BOTH;
        gridBagConstraints0.weightx = 1.0D;
        gridBagConstraints0.gridy = 0;
        GridBagConstraints gridBagConstraints01 = new GridBagConstraints();
        gridBagConstraints01.gridx = 0;
        gridBagConstraints01.gridy = 0;
        GridBagConstraints gridBagConstraints02 = new GridBagConstraints();
        gridBagConstraints02.gridx = 3;
        gridBagConstraints02.fill = GridBagConstraints.BOTH;
        gridBagConstraints02.insets = new Insets(2,2,2,2);
        gridBagConstraints02.anchor = GridBagConstraints.NORTH;
        gridBagConstraints02.gridy = 0;
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(2,2,2,2);
        gridBagConstraints1.weightx = 2.0D;
        gridBagConstraints1.gridy = 0;
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.anchor = GridBagConstraints.NORTH;
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new Insets(2,2,2,2);
        gridBagConstraints2.weightx = 2.0D;
        gridBagConstraints2.gridy = 0;
//         initialize panel
        super.setLayout(new GridBagLayout());
        // A preferred size of 400x100 is only a hint to the parent layout. The five sub-panels may
        // ask for more width than this.
        super.setPreferredSize(new Dimension(400,100));
        // Stored before the sub-panels are built. notifyController dereferences it with no null
        // check.
        this.controller = controller;

        // layout panels
        super.add(getZoomPanPanel(), gridBagConstraints2);
        super.add(getPositionPanel(), gridBagConstraints1);
        super.add(getColorPanel(), gridBagConstraints02);
        super.add(getTogglePanel(), gridBagConstraints01);
        super.add(getSizePanel(), gridBagConstraints0);
        // save "default" settings
        saveSnapshotA();
        saveSnapshotB();
        // Set last, after every component exists and both snapshots hold real values.
        ready = 1;

    }

    /**
     * This method initializes zoomPanPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getZoomPanPanel() {
        // Lazily lays out a two-column grid. Captions sit in column 0 with 1px insets, and sliders
        // sit in column 1, filling horizontally with weightx 1. Rows are 1 H PAN, 2 H ZOOM, 4 V
        // PAN and 5 V ZOOM. Row 3 has no component, so GridBagLayout gives it no height.
        if (zoomPanPanel == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.insets = new Insets(1,1,1,1);
            gridBagConstraints5.gridy = 5;
            vZoomLabel = new JLabel();
            vZoomLabel.setText("V ZOOM");
            vZoomLabel.setFont(new Font("Dialog", Font.BOLD, 10));
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridx = 1;
            gridBagConstraints6.gridy = 5;
            gridBagConstraints6.weightx = 1.0;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.insets = new Insets(1,1,1,1);
            gridBagConstraints7.gridy = 4;
            vPanLabel = new JLabel();
            vPanLabel.setText("V PAN");
            vPanLabel.setFont(new Font("Dialog", Font.BOLD, 10));
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 4;
            gridBagConstraints8.weightx = 1.0;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.insets = new Insets(1,1,1,1);
            gridBagConstraints9.gridy = 2;
            hZoomLabel = new JLabel();
            hZoomLabel.setText("H ZOOM");
            hZoomLabel.setFont(new Font("Dialog", Font.BOLD, 10));
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.gridy = 2;
            gridBagConstraints10.weightx = 1.0;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.insets = new Insets(1,1,1,1);
            gridBagConstraints11.gridy = 1;
            // The H PAN caption is local, unlike the other three captions, which are stored in
            // fields.
            JLabel hPanLabel = new JLabel();
            hPanLabel.setText("H PAN");
            hPanLabel.setFont(new Font("Dialog", Font.BOLD, 10));
            // The title spans both columns at gridx 0. Its gridy is left at RELATIVE.
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridwidth = 2;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.gridy = 1;
            gridBagConstraints13.weightx = 1.0;
            zoomPanLabel = new JLabel();
            // The padding spaces widen the title label, which in turn widens this sub-panel's
            // preferred width.
            zoomPanLabel.setText("             ZOOM/PAN             ");
            zoomPanLabel.setFont(new Font("Dialog", Font.BOLD, 10));
            zoomPanPanel = new JPanel();
            zoomPanPanel.setLayout(new GridBagLayout());
            zoomPanPanel.setBorder(BorderFactory.createLineBorder(Color.black, 1));
            zoomPanPanel.add(zoomPanLabel, gridBagConstraints12);
            zoomPanPanel.add(hPanLabel, gridBagConstraints11);
            zoomPanPanel.add(getHPanSlider(), gridBagConstraints13);
            zoomPanPanel.add(getHZoomSlider(), gridBagConstraints10);
            zoomPanPanel.add(hZoomLabel, gridBagConstraints9);
            zoomPanPanel.add(getVPanSlider(), gridBagConstraints8);
            zoomPanPanel.add(vPanLabel, gridBagConstraints7);
            zoomPanPanel.add(getVZoomSlider(), gridBagConstraints6);
            zoomPanPanel.add(vZoomLabel, gridBagConstraints5);
        }
        return zoomPanPanel;
    }

    /**
     * This method initializes hPanSlider
     *
     * @return javax.swing.JSlider
     */
    private JSlider getHPanSlider() {
        // Built once and then reused on later calls.
        if (hPanSlider == null) {
            hPanSlider = new JSlider();
            // The maximum must be raised before setting 150. With JSlider's default maximum of
            // 100, the model would clamp the value to 100.
            hPanSlider.setMaximum(299);
            hPanSlider.setValue(150);
            hPanSlider.setPreferredSize(new Dimension(100,14));
            // Registered after the initial value is set, so the setup itself does not notify this
            // listener.
            hPanSlider.addChangeListener(new SliderChangeRefresher(this));
        }
        return hPanSlider;
    }

    /**
     * This method initializes hZoomSlider
     *
     * @return javax.swing.JSlider
     */
    private JSlider getHZoomSlider() {
        // Zoom starts at 0, the widest view in panByDrag's arithmetic, where a higher hZoom
        // shrinks the pan step.
        if (hZoomSlider == null) {
            hZoomSlider = new JSlider();
            hZoomSlider.setValue(0);
            hZoomSlider.setPreferredSize(new Dimension(200,14));
            // Raising the maximum after setValue(0) is safe, because 0 already lies inside the
            // default 0..100 range.
            hZoomSlider.setMaximum(299);
            hZoomSlider.addChangeListener(new FieldChangeRefresher(this));
        }
        return hZoomSlider;
    }

    /**
     * This method initializes vPanSlider
     *
     * @return javax.swing.JSlider
     */
    private JSlider getVPanSlider() {
        // Keeps JSlider's defaults, range 0..100 and value 50, because no range or value is set
        // here.
        if (vPanSlider == null) {
            vPanSlider = new JSlider();
            vPanSlider.setPreferredSize(new Dimension(200,14));
            vPanSlider.addChangeListener(new PanelChangeRefresher(this));
        }
        return vPanSlider;
    }

    /**
     * This method initializes vZoomSlider
     *
     * @return javax.swing.JSlider
     */
    private JSlider getVZoomSlider() {
        // Same zoom pattern as hZoomSlider, but with maximum 99 instead of 299.
        if (vZoomSlider == null) {
            vZoomSlider = new JSlider();
            vZoomSlider.setValue(0);
            vZoomSlider.setPreferredSize(new Dimension(200,14));
            vZoomSlider.setMaximum(99);
            vZoomSlider.addChangeListener(new ViewChangeRefresher(this));
        }
        return vZoomSlider;
    }

    /**
     * Position sub-panel and its captions. They are created in getPositionPanel.
     */
    private JPanel positionPanel = null;
    private JLabel positionTitleLabel = null;
    private JLabel x1Label = null;
    private JLabel x2Label = null;
    private JLabel y1Label = null;
    private JLabel y2Label = null;

    /**
     * Returns the given slider unchanged if it is non-null. Otherwise it creates one with the
     * default 0..100 range, sets value and attaches listener. Java passes the reference by value,
     * so callers must assign the result back to their field, as getX1Slider does.
     */
    private JSlider getXSlider(JSlider slider, int value, ChangeListener listener) {
        if (slider == null) {
            slider = new JSlider();
            slider.setValue(value);
            slider.addChangeListener(listener);
        }
        return slider;
    }

    /**
     * The value is set while the range is still the default 0..100, and only afterwards widened to
     * -20..120. A requested value outside 0..100 would therefore be clamped, so callers pass 30
     * and 70.
     */
    private JSlider getYSlider(JSlider slider, int value, ChangeListener listener) {
        if (slider == null) {
            slider = new JSlider();
            slider.setValue(value);
            slider.setMaximum(120);
            slider.setMinimum(-20);
            slider.addChangeListener(listener);
        }
        return slider;
    }

    /**
     * This method initializes positionPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getPositionPanel() {
        // Same grid shape as the zoom/pan panel. The title spans two columns, and rows 1, 2, 4 and
        // 5 hold X1, X2, Y1 and Y2, each with its caption in column 0 and its slider in column 1.
        if (positionPanel == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.insets = new Insets(1,1,1,1);
            gridBagConstraints5.gridy = 5;
            gridBagConstraints5.gridx = 0;
            y2Label = new JLabel();
            y2Label.setText("Y2");
            y2Label.setFont(new Font("Dialog", Font.BOLD, 10));
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridy = 5;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.gridx = 1;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.insets = new Insets(1,1,1,1);
            gridBagConstraints7.gridy = 4;
            gridBagConstraints7.gridx = 0;
            y1Label = new JLabel();
            y1Label.setText("Y1");
            y1Label.setFont(new Font("Dialog", Font.BOLD, 10));
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.gridy = 4;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.gridx = 1;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.insets = new Insets(1,1,1,1);
            gridBagConstraints9.gridy = 2;
            gridBagConstraints9.gridx = 0;
            x2Label = new JLabel();
            x2Label.setText("X2");
            x2Label.setFont(new Font("Dialog", Font.BOLD, 10));

            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.gridy = 2;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.gridx = 1;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.gridx = 1;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.insets = new Insets(1,1,1,1);
            gridBagConstraints12.gridy = 1;
            gridBagConstraints12.gridx = 0;
            x1Label = new JLabel();
            x1Label.setText("X1");
            x1Label.setFont(new Font("Dialog", Font.BOLD, 10));
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridwidth = 2;
            gridBagConstraints13.gridx = 0;
            positionTitleLabel = new JLabel();
            positionTitleLabel.setText("POSITION");
            positionTitleLabel.setFont(new Font("Dialog", Font.BOLD, 10));
            positionPanel = new JPanel();
            positionPanel.setLayout(new GridBagLayout());
            positionPanel.setBorder(BorderFactory.createLineBorder(Color.black, 1));
            positionPanel.add(positionTitleLabel, gridBagConstraints13);
            positionPanel.add(x1Label, gridBagConstraints12);
            positionPanel.add(getX1Slider(), gridBagConstraints11);
            positionPanel.add(getX2Slider(), gridBagConstraints10);
            positionPanel.add(x2Label, gridBagConstraints9);
            positionPanel.add(getY1Slider(), gridBagConstraints8);
            positionPanel.add(y1Label, gridBagConstraints7);
            positionPanel.add(getY2Slider(), gridBagConstraints6);
            positionPanel.add(y2Label, gridBagConstraints5);
        }
        return positionPanel;
    }

    /**
     * This method initializes x1Slider
     *
     * @return javax.swing.JSlider
     */
    private JSlider getX1Slider() {
        // Assigning back to x1Slider is what keeps the created slider. getXSlider cannot set the
        // field itself.
        return x1Slider = getXSlider(x1Slider, 0, new ModelChangeListener(this));
    }

    /**
     * This method initializes x2Slider
     *
     * @return javax.swing.JSlider
     */
    private JSlider getX2Slider() {
        // X2 starts at 100 and X1 at 0. With these starting values, panByDrag computes dx = 0 - 1
        // = -1, a full-width span.
        return x2Slider = getXSlider(x2Slider, 100, new ViewChangeListener(this));
    }

    /**
     * This method initializes y1Slider
     *
     * @return javax.swing.JSlider
     */
    private JSlider getY1Slider() {
        // Y1 starts at 30 inside the widened -20..120 range.
        return y1Slider = getYSlider(y1Slider, 30, new RouteChangeListener(this));
    }

    /**
     * This method initializes y2Slider
     *
     * @return javax.swing.JSlider
     */
    private JSlider getY2Slider() {
        // Y2 starts at 70. It lies within 0..100 at the moment it is set, so it is not clamped.
        return y2Slider = getYSlider(y2Slider, 70, new ScaleChangeListener(this));
    }

    /**
     * Holds the five color buttons and their swatches.
     */
    private JPanel colorPanel = null;

    private JButton courseButton = null;

    /**
     * Creates the button only when it is null, with a fixed width of 90 and the given height.
     * course and background use 15, hgrid uses 18.
     */
    private JButton getColorButton(JButton button, String caption, int height, ActionListener listener) {
        if (button == null) {
            button = new JButton();
            button.setText(caption);
            button.setPreferredSize(new Dimension(90,height));
            button.setMargin(new Insets(0,14,0,14));
            button.setFont(new Font("Dialog", Font.BOLD, 9));
            button.addActionListener(listener);
        }
        return button;
    }

    /**
     * The five spaces give the label a visible size. setOpaque(true) is needed because a JLabel is
     * non-opaque by default and would not paint its background color.
     */
    private JLabel getColorLabel(JLabel label, Color color) {
        if (label == null) {
            label = new JLabel();
            label.setText("     ");
            label.setOpaque(true);
            label.setBackground(color);
        }
        return label;
    }

    private JButton hgridButton = null;

    private JButton backgroundButton = null;

    private JPanel togglePanel = null;

    /**
     * Package-visible, like the check boxes. It is created in getTogglePanel.
     */
    JToggleButton showToggle = null;

    private JPanel sizePanel = null;
    private JLabel courseWidthLabel = null;
    private JLabel gridWidthLabel = null;
    private JButton courseBgButton = null;

    private JButton vgridButton = null;

    /**
     * Same shape as getColorButton, but with a fixed height of 15. It is used for the course bg
     * and vgrid buttons.
     */
    private JButton getColorRefreshButton(JButton button, String label, ActionListener listener) {
        if (button == null) {
            button = new JButton();
            button.setFont(new Font("Dialog", Font.BOLD, 9));
            button.setText(label);
            button.setMargin(new Insets(0,14,0,14));
            button.setPreferredSize(new Dimension(90,15));
            button.addActionListener(listener);
        }
        return button;
    }

    private JButton updateButton = null;

    /**
     * This method initializes colorPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getColorPanel() {
        // Builds a two-column grid with each button in column 0 and its swatch in column 1. The
        // rows are 1 course, 2 hgrid, 3 vgrid, 4 background and 5 course bg. This row order is not
        // the target numbering used by chooseColor.
        if (colorPanel == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 1;
            gridBagConstraints5.gridy = 3;
            // Color.DARK_GRAY and the Color.darkGray used for hgrid are the same AWT constant, so
            // both grid swatches start alike.
            vgridColorLabel = getColorLabel(vgridColorLabel, Color.DARK_GRAY);
            vgridColorLabel.setForeground(Color.black);
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 3;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 1;
            gridBagConstraints7.gridy = 5;
            // The course bg swatch starts in gridColor, which has the same RGB as the course
            // swatch's lightColor.
            courseBgLabel = getColorLabel(courseBgLabel, gridColor);
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 5;
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 4;
            backgroundColorLabel = getColorLabel(backgroundColorLabel, darkColor);
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 0;
            gridBagConstraints10.gridy = 4;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.gridy = 2;
            hgridColorLabel = getColorLabel(hgridColorLabel, Color.darkGray);
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 2;
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.gridy = 1;
            gridBagConstraints13.insets = new Insets(0,0,0,0);
            lineColorLabel = getColorLabel(lineColorLabel, lightColor);
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.insets = new Insets(0,0,0,0);
            gridBagConstraints14.gridy = 1;
            colorPanel = new JPanel();
            colorPanel.setLayout(new GridBagLayout());
            colorPanel.setBorder(BorderFactory.createLineBorder(Color.black, 1));
            // Each button gets its own listener object built on this panel. The returned button is
            // stored in the field.
            courseButton = getColorButton(courseButton, "course", 15, new StepActionListener(this));
            colorPanel.add(courseButton, gridBagConstraints14);
            colorPanel.add(lineColorLabel, gridBagConstraints13);
            hgridButton = getColorButton(hgridButton, "hgrid", 18, new SelectModeTwoListener(this));
            colorPanel.add(hgridButton, gridBagConstraints12);
            colorPanel.add(hgridColorLabel, gridBagConstraints11);
            backgroundButton = getColorButton(backgroundButton, "background", 15, new SelectModeThreeListener(this));
            colorPanel.add(backgroundButton, gridBagConstraints10);
            colorPanel.add(backgroundColorLabel, gridBagConstraints9);
            // These last two buttons come from getColorRefreshButton, so both get height 15.
            courseBgButton = getColorRefreshButton(courseBgButton, "course bg", new SelectModeFourListener(this));
            colorPanel.add(courseBgButton, gridBagConstraints8);
            colorPanel.add(courseBgLabel, gridBagConstraints7);
            vgridButton = getColorRefreshButton(vgridButton, "vgrid", new SelectModeFiveListener(this));
            colorPanel.add(vgridButton, gridBagConstraints6);
            colorPanel.add(vgridColorLabel, gridBagConstraints5);
        }
        return colorPanel;
    }

    /**
     * This method initializes togglePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getTogglePanel() {
        // Lazily builds one column. showToggle is added first with default constraints, then
        // windowed at row 1, autocenter at row 2 and automove at row 3.
        if (togglePanel == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 1;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 3;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 2;
            togglePanel = new JPanel();
            togglePanel.setLayout(new GridBagLayout());
            // The nested null checks mean components that already exist are reused. The sub-panel
            // itself is recreated only if togglePanel is null.
            if (showToggle == null) {
                showToggle = new JToggleButton();
                showToggle.setText("SHOW");
                showToggle.addActionListener(new ToggleOptionsListener(this));
            }
            togglePanel.add(showToggle, new GridBagConstraints());
            if (autocenterCheck == null) {
                autocenterCheck = new JCheckBox();
                autocenterCheck.setText("autocenter");
                autocenterCheck.addActionListener(new FirstExclusiveCheckListener(this));
            }
            togglePanel.add(autocenterCheck, gridBagConstraints7);
            if (automoveCheck == null) {
                automoveCheck = new JCheckBox();
                automoveCheck.setText("automove");
                automoveCheck.addActionListener(new SecondExclusiveCheckListener(this));
            }
            togglePanel.add(automoveCheck, gridBagConstraints6);
            if (windowedCheck == null) {
                windowedCheck = new JCheckBox();
                windowedCheck.setText("windowed");
                windowedCheck.addActionListener(new ApplyOptionsListener(this));
            }
            togglePanel.add(windowedCheck, gridBagConstraints5);
        }
        return togglePanel;
    }

    /**
     * This method initializes sizePanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getSizePanel() {
        // Lazily builds a grid with these rows: 1 course width caption and slider; 2 grid width
        // caption, lineWidthSlider in column 1 and gridLineWidthSlider in column 2; 3 widthField
        // in column 0, spacingField in column 1 and the update button in column 2; 4 the Font
        // caption, fontSizeSlider in column 1 and labelFontSlider in column 2.
        if (sizePanel == null) {
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints5.gridy = 2;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.gridx = 2;
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints6.gridy = 4;
            gridBagConstraints6.weightx = 1.0;
            gridBagConstraints6.gridx = 2;
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            gridBagConstraints7.fill = GridBagConstraints.BOTH;
            gridBagConstraints7.gridy = 3;
            gridBagConstraints7.weightx = 1.0;
            gridBagConstraints7.weighty = 0.0;
            gridBagConstraints7.gridx = 1;
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 0;
            gridBagConstraints8.gridy = 4;
            // fontLabel is declared further down the class. The field is still in scope here.
            fontLabel = new JLabel();
            fontLabel.setFont(new Font("Dialog", Font.BOLD, 10));
            fontLabel.setText("Font");
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 4;
            gridBagConstraints9.weightx = 1.0;
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            gridBagConstraints10.gridx = 2;
            gridBagConstraints10.gridy = 3;
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            gridBagConstraints11.fill = GridBagConstraints.VERTICAL;
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.gridy = 3;
            gridBagConstraints11.weightx = 1.0;
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.gridy = 2;
            gridWidthLabel = new JLabel();
            gridWidthLabel.setText("grid width");
            gridWidthLabel.setFont(new Font("Dialog", Font.BOLD, 10));
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.gridy = 2;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.gridx = 1;
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 1;
            courseWidthLabel = new JLabel();
            courseWidthLabel.setFont(new Font("Dialog", Font.BOLD, 10));
            courseWidthLabel.setText("course width");
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints15.gridy = 1;
            gridBagConstraints15.weightx = 1.0;
            gridBagConstraints15.gridx = 1;
            sizePanel = new JPanel();
            sizePanel.setLayout(new GridBagLayout());
            sizePanel.setBorder(BorderFactory.createLineBorder(Color.black, 1));
            // The minimum is set to 1 before setValue(1), and the maximum is lowered to 20
            // afterwards. Setting the maximum first would clamp the default value 50 to 20, though
            // the later setValue(1) would still correct it.
            if (courseWidthSlider == null) {
                courseWidthSlider = new JSlider();
                courseWidthSlider.setMinimum(1);
                courseWidthSlider.setValue(1);
                courseWidthSlider.setMaximum(20);
                courseWidthSlider.addChangeListener(new MapChangeRefresher(this));
            }
            sizePanel.add(courseWidthSlider, gridBagConstraints15);
            sizePanel.add(courseWidthLabel, gridBagConstraints14);
            // Passing minimum 0 skips setMinimum in getSlider, since 0 is already JSlider's
            // default minimum.
            lineWidthSlider = getSlider(lineWidthSlider, 0, 10, 1, new TableChangeRefresher(this));
            sizePanel.add(lineWidthSlider, gridBagConstraints13);
            sizePanel.add(gridWidthLabel, gridBagConstraints12);
            if (widthField == null) {
                widthField = new JTextField();
                // The minimum and preferred sizes keep the field from collapsing when the grid is
                // narrow.
                widthField.setText("500");
                widthField.setMinimumSize(new Dimension(40,20));
                widthField.setPreferredSize(new Dimension(50,20));
            }
            sizePanel.add(widthField, gridBagConstraints11);
            if (updateButton == null) {
                updateButton = new JButton();
                updateButton.setFont(new Font("Dialog", Font.BOLD, 10));
                updateButton.setText("(m) update");
                // The update button gets its own listener built on this panel. Nothing in this
                // class reads widthField on its own.
                updateButton.addActionListener(new ApplyIntervalListener(this));
            }
            sizePanel.add(updateButton, gridBagConstraints10);
            // Font size spans 6..30 and starts at 14. getSlider sets 14 while the maximum is still
            // 100, then lowers it to 30.
            fontSizeSlider = getSlider(fontSizeSlider, 6, 30, 14, new SpinnerChangeRefresher(this));
            sizePanel.add(fontSizeSlider, gridBagConstraints9);
            sizePanel.add(fontLabel, gridBagConstraints8);
            if (spacingField == null) {
                spacingField = new JTextField();
                // Spacing text starts as "10" and is stored in the snapshots as a String.
                spacingField.setText("10");
                spacingField.setMinimumSize(new Dimension(40,20));
                spacingField.setPreferredSize(new Dimension(50,20));
            }
            sizePanel.add(spacingField, gridBagConstraints7);
            // Same 6..30 range and start value of 14 as fontSizeSlider.
            labelFontSlider = getSlider(labelFontSlider, 6, 30, 14, new OptionChangeRefresher(this));
            sizePanel.add(labelFontSlider, gridBagConstraints6);
            // Same 0..10 range and start value of 1 as lineWidthSlider.
            gridLineWidthSlider = getSlider(gridLineWidthSlider, 0, 10, 1, new ScaleChangeRefresher(this));
            sizePanel.add(gridLineWidthSlider, gridBagConstraints5);
        }
        return sizePanel;
    }

    public final void notifyController() {
        // Every refresh from this class goes through this call. It requires controller to be
        // non-null.
        controller.refreshPlot();
    }

    /**
     * Writes every saved A value back into its component. A JSlider fires its change listeners
     * only when the value actually changes, so restoring can notify any number of the slider
     * listeners, from none to all eleven, one per slider that changes. setValue also clamps to
     * each slider's range, so a saved value always lands inside it.
     */
    public final void restoreSnapshotA() {
        // Swatch colors are restored first. They have no listeners, so a slider listener that
        // fires later sees the restored colors.
        lineColorLabel.setBackground(lineColorSnapA);
        hgridColorLabel.setBackground(hgridColorSnapA);
        backgroundColorLabel.setBackground(bgColorSnapA);
        courseBgLabel.setBackground(courseBgSnapA);
        vgridColorLabel.setBackground(vgridColorSnapA);
        hPanSlider.setValue(hPanSnapA);
        hZoomSlider.setValue(hZoomSnapA);
        vPanSlider.setValue(vPanSnapA);
        vZoomSlider.setValue(vZoomSnapA);
        x1Slider.setValue(x1SnapA);
        x2Slider.setValue(x2SnapA);
        y1Slider.setValue(y1SnapA);
        y2Slider.setValue(y2SnapA);
        courseWidthSlider.setValue(courseWidthSnapA);
        lineWidthSlider.setValue(lineWidthSnapA);
        fontSizeSlider.setValue(fontSizeSnapA);
        labelFontSlider.setValue(labelFontSnapA);
        gridLineWidthSlider.setValue(gridLineWidthSnapA);
        // The text fields come last. Their listeners, if any, are not attached in this class.
        widthField.setText(widthTextSnapA);
        spacingField.setText(spacingTextSnapA);
    }

    /**
     * Mirror of restoreSnapshotA using the B fields. The two sets are independent, so restoring
     * one leaves the other intact.
     */
    public final void restoreSnapshotB() {
        lineColorLabel.setBackground(lineColorSnapB);
        hgridColorLabel.setBackground(hgridColorSnapB);
        backgroundColorLabel.setBackground(bgColorSnapB);
        courseBgLabel.setBackground(courseBgSnapB);
        vgridColorLabel.setBackground(vgridColorSnapB);
        hPanSlider.setValue(hPanSnapB);
        hZoomSlider.setValue(hZoomSnapB);
        vPanSlider.setValue(vPanSnapB);
        vZoomSlider.setValue(vZoomSnapB);
        x1Slider.setValue(x1SnapB);
        x2Slider.setValue(x2SnapB);
        y1Slider.setValue(y1SnapB);
        y2Slider.setValue(y2SnapB);
        courseWidthSlider.setValue(courseWidthSnapB);
        lineWidthSlider.setValue(lineWidthSnapB);
        fontSizeSlider.setValue(fontSizeSnapB);
        labelFontSlider.setValue(labelFontSnapB);
        gridLineWidthSlider.setValue(gridLineWidthSnapB);
        widthField.setText(widthTextSnapB);
        spacingField.setText(spacingTextSnapB);
    }

    /**
     * Overwrites all eighteen A fields from the current components. Color and String are
     * immutable, so storing the references is enough to freeze the values.
     */
    public final void saveSnapshotA() {
        lineColorSnapA=lineColorLabel.getBackground();
        hgridColorSnapA=hgridColorLabel.getBackground();
        bgColorSnapA=backgroundColorLabel.getBackground();
        courseBgSnapA=courseBgLabel.getBackground();
        vgridColorSnapA=vgridColorLabel.getBackground();
        hPanSnapA=hPanSlider.getValue();
        hZoomSnapA=hZoomSlider.getValue();
        vPanSnapA=vPanSlider.getValue();
        vZoomSnapA=vZoomSlider.getValue();
        x1SnapA=x1Slider.getValue();
        x2SnapA=x2Slider.getValue();
        y1SnapA=y1Slider.getValue();
        y2SnapA=y2Slider.getValue();
        courseWidthSnapA=courseWidthSlider.getValue();
        lineWidthSnapA=lineWidthSlider.getValue();
        fontSizeSnapA=fontSizeSlider.getValue();
        labelFontSnapA=labelFontSlider.getValue();
        gridLineWidthSnapA=gridLineWidthSlider.getValue();
        widthTextSnapA=widthField.getText();
        spacingTextSnapA=spacingField.getText();
    }

    /**
     * Mirror of saveSnapshotA for the B set.
     */
    public final void saveSnapshotB() {
        lineColorSnapB=lineColorLabel.getBackground();
        hgridColorSnapB=hgridColorLabel.getBackground();
        bgColorSnapB=backgroundColorLabel.getBackground();
        courseBgSnapB=courseBgLabel.getBackground();
        vgridColorSnapB=vgridColorLabel.getBackground();
        hPanSnapB=hPanSlider.getValue();
        hZoomSnapB=hZoomSlider.getValue();
        vPanSnapB=vPanSlider.getValue();
        vZoomSnapB=vZoomSlider.getValue();
        x1SnapB=x1Slider.getValue();
        x2SnapB=x2Slider.getValue();
        y1SnapB=y1Slider.getValue();
        y2SnapB=y2Slider.getValue();
        courseWidthSnapB=courseWidthSlider.getValue();
        lineWidthSnapB=lineWidthSlider.getValue();
        fontSizeSnapB=fontSizeSlider.getValue();
        labelFontSnapB=labelFontSlider.getValue();
        gridLineWidthSnapB=gridLineWidthSlider.getValue();
        widthTextSnapB=widthField.getText();
        spacingTextSnapB=spacingField.getText();
    }

    /**
     * Turns a drag of distance pixels across a chart chartWidth pixels wide into a change of
     * hPanSlider, then refreshes. For example, with x1=0, x2=100, hZoom=0, distance=50 and
     * chartWidth=500, dx is -1 and sx = 300/299*100 ≈ 100.33. Then sd = 50/(1*500)*1.0033 ≈
     * 0.1003, and hPan goes from 150 to round(150-30.1) = 120.
     */
    public final void panByDrag(int distance,int chartWidth) {
        double dx,sx,sd;
        // dx is the X1 to X2 span as a fraction, for example (0-100)/100 = -1. Only its absolute
        // value is used below.
        dx=x1Slider.getValue()/100.0-x2Slider.getValue()/100.0;
        // sx falls as zoom rises. At hZoom 0 it is about 100.33, and at hZoom 299 it is 1/299*100
        // ≈ 0.33, so the same drag pans about 300 times less when fully zoomed.
        sx=(hZoomSlider.getMaximum()+1-hZoomSlider.getValue())/(double)hZoomSlider.getMaximum()*100.0;
        // The 0.01 floor keeps the divisor nonzero when X1 equals X2. In that case the span counts
        // as one hundredth of the chart.
        sd=distance/(Math.max(Math.abs(dx),0.01)*chartWidth)*sx/100.0;
        // A positive distance lowers hPan. The factor 300 matches the slider's 0..299 range.
        // Math.round returns a long that is narrowed to int, and setValue clamps the result to
        // 0..299.
        hPanSlider.setValue((int) Math.round(hPanSlider.getValue()-sd*300.0));
        notifyController();
    }

    private JLabel fontLabel = null;

    /**
     * Creates the slider only when it is null, in this order: minimum, value, maximum. The value
     * is applied while the maximum is still the default 100, so it must lie between minimum and
     * 100 to survive. Setting the maximum afterwards then clamps it to the new maximum. A minimum
     * of 0 is skipped because that is already the default.
     */
    private JSlider getSlider(JSlider slider, int minimum, int maximum, int value, ChangeListener listener) {
        if (slider == null) {
            slider = new JSlider();
            slider.setFont(new Font("Dialog", Font.PLAIN, 10));
            if (minimum != 0)
                slider.setMinimum(minimum);
            slider.setValue(value);
            slider.setMaximum(maximum);
            slider.addChangeListener(listener);
        }
        return slider;
    }

    // target: 1 course, 2 hgrid, 3 background, 4 course bg, 5 vgrid
    static void chooseColor(PlotSettingsPanel panel, int target) {
        // The target numbers are 1 course, 2 hgrid, 3 background, 4 course bg and 5 vgrid. Any
        // other target starts the dialog on black, changes no swatch, and still refreshes.
        Color background;
        switch (target) {
            case 1:
                background = panel.lineColorLabel.getBackground();
                break;
            case 2:
                background = panel.hgridColorLabel.getBackground();
                break;
            case 3:
                background = panel.backgroundColorLabel.getBackground();
                break;
            case 4:
                background = panel.courseBgLabel.getBackground();
                break;
            case 5:
                background = panel.vgridColorLabel.getBackground();
                break;
            default:
                background = Color.black;
                break;
        }
        // The dialog is modal and returns null when cancelled. The fallback then writes the
        // unchanged color back, so cancelling leaves the swatch as it was.
        Color color = JColorChooser.showDialog(panel, "Choose a color", background);
        if (color == null) {
            color = background;
        }
        // Uses the same target numbering as the first switch, so the color is written back to the
        // same swatch it was read from.
        switch (target) {
            case 1:
                panel.lineColorLabel.setBackground(color);
                break;
            case 2:
                panel.hgridColorLabel.setBackground(color);
                break;
            case 3:
                panel.backgroundColorLabel.setBackground(color);
                break;
            case 4:
                panel.courseBgLabel.setBackground(color);
                break;
            case 5:
                panel.vgridColorLabel.setBackground(color);
                break;
            default:
                break;
        }
        // Called on every path, including cancel and unknown targets, so the controller refreshes
        // even when no color changed.
        panel.notifyController();
    }

}

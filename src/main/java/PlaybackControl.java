/*
 * Drives replay playback. A Swing timer fires every delay milliseconds into a TickListener, which
 * advances the slider and the timeline. Lazily built panels hold a play toggle, a speed combo, and
 * a slider flanked by step buttons. start() records the wall-clock time and slider position that
 * each tick measures from, and stop() halts the timer and re-enables the step buttons. start,
 * stop, step and setPlaying use widgets that exist only after getControlPanel() has run. They also
 * use timeline, which this class leaves null, so both must be in place first.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * 
 * Timer and control panel for replays
 *
 */
public final class PlaybackControl {

	/**
	 * Set by setPlaying; seek moves the timeline only while this is true.
	 */
	boolean active = false;

	/**
	 * Playback multipliers shown in the combo. A tick multiplies elapsed real seconds by the
	 * selected one, so "10" advances the position ten units per second.
	 */
	private String[] speeds = { "1", "2", "3", "5", "7", "10", "15", "20", "30",
			"50", "120", "300", "600", "1200" };

	private JPanel controlPanel = null;
	ValueSlider slider = null;

	private JPanel speedPanel = null;

	JComboBox speedCombo = null;
	ArrowToggleButton playButton = null;
	private JLabel speedLabel = null;
	private JPanel speedComboPanel = null;

	private JPanel sliderPanel = null;

	SpeedControlPanel stepBackButton = null;
	SpeedControlPanel stepForwardButton = null;

	/**
	 * A value of zero or below means a tick stops playback once the position passes the slider
	 * maximum. A positive value switches the end test to one based on maxTime.
	 */
	int stopAt = -1;

	LiveTimingPanel timeline = null;

	MainWindow mainController = null;

	Timer timer;

	/**
	 * Matches the combo's default entry at index 5 ("10"). That entry is selected before
	 * SpeedListener2 is attached, so this initial value is never rewritten at startup.
	 */
	int speed = 10;
	/**
	 * Together with startMillis, this anchors the tick formula: position = startPosition +
	 * elapsedMillis / 1000 * speed. For example, 100 + 2500 / 1000 * 10 = 125.
	 */
	int startPosition;
	long startMillis;

	/**
	 * Double.MIN_VALUE is the smallest positive double, not a negative one. A tick only uses
	 * maxTime when it exceeds 100, so until start() derives it from durationSource the stopAt test
	 * never fires.
	 */
	double maxTime = Double.MIN_VALUE;

	/**
	 * Milliseconds, used as both the first and the repeating timer delay.
	 */
	int delay = 30;

	/**
	 * Optional. When set, start() reads its position to compute maxTime.
	 */
	private PlaybackClock durationSource = null;

	/**
	 * Constructor
	 */
	public PlaybackControl() {
		// The ticker field is declared at the bottom of the class but must be assigned here,
		// because the timer takes it at construction.
		this.ticker = new TickListener(this);

		this.timer = new Timer(this.delay, this.ticker);
		this.timer.setInitialDelay(this.delay);
	}

	/**
	 * Start playing
	 */
	public final void start() {
		// Re-applied on every start, so a changed delay field takes effect at the next start.
		this.timer.setInitialDelay(this.delay);
		this.timer.setDelay(this.delay);

		this.startMillis = System.currentTimeMillis();
		// The cast drops any fractional slider value. Playback therefore resumes from the whole
		// number at or below it.
		this.startPosition = (int) this.slider.value;

		this.timeline.resetAnimationDelay();

		this.timer.start();

		if (this.durationSource != null) {
			// For example, a source position of 3600 with chart minimum 600 outside replay mode
			// gives maxTime 3000. In replay mode nothing is subtracted, giving 3600.
			this.maxTime = this.durationSource.getPosition() - (this.timeline.replayMode ? 0 : this.timeline.chart.minAll());
		}
	}

	/**
	 * Restart timing from the current slider value
	 */
	public final void resetStart() {
		// Re-anchors so that time already elapsed is not rescaled by a new speed. After 10 s at
		// speed 2 from 100 the position is 120; switching to speed 10 without this would jump to
		// 200, but with it playback continues from 120.
		this.startMillis = System.currentTimeMillis();
		this.startPosition = (int) this.slider.value;
	}

	/**
	 * Stop playing
	 */
	public final void stop() {
		// setSelected changes the toggle without firing its ActionListeners, so
		// ToggleEnableListener does not run here.
		this.playButton.setSelected(false);

		this.stepBackButton.setEnabled(true);
		this.stepForwardButton.setEnabled(true);

		this.timeline.resetAnimationDelay();

		this.timer.stop();
	}

	/**
	 * Toggle play/stop
	 */
	public final void togglePlay() {
		// Unlike setSelected, doClick fires the button's ActionListeners, so the toggle's own
		// listener handles the change.
		this.playButton.doClick();
	}

	/**
	 * Select the next or previous entry of the speed list
	 * 
	 * @param forward
	 */
	public final void step(boolean forward) {
		int index = this.speedCombo.getSelectedIndex();

		if (forward) {
			// The selection is clamped at both ends of the list. Each change fires SpeedListener2,
			// which copies the new entry into speed.
			if (index < this.speedCombo.getItemCount() - 1) {
				this.speedCombo.setSelectedIndex(index + 1);
			}
		} else {
			if (index > 0) {
				this.speedCombo.setSelectedIndex(index - 1);
			}
		}
	}

	/**
	 * Set speed
	 * 
	 * @param newSpeed
	 */
	public final void setSpeed(int newSpeed) {
		try {
			// The text must equal one of the speeds entries. A value such as 4 is not in the
			// non-editable list, so the selection and speed stay unchanged.
			this.speedCombo.setSelectedItem("" + newSpeed);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lazily builds the control panel
	 * 
	 * @return javax.swing.JPanel
	 */
	public final JPanel getControlPanel() {
		if (this.controlPanel == null) {
			this.controlPanel = new JPanel();
			this.controlPanel.setLayout(new BorderLayout());
			// The panel has a fixed height of 33 and starts hidden; setPlaying decides when it
			// shows.
			this.controlPanel.setPreferredSize(new Dimension(0, 33));
			this.controlPanel.setMinimumSize(new Dimension(0, 33));
			this.controlPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			this.controlPanel.setBorder(BorderFactory.createLineBorder(
					Color.gray, 2));
			this.controlPanel.setVisible(false);
			this.controlPanel.add(this.getSpeedPanel(), BorderLayout.WEST);
			this.controlPanel.add(this.getSliderPanel(), BorderLayout.CENTER);
		}
		return this.controlPanel;
	}

	/**
	 * Lazily builds the panel holding the play button and speed selection
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpeedPanel() {
		if (this.speedPanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setHgap(3);
			flowLayout.setVgap(0);

			// speedLabel must be created before getSpeedComboPanel runs below, because that method
			// adds this field directly.
			this.speedLabel = new JLabel();
			this.speedLabel.setText("speed");
			this.speedLabel.setOpaque(true);
			this.speedLabel.setBackground(Color.lightGray);
			this.speedLabel.setFont(new Font("Dialog", Font.PLAIN, 9));

			this.speedPanel = new JPanel();
			this.speedPanel.setBackground(Color.lightGray);
			this.speedPanel.setLayout(flowLayout);
			this.speedPanel.setAlignmentY(0.0F);
			this.speedPanel.setAlignmentX(0.0F);
			this.speedPanel.add(this.getPlayButton(), null);
			this.speedPanel.add(this.getSpeedComboPanel(), null);
		}
		return this.speedPanel;
	}

	/**
	 * Lazily builds the play button
	 * 
	 * @return the play button
	 */
	private ArrowToggleButton getPlayButton() {
		if (this.playButton == null) {
			this.playButton = new ArrowToggleButton();
			this.playButton.setPreferredSize(new Dimension(60, 28));
			this.playButton.setMinimumSize(new Dimension(55, 28));
			this.playButton.setMargin(new Insets(2, 2, 2, 2));
			this.playButton.setFont(new Font("Dialog", Font.BOLD, 10));
			// ToggleEnableListener receives every click, including those from togglePlay's
			// doClick.
			this.playButton.addActionListener(new ToggleEnableListener(this));
		}
		return this.playButton;
	}

	/**
	 * Lazily builds the panel holding the speed combo and its label
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSpeedComboPanel() {
		if (this.speedComboPanel == null) {
			this.speedComboPanel = new JPanel();
			this.speedComboPanel.setLayout(new BorderLayout());
			this.speedComboPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			this.speedComboPanel.setAlignmentX(0.0F);
			this.speedComboPanel.setAlignmentY(0.0F);
			this.speedComboPanel.add(this.getSpeedCombo(), BorderLayout.CENTER);
			// This relies on getSpeedPanel having already created speedLabel; otherwise a null
			// component would be added.
			this.speedComboPanel.add(this.speedLabel, BorderLayout.NORTH);
		}
		return this.speedComboPanel;
	}

	/**
	 * Lazily builds the speed combo
	 * 
	 * @return the speed combo
	 */
	private JComboBox getSpeedCombo() {
		if (this.speedCombo == null) {
			this.speedCombo = new JComboBox(this.speeds);
			this.speedCombo.setFont(new Font("Dialog", Font.PLAIN, 10));
			this.speedCombo.setPreferredSize(new Dimension(50, 18));
			// Selecting index 5 ("10") before the listener is added fires no event, leaving speed
			// at its initializer value.
			this.speedCombo.setSelectedIndex(5);
			this.speedCombo.setMinimumSize(new Dimension(50, 18));
			this.speedCombo.addActionListener(new SpeedListener2(this));
		}
		return this.speedCombo;
	}

	/**
	 * Lazily builds the panel holding the slider and the step buttons
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getSliderPanel() {
		if (this.sliderPanel == null) {
			this.sliderPanel = new JPanel();
			this.sliderPanel.setLayout(new BorderLayout());
			// getSlider runs first, so both step buttons below copy a non-null slider reference.
			this.sliderPanel.add(this.getSlider(), BorderLayout.CENTER);
			this.sliderPanel.add(this.getStepBackButton(), BorderLayout.WEST);
			this.sliderPanel.add(this.getStepForwardButton(), BorderLayout.EAST);
		}
		return this.sliderPanel;
	}

	/**
	 * Lazily builds the slider
	 * 
	 * @return the slider
	 */
	private ValueSlider getSlider() {
		if (this.slider == null) {
			this.slider = new ValueSlider();
			// Back-reference that lets the slider reach this controller.
			this.slider.control = this;
			this.slider.setMinimumSize(new Dimension(36, 20));
			this.slider.setPreferredSize(new Dimension(200, 20));
			this.slider.setBackground(Color.lightGray);
			this.slider.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
		return this.slider;
	}

	/**
	 * Lazily builds the step back button
	 * 
	 * @return the step back button
	 */
	private SpeedControlPanel getStepBackButton() {
		if (this.stepBackButton == null) {
			this.stepBackButton = new SpeedControlPanel();
			this.stepBackButton.slider = this.slider;
			this.stepBackButton.setPreferredSize(new Dimension(54, 10));
			this.stepBackButton.setBackground(Color.lightGray);
			this.stepBackButton.setMinimumSize(new Dimension(54, 10));
		}
		return this.stepBackButton;
	}

	/**
	 * Lazily builds the step forward button
	 * 
	 * @return the step forward button
	 */
	private SpeedControlPanel getStepForwardButton() {
		if (this.stepForwardButton == null) {
			this.stepForwardButton = new SpeedControlPanel();
			this.stepForwardButton.slider = this.slider;
			this.stepForwardButton.setBackground(Color.lightGray);
			// Only the forward button is set explicitly; the back button keeps SpeedControlPanel's
			// default mirrored value.
			this.stepForwardButton.mirrored = false;
			this.stepForwardButton.setPreferredSize(new Dimension(54, 10));
			this.stepForwardButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			this.stepForwardButton.setMinimumSize(new Dimension(54, 10));
		}
		return this.stepForwardButton;
	}

	/**
	 * Show or hide
	 * 
	 * @param playing
	 * @param justReplay
	 */
	public final void setPlaying(boolean playing, boolean justReplay) {
		this.active = playing;

		if (!this.active) {
			this.stop();
		} else {
			// re-position the slider to the timeline's current time
			if (this.timeline.currentTime < this.slider.maxValue
					&& this.timeline.currentTime > this.slider.minValue) {
				// The slider follows the timeline only when currentTime lies strictly inside the
				// slider limits.
				this.slider.setValue(this.timeline.currentTime);
			} else {
				// A time at or outside either limit snaps both the timeline and the slider to the
				// maximum.
				this.timeline.applyOffset(this.slider.maxValue);

				this.slider.setValue(this.slider.maxValue);
			}
		}

		// The panel is hidden only for a replay-only call that stops playback; every other
		// combination shows it.
		if (justReplay && !playing) {
			this.controlPanel.setVisible(false);
		} else if (!justReplay || playing) {
			this.controlPanel.setVisible(true);
		}

		// The sub-panels show only while playing, so a shown panel with playing false is an empty
		// bordered strip.
		this.speedPanel.setVisible(playing);
		this.sliderPanel.setVisible(playing);
	}

	/**
	 * Sets the slider limits
	 * 
	 * @param minValue
	 * @param maxValue
	 */
	public final void setSliderLimits(double minValue, double maxValue) {
		// Limits are rounded to the nearest integer; for example, 12.5 becomes 13 and 12.4 becomes
		// 12.
		this.slider.setMinValue((int) Math.round(minValue));
		this.slider.setMaxValue((int) Math.round(maxValue));
	}

	/**
	 * Sets the slider range
	 * 
	 * @param start
	 * @param stop
	 */
	public final void setSliderRange(double start, double stop) {
		this.slider.setRange((int) Math.round(start),
				(int) Math.round(stop));
	}

	/**
	 * Moves the timeline while active
	 * 
	 * @param time
	 */
	public final void seek(double time) {
		if (this.active) {
			// Calls made while inactive are ignored.
			this.timeline.applyOffset(time);
		}
	}

	/**
	 * Moves the slider
	 * 
	 * @param newValue
	 */
	public final void moveSlider(double newValue) {
		this.slider.setValue(newValue);
	}

	/**
	 * Set stop at
	 * 
	 * @param seconds
	 */
	public final void setStopAt(int seconds) {
		this.stopAt = seconds;
	}

	/**
	 * Set duration source
	 * 
	 * @param clock
	 */
	public final void setDurationSource(PlaybackClock clock) {
		this.durationSource = clock;
	}

	/**
	 * Kept as a field and assigned in the constructor before the timer is created.
	 */
	private ActionListener ticker;

}

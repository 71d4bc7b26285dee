import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for action events on the play button. Starts, stops playback and enables or disables the step buttons.
 */
final class ToggleEnableListener implements ActionListener
{
	/** Notification target. */
	private PlaybackControl notificationTarget;
		
	/**
	 * @param nt Notification target.
	 */
	ToggleEnableListener(PlaybackControl nt)
	{
		this.notificationTarget = nt;
	}
	
	/**
	 * Starts and stops playback and enables or disables the step buttons.
	 * @param actionEvent Event to process.
	 */	
	public final void actionPerformed(ActionEvent actionEvent)
    {
		// The button's state after the click picks start or stop. Step buttons are usable only
		// while stopped.
		if(notificationTarget.playButton.isSelected())
		{
			notificationTarget.start();
			
			notificationTarget.stepBackButton.setEnabled(false);
			notificationTarget.stepForwardButton.setEnabled(false);
		}
		else
		{
			notificationTarget.stop();
			
			notificationTarget.stepBackButton.setEnabled(true);
			notificationTarget.stepForwardButton.setEnabled(true);                    		
		}
    }
}

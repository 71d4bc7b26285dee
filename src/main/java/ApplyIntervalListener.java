/*
 * Reads two whole numbers from the panel's width and spacing fields and passes them to the
 * controller's applyInterval. Non-numeric text shows a message dialog, and zero or negative values
 * are dropped without feedback.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class ApplyIntervalListener implements ActionListener
{
	private PlotSettingsPanel notificationTarget;

	ApplyIntervalListener(PlotSettingsPanel nt)
	{
		this.notificationTarget = nt;
	}

	public final void actionPerformed(ActionEvent actionEvent)
	{			                    		
		try
		{
			int width = Integer.parseInt(notificationTarget.widthField.getText());
			int spacing = Integer.parseInt(notificationTarget.spacingField.getText());                        			

		    
			// Either value at zero or below ends the handler quietly, so width 5 with spacing 0
			// changes nothing.
			if(width <= 0 || spacing <= 0)
		    {
		    	return;
		    }
		    
		    
		    notificationTarget.controller.applyInterval(width, spacing);
		}
		catch(NumberFormatException e)
		{
			JOptionPane.showMessageDialog(notificationTarget, "(m) update takes whole metres: " + e.getMessage());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}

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
			int li = Integer.parseInt(notificationTarget.widthField.getText());
			int shift = Integer.parseInt(notificationTarget.spacingField.getText());                        			

		    
			if(li <= 0 || shift <= 0)
		    {
		    	return;
		    }
		    
		    
		    notificationTarget.controller.applyInterval(li, shift);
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

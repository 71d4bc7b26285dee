/*
 * Key-bound action that calls toggleLogo on the frame's controller when it is not busy; while it
 * is busy, the key press does nothing.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class StepAction extends AbstractAction {
    
	private MainFrame owner;
        
        StepAction(final MainFrame owner, final String text) {

	super(text);

	this.owner = owner;

	}
        
        public final void actionPerformed(final ActionEvent aevent) {
        
        if(!owner.controller.isBusy()) {        
            aevent.getActionCommand();
            this.owner.controller.toggleLogo();
        }
    }
    
}

/*
 * Key-bound action that clicks the controller's timersCheck button unless the controller is busy,
 * so that button's own listeners do the work.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SeekAction extends AbstractAction{
    
        private MainFrame owner;
 
	SeekAction(final MainFrame owner, final String text) {

	super(text);

	this.owner = owner;

	}
        
        public final void actionPerformed(final ActionEvent aevent) {
        
        if(!owner.controller.isBusy()) {        
            owner.controller.timersCheck.doClick();
        }
    }
        
}

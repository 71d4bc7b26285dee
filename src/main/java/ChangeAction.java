/*
 * Key-bound action that calls toggleBorders on the frame's controller only when it is not busy;
 * the command string is ignored.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ChangeAction extends AbstractAction {
    
	private MainFrame owner;
        
        ChangeAction(final MainFrame owner, final String text) {

	super(text);

	this.owner = owner;

	}
        
        public final void actionPerformed(final ActionEvent aevent) {
        
        if(!owner.controller.isBusy()) {        
            this.owner.controller.toggleBorders();
        }
    }

}

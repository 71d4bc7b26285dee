/*
 * Handles the embed dialog's Close button by disposing the dialog passed to its constructor.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener {
	
	private EmbedCodeDialog dialog;

	CloseListener(EmbedCodeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e)
	{
		dialog.dispose();
	}
	
}

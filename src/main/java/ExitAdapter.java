/*
 * On window close, destroys the frame's first child component as a GpssbitApplet, then ends the
 * JVM with exit status zero.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitAdapter extends WindowAdapter {
	private MainFrame2 parent;

	// constructor
	ExitAdapter(MainFrame2 parent) {
		this.parent = parent;
	}
	
	// window was closed
	@Override
	public final void windowClosing(WindowEvent e) {
		((GpssbitApplet) parent.getComponent(0)).destroy();
		// terminate execution
		System.exit(0);
	}
}

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitAdapter extends WindowAdapter {
	// constructor
	ExitAdapter(MainFrame2 parent) {
		// nothing we need to do in here
	}
	
	// window was closed
	@Override
	public final void windowClosing(WindowEvent e) {
		// terminate execution
		System.exit(0);
	}
}

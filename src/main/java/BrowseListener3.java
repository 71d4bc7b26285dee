/*
 * Asks the controller for the next checked name after currentName and shows it, or resets the
 * browse row when none comes back.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowseListener3 implements ActionListener
{
  private EditorPanel panel;

  BrowseListener3(EditorPanel p)
  {
    super();
    panel = p;
  }

  public final void actionPerformed(ActionEvent e)
  {
	  // a found entry comes back as "id|name"
	  String result = panel.controller.findNextCheckedName(panel.currentName);
	  if (result.equals("notfound")||(result.indexOf("|")<0)) {
	    panel.nameLabel.setText("(name)");
	    panel.currentName = "";
	    return;
	  } else {
	    // For example, "7|Main" sets currentName to "7" and the label to "Main". The pipe is
	    // escaped because split takes a regex.
	    String[] fs = result.split("\\|");
	    panel.currentName = fs[0];
	    panel.nameLabel.setText(fs[1]);
	  }
  }
}

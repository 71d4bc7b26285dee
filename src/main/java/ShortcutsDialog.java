/*
 * Builds a modal dialog that lists keyboard and mouse shortcuts as HTML inside a scrollable editor
 * pane. The constructor calls initialize, whose getContentPanel call starts a lazy chain: content
 * panel, then scroll pane, then editor pane. Each of these is created on first request and cached
 * in its field. Closing the dialog disposes it, and because the dialog is modal, showing it blocks
 * the caller until the user closes it.
 */
import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public final class ShortcutsDialog extends JDialog {
    private JPanel contentPanel = null;
    private JScrollPane scrollPane = null;
    private JEditorPane editorPane = null;

    public ShortcutsDialog(Frame owner) {
        super(owner);
        initialize();
    }

    private void initialize() {
        this.setSize(541, 286);
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setModal(true);
        this.setTitle("Shortcuts");
        this.setContentPane(getContentPanel());
    }

    private JPanel getContentPanel() {
        // Each getter builds its component only once and later calls return the cached instance,
        // so repeated calls never add duplicate children.
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setLayout(new BorderLayout());
            // Placed in CENTER so that the scroll pane, and with it the help text, stretches to
            // fill the whole dialog.
            contentPanel.add(getScrollPane(), BorderLayout.CENTER);
        }
        return contentPanel;
    }

    private JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = new JScrollPane();
            scrollPane.setViewportView(getEditorPane());
        }
        return scrollPane;
    }

    private JEditorPane getEditorPane() {
        if (editorPane == null) {
            editorPane = new JEditorPane();
            editorPane.setText("");
            // The content type must be switched to HTML before the real text is set, or the tags
            // below would show as literal characters.
            editorPane.setContentType("text/html");

            // Each entry is one shortcut: the key combination in bold, then its effect, with a
            // double break separating groups of entries.
            String text = "<b>q w e a d z x c</b> move map 10 px<BR>";
            text = text + "<b>SHIFT + q w e a d z x c</b> move map 100 px<BR>";
            text = text + "<b>m n</b>  zoom in/out<BR>";
            text = text + "<b>ALT+CTRL + z</b>  continious zoom on/off<BR><BR>";

            text = text + "<b>ALT + r</b>  start/pause replay<BR>";
            text = text + "<b>ALT+ UP/DOWN</b>  increase/decrease replay speed<BR><BR>";

            text = text + "<b>mouse-wheel</b>  zoom map<BR>";
            text = text + "<b>SHIFT + mouse-wheel</b>  rotate map<BR><BR>";

            text = text + "<b>ALT + w</b>  show/hide watch<BR>";

            text = text + "<b>F1-F9</b>  change (local) map<BR><BR>";

            text = text + "<b>SHIFT + 1-9</b>  save location+zoom + local map selection<BR>";

            text = text + "<b>ALT + 1-9</b>  load saved location+zoom (with 2 secs animation)<BR><BR>";

            text = text + "<b>CTRL+SHIFT + 1-9</b>  save \"replay position\" <BR>";
            text = text + "<b>CTRL+ALT + 1-9</b>  load saved \"replay position\"<BR><BR>";

            text = text + "<b>ALT + F1-F9</b>  show/hide self-drawn set of routes<BR><BR>";

            text = text + "<b>right-click name table</b>  check/uncheck competitor without selecting it<BR>";
            text = text + "<b>ALT + right-click name table</b>  move letters (4 positions around balloon)<BR>";

            text = text + "<b>SHIFT+click map</b>  generate \"mass-start\" (in replay)<BR>";
            text = text + "<b>CTRL+ALT+click map</b>  set line start position (in no-tail-mode, set tail to reset)<BR><BR>";

            text = text + "<b>ALT+b</b>  show/hide borders+titlebar in separate map window<BR><BR>";

            text = text + "<b>ALT+g</b>  show/hide large GPS-text<BR><BR>";
            text = text + "<b>SHIFT+g</b>  hide large GPS-text and start replay (if in replay mode)<BR><BR>";

            text = text + "<b>P</b>  show Acmetrack-logo<BR>";
            text = text + "<b>SHIFT + i o k l</b>  move Acmetrack-logo<BR>";
            text = text + "<b>ALT + i o k l</b>  move Acmetrack-logo in profil<BR><BR>";

            editorPane.setText(text);
        }
        return editorPane;
    }
}

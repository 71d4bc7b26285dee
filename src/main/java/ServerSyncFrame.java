/*
 * Opens an always-on-top window where a list of IDs, one per line, can be edited, optionally
 * replaced by data read from a URL, and handed back to a listener. The read button fetches the
 * response line by line and sorts each line by prefix into the text area, the calibration string
 * or the fixes list. The Save button collects the text area lines and passes them, with those two
 * fields and the checkbox state, to applyServerSync, then disposes the window. Calibration and
 * fixes are shared between the two buttons, so saving before a read passes an empty string and an
 * empty list.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

public final class ServerSyncFrame extends JFrame {

    public ServerSyncFrame(Vector savedIDs, String url, LiveTimingPanel listener) {
        calibration = "";
        fixes = new Vector(5);
        
        setSize(new Dimension(456, 500));
        setMinimumSize(new Dimension(400, 500));
        setPreferredSize(new Dimension(400, 500));
        
        this.listener = listener;
        
        setAlwaysOnTop(true);
        
        this.url = url;
        
        textArea = new JTextArea();
       
        JPanel toolbar = new JPanel();
        getContentPane().add(toolbar, BorderLayout.NORTH);
        JButton fetchButton;
        (fetchButton = new JButton("Read from server")).addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent event) {
                try {
                    URLConnection conn = (new URL(ServerSyncFrame.this.url)).openConnection();
                    InputStreamReader isr = new InputStreamReader(conn.getInputStream());
                    BufferedReader in = new BufferedReader(isr);
                    try {
                        // The text area and fixes are cleared only after the connection has
                        // opened, so a failed connection leaves the earlier contents in place.
                        textArea.setText("");
                        fixes.clear();
                        String s;
                    
                        while((s = in.readLine()) != null) {
                    	
                            // Prefix lengths match the substrings: 11 characters for the
                            // competitor tag, 12 for calibration and 4 for a fix. A later
                            // calibration line overwrites an earlier one, and every fix line is
                            // kept in order.
                            if (s.startsWith("COMPETITOR:")) {
                                textArea.append((new StringBuilder()).append(s.substring(11)).append("\n").toString());
                            }
                        
                            if (s.startsWith("CALIBRATION:")) {
                            	calibration = s.substring(12);
                            }
                        
                            if (s.startsWith("FIX:")) {
                                fixes.add(s.substring(4));
                            }
                        }
                    
                   
                        // The checkbox appears only after the whole response was read without an
                        // exception.
                        calibrationBox.setVisible(true);
                    } finally {
                        in.close();
                    }
                } catch(Exception e) {
                	e.printStackTrace();
                	JOptionPane.showMessageDialog(ServerSyncFrame.this, "Read from server failed: " + e);
                }
            }
        });
        
        toolbar.add(fetchButton);
        
       
        JButton saveButton;
        (saveButton = new JButton("Save")).addActionListener(new ActionListener() {

            public final void actionPerformed(ActionEvent event) {
            	setVisible(false);
                // An unchecked calibration box passes false even when a calibration was read.
                ServerSyncFrame.this.listener.applyServerSync(ServerSyncFrame.readLines(textArea), calibrationBox.isSelected(), calibration, fixes);
                dispose();
            }

        });
        toolbar.add(saveButton);
        calibrationBox = new JCheckBox("also calibration");
        calibrationBox.setVisible(false);
        toolbar.add(calibrationBox);
        // Each element of savedIDs must be a String because of the cast.
        for (int i = 0; i < savedIDs.size(); i++) {
        	textArea.append((new StringBuilder()).append((String)savedIDs.get(i)).append("\n").toString());
        }
        
        JScrollPane scrollPane;
        
        (scrollPane = new JScrollPane()).setViewportView(textArea);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
    }

    
    static Vector readLines(JTextArea textArea) {
       Vector lines = new Vector(20);
        int lineCount = textArea.getLineCount();
        
        for (int i = 0; i < lineCount; i++) {
            try {
                int offsetStart = textArea.getLineStartOffset(i);
                int offsetEnd = textArea.getLineEndOffset(i);
                String text;
                // Lines are trimmed and kept only if more than one character remains, so blank and
                // single-character lines are dropped, and " 42 " becomes "42".
                if ((text = textArea.getText().substring(offsetStart, offsetEnd).trim()).length() > 1) {
                    lines.add(text);
                }
            } catch(BadLocationException badLocationException) { }
        }
        return lines;
    }

    public String url;
    LiveTimingPanel listener;
    JTextArea textArea;
    JCheckBox calibrationBox;
    public String calibration;
    Vector    fixes;

}

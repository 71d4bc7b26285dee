/*
 * Builds the editor strip: a text field with a saved value label, a show text check box, Save and
 * clear buttons, and arrow buttons. It also holds a row for browsing checked names, and a list of
 * stored strings with load, append, save and remove buttons. The widgets, list model, offsets and
 * currentName are package-visible, so each listener class reads and changes this panel directly.
 * The controller is called back to redraw or to find the next checked name. Most getters create
 * their widget once and attach its listener. The constructor runs initialize, so every field a
 * listener uses is set before any event can fire.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public final class EditorPanel extends JPanel
{
  private JPanel topPanel = null;
  private JPanel bottomPanel = null;
  /**
   * Holds the text last saved with the Save button. getValueText returns this, not the live text
   * field.
   */
  JLabel valueLabel = null;
  JTextField textField = null;
  private JPanel buttonPanel = null;
  private JButton saveButton = null;
  private JButton clearButton = null;

  private JCheckBox showTextCheckBox = null;
  
  private JPanel namePanel = null;
  private JButton browseButton = null;
  /**
   * Shows the name found by browsing, or "(name)" when there is none. The append button copies its
   * text into the field.
   */
  JLabel nameLabel = null;
  private JButton appendButton = null;    
  
  private JPanel arrowPanel = null;
  private JButton upButton = null;
  private JButton downButton = null;
  private JButton leftButton = null;
  private JButton rightButton = null;
  private JPanel listButtonPanel = null;
  private JButton loadButton = null;
  private JButton appendItemButton = null;
  private JButton addButton = null;
  private JButton removeButton = null;
  private JPanel listPanel = null;
  /**
   * Displays listModel in single-selection mode, so getSelectedIndex is either the one chosen
   * entry or -1.
   */
  JList nameList = null;
  /**
   * Shared by the list and by the load, append, save-> and remove-> listeners. It starts with one
   * entry, "control", added in getNameList.
   */
  DefaultListModel listModel = new DefaultListModel();
  /**
   * Target for redraw requests and for the checked-name search. The constructor sets it.
   */
  MainWindow controller = null;
  /**
   * Starts at 100, and each "<" or ">" press moves it by 20 with no bound, so it may go negative.
   */
  int offsetX = 100;
  /**
   * Starts at 100, and each "^" or "v" press moves it by 20 with no bound.
   */
  int offsetY = 100;
  /**
   * Id of the name shown by browsing, passed back to findNextCheckedName on the next press. It is
   * reset to empty when the search finds nothing.
   */
  String currentName = "";

  public EditorPanel(MainWindow c)
  {
    super();
    controller = c;
    initialize();
  }

  private void initialize()
  {
    GridBagConstraints gridBagConstraints1;
    GridBagConstraints gridBagConstraints;
    // The top panel sits in column 0 of row 0, with 5-pixel insets, and fills its cell.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5, 5, 5, 5);
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.gridheight = 1;
    // The bottom panel goes in column 1 of the same row. A gridheight of 0 is
    // GridBagConstraints.REMAINDER, making it the last cell in its column.
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.insets = new Insets(0, 0, 0, 0);
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.anchor = GridBagConstraints.EAST;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.gridheight = 0;
    this.setLayout(new java.awt.GridBagLayout());
    this.setPreferredSize(new java.awt.Dimension(1000, 100));
    this.add(getTopPanel(), gridBagConstraints);
    this.add(getBottomPanel(), gridBagConstraints1);
  }


  private JPanel getTopPanel()
  {
	  // Lays out four rows in column 0: the value label in row 0, the text field in row 1, the
	  // button panel in row 2, and the browse row in row 3 with a 10-pixel top gap.
	  GridBagConstraints gridBagConstraints20;
	    gridBagConstraints20 = new GridBagConstraints();
	    gridBagConstraints20.gridx = 0;
	    gridBagConstraints20.insets = new Insets(10, 0, 0, 0);
	    gridBagConstraints20.anchor = GridBagConstraints.WEST;
	    gridBagConstraints20.gridy = 3;
    GridBagConstraints gridBagConstraints2;
    gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.anchor = GridBagConstraints.WEST;
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.gridy = 2;
    GridBagConstraints gridBagConstraints5;
    gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints5.gridx = 0;
    gridBagConstraints5.gridy = 1;
    // Only the text field has weightx 1, so it takes the spare width and stretches with the panel.
    gridBagConstraints5.weightx = 1.0D;
    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 0, 0, 0);
    gridBagConstraints.gridx = 0;
    valueLabel = new JLabel();
    valueLabel.setText("");
    // Each call builds a new topPanel and valueLabel; initialize calls this once per panel.
    topPanel = new JPanel();
    topPanel.setLayout(new GridBagLayout());
    topPanel.add(valueLabel, gridBagConstraints);
    topPanel.add(getTextField(), gridBagConstraints5);
    topPanel.add(getButtonPanel(), gridBagConstraints2);
    topPanel.add(getNamePanel(), gridBagConstraints20);
    
	return topPanel;
  }


  private JPanel getButtonPanel()
  {
    GridBagConstraints gridBagConstraints6;
    
    // Save gets 20 pixels of space on both sides and the arrow panel gets 20 on its left. The
    // check box and clear button keep default constraints, so all four items sit in one row from
    // left to right.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(0, 20, 0, 20);
    
    gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.insets = new Insets(0, 20, 0, 0);
    
    if (buttonPanel == null) {
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        buttonPanel.add(getShowTextCheckBox(), new GridBagConstraints());
        buttonPanel.add(getSaveButton(), gridBagConstraints);
        buttonPanel.add(getClearButton(), new GridBagConstraints());
        buttonPanel.add(getArrowPanel(), gridBagConstraints6);
      }
    return buttonPanel;
  }

  private JPanel getNamePanel() {
      GridBagConstraints gridBagConstraints22;
      gridBagConstraints22 = new GridBagConstraints();
      gridBagConstraints22.insets = new Insets(0, 10, 0, 0);
      
      GridBagConstraints gridBagConstraints21;
      gridBagConstraints21 = new GridBagConstraints();
      gridBagConstraints21.insets = new Insets(0, 10, 0, 0);
      
      // The "(name)" placeholder is the same text BrowseListener3 restores when no checked name is
      // found.
      nameLabel = new JLabel();
      nameLabel.setText("(name)");
      
      GridBagConstraints gridBagConstraints19;
      gridBagConstraints19 = new GridBagConstraints();
      gridBagConstraints19.gridy = 0;
      gridBagConstraints19.anchor = GridBagConstraints.WEST;
      gridBagConstraints19.gridx = 0;
      
      // Places the browse button at the left, then the label and the append button, each 10 pixels
      // after the one before it.
      if (namePanel == null) {
    	  namePanel = new JPanel();
    	  namePanel.setLayout(new GridBagLayout());
    	  namePanel.add(getBrowseButton(), gridBagConstraints19);
    	  namePanel.add(nameLabel, gridBagConstraints21);
    	  namePanel.add(getAppendButton(), gridBagConstraints22);
      }
      return namePanel;
  }

private JPanel getArrowPanel()
  {
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    // A value of -1 is GridBagConstraints.RELATIVE, the same as the default, so "^", "v", "<" and
    // ">" line up in one row in that order.
    gridBagConstraints.gridx = -1;
    gridBagConstraints.gridy = -1;
    if (arrowPanel == null) {
        arrowPanel = new JPanel();
        arrowPanel.setLayout(new GridBagLayout());
        arrowPanel.add(getUpButton(), gridBagConstraints);
        arrowPanel.add(getDownButton(), new GridBagConstraints());
        arrowPanel.add(getLeftButton(), new GridBagConstraints());
        arrowPanel.add(getRightButton(), new GridBagConstraints());
      }
    return arrowPanel;
  }

  private JPanel getBottomPanel()
  {
    GridBagConstraints gridBagConstraints4;
    gridBagConstraints4 = new GridBagConstraints();
    // The list buttons go in column 0 and the list itself to their right in column 1, both in row
    // 0.
    gridBagConstraints4.gridx = 1;
    gridBagConstraints4.gridy = 0;
    GridBagConstraints gridBagConstraints7;
    gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridy = 0;
    gridBagConstraints7.gridx = 0;
    if (bottomPanel == null) {
        bottomPanel = new JPanel();
        bottomPanel.setLayout(new GridBagLayout());
        bottomPanel.add(getListButtonPanel(), gridBagConstraints7);
        bottomPanel.add(getListPanel(), gridBagConstraints4);
      }
    return bottomPanel;
  }

  /**
   * This method initializes textField
   *
   * @return javax.swing.JTextField
   */
  private JTextField getTextField()
  {
    if (textField == null)
    {
      textField = new JTextField();
      // Uses a 14-point plain font, larger than the 10-point bold used on most buttons.
      textField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));
    }
    return textField;
  }

  /**
   * This method initializes saveButton
   *
   * @return javax.swing.JButton
   */
  private JButton getSaveButton()
  {
    if (saveButton == null)
    {
      saveButton = new JButton();
      saveButton.setText("Save");
      saveButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
      saveButton.addActionListener(new SaveListener3(this));
    }
    return saveButton;
  }

  /**
   * This method initializes clearButton
   *
   * @return javax.swing.JButton
   */
  private JButton getClearButton()
  {
    if (clearButton == null)
    {
      clearButton = new JButton();
      clearButton.setText("clear");
      clearButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
      clearButton.addActionListener(new ClearTextListener(this));
    }
    return clearButton;
  }

  /**
   * True only while the text field owns keyboard focus. textField is set during construction, so
   * this does not see null.
   */
  public final boolean isTextFocused() {
	  return this.textField.isFocusOwner();
  }

  /**
   * The save and arrow listeners redraw only when this is true. ShowTextListener redraws on every
   * toggle regardless.
   */
  public final boolean isShowTextSelected() {
	  return this.showTextCheckBox.isSelected();
  }
  
  private JCheckBox getShowTextCheckBox()
  {
    if (showTextCheckBox == null)
    {
      showTextCheckBox = new JCheckBox();
      // The trailing spaces in the label widen the gap before the Save button.
      showTextCheckBox.setText("show text    ");
      showTextCheckBox.addActionListener(new ShowTextListener(this));
    }
    return showTextCheckBox;
  }
  
  private JButton getBrowseButton()
  {
    if (browseButton == null)
    {
      browseButton = new JButton();
      browseButton.setText("browse checked names");
      browseButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
      // Each press asks the controller for the next checked name after currentName, then updates
      // nameLabel and currentName.
      browseButton.addActionListener(new BrowseListener3(this));
    }
    return browseButton;
  }

  /**
   * Returns the text last saved with Save, or an empty string before the first save. Typing in the
   * field does not change it until Save is pressed again.
   */
  public final String getValueText() {
	  return this.valueLabel.getText();
  }
  
  private JButton getAppendButton()
  {
    if (appendButton == null)
    {
      appendButton = new JButton();
      appendButton.setText("append");
      appendButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
      // Copies nameLabel's text, which may be the "(name)" placeholder, onto the end of the text
      // field.
      appendButton.addActionListener(new AppendNameListener(this));
    }
    return appendButton;
  }
  
  private JButton getUpButton()
  {
    if (upButton == null)
    {
      upButton = new JButton();
      upButton.setText("^");
      // "^" raises offsetY by 20 and redraws only while show text is checked.
      upButton.addActionListener(new IncreaseOffsetYListener(this));
    }
    return upButton;
  }

  private JButton getDownButton()
  {
    if (downButton == null)
    {
      downButton = new JButton();
      downButton.setText("v");
      // This is the only arrow button with an explicit font; the other arrows keep the default.
      downButton.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
      // "v" lowers offsetY by 20.
      downButton.addActionListener(new DecreaseOffsetYListener(this));
    }
    return downButton;
  }

  private JButton getLeftButton()
  {
    if (leftButton == null) {
        leftButton = new JButton();
        leftButton.setText("<");
        // "<" lowers offsetX by 20, and ">" below raises it. Both redraw only while show text is
        // checked.
        leftButton.addActionListener(new DecreaseOffsetXListener(this));
      }
    return leftButton;
  }

  private JButton getRightButton()
  {
    if (rightButton == null) {
        rightButton = new JButton();
        rightButton.setText(">");
        rightButton.addActionListener(new IncreaseOffsetXListener(this));
      }
    return rightButton;
  }

/**
 * There is no range check: from the start value of 100, five "<" presses give 0, and further
 * presses go negative.
 */
public final int getOffsetX() {
	return this.offsetX;
}

/**
 * Works the same way for offsetY: it starts at 100, "^" adds 20 and "v" subtracts 20.
 */
public final int getOffsetY() {
	return this.offsetY;
}

  private JPanel getListButtonPanel()
  {
    GridBagConstraints gridBagConstraints1;
    gridBagConstraints1 = new GridBagConstraints();
    // Stacks four buttons in column 0, rows 0 to 3: "<-load", "<-append", "save->" and "remove->".
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    GridBagConstraints gridBagConstraints9;
    gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 2;
    GridBagConstraints gridBagConstraints8;
    gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 1;
    GridBagConstraints gridBagConstraints3;
    gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 0;
    if (listButtonPanel == null) {
      listButtonPanel = new JPanel();
      listButtonPanel.setLayout(new GridBagLayout());
      listButtonPanel.add(getLoadButton(), gridBagConstraints3);
      listButtonPanel.add(getAppendItemButton(), gridBagConstraints8);
      listButtonPanel.add(getAddButton(), gridBagConstraints9);
      listButtonPanel.add(getRemoveButton(), gridBagConstraints1);
    }
    return listButtonPanel;
  }

  private JButton getLoadButton()
  {
    if (loadButton == null) {
      loadButton = new JButton();
      loadButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
      loadButton.setText("<-load");
      // Replaces the text field with the selected list entry, and does nothing without a
      // selection.
      loadButton.addActionListener(new LoadListener(this));
    }
    return loadButton;
  }
  
  private JButton getAppendItemButton() {
	  if (appendItemButton == null) {
		  appendItemButton = new JButton();
		  appendItemButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
		  appendItemButton.setText("<-append");
		  // Adds the selected list entry to the end of the text field instead of replacing it.
		  appendItemButton.addActionListener(new AppendItemListener(this));
	  }
	  return appendItemButton;
  }
  
  /**
   * This method initializes addButton
   *
   * @return javax.swing.JButton
   */
  private JButton getAddButton()
  {
    if (addButton == null)
    {
      addButton = new JButton();
      addButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
      // VK_UNDEFINED gives the button no keyboard mnemonic.
      addButton.setMnemonic(KeyEvent.VK_UNDEFINED);
      addButton.setText("save->");
      // Stores the current text as a new list entry; duplicates and empty text are accepted.
      addButton.addActionListener(new AddItemListener(this));
    }
    return addButton;
  }

  /**
   * This method initializes removeButton
   *
   * @return javax.swing.JButton
   */
  private JButton getRemoveButton()
  {
    if (removeButton == null)
    {
      removeButton = new JButton();
      removeButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 10));
      removeButton.setText("remove->");
      removeButton.setMnemonic(KeyEvent.VK_UNDEFINED);
      // Deletes the selected entry. The index comes from nameList, which allows at most one
      // selected entry.
      removeButton.addActionListener(new RemoveItemListener(this));
    }
    return removeButton;
  }

  /**
   * This method initializes listPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getListPanel()
  {
    GridBagConstraints gridBagConstraints11;
    gridBagConstraints11 = new GridBagConstraints();
    // Fill BOTH with weights of 1 lets the scroll pane grow into all the spare space of the list
    // panel.
    gridBagConstraints11.fill = GridBagConstraints.BOTH;
    gridBagConstraints11.weighty = 1.0;
    gridBagConstraints11.gridx = 0;
    gridBagConstraints11.gridy = 0;
    gridBagConstraints11.gridheight = 1;
    gridBagConstraints11.anchor = GridBagConstraints.WEST;
    gridBagConstraints11.weightx = 1.0;
    
    if (listPanel == null)
    {
      listPanel = new JPanel();
      // The 200 by 100 minimum size keeps the list from collapsing when space is short.
      listPanel.setMinimumSize(new java.awt.Dimension(200, 100));
      listPanel.setLayout(new GridBagLayout());
      listPanel.add(new JScrollPane(getNameList()), gridBagConstraints11);
    }
    return listPanel;
  }

  /**
   * This method initializes nameList
   *
   * @return javax.swing.JList
   */
  private JList getNameList()
  {
    if (nameList == null)
    {
      nameList = new JList(listModel);
      // Seeds the shared model with one entry, "control", when the list is first built.
      listModel.addElement("control");
      nameList.setMinimumSize(new java.awt.Dimension(60,0));
      // Single selection ensures that getSelectedIndex, used by the load, append and remove
      // listeners, refers to exactly one entry or is -1.
      nameList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    }
    return nameList;
  }

}

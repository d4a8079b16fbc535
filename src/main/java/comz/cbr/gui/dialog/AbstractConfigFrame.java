/*
 * Builds a configuration window from nested GridBag and Border layouts: a scrollable list area
 * that takes all extra space, and next to it a bottom panel holding a FormPanel built from the
 * source string and a read-only, word-wrapped description box. The constructor runs initComponents
 * once. That method first calls the subclass hook buildContent, then creates, configures, lays out
 * and packs every component. After construction, subclasses install the list component with
 * setListView, and callers push text through setDescription and setListFilter, each acting on
 * components made in initComponents.
 */
package comz.cbr.gui.dialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Subclasses must implement buildContent. It is called from this class's constructor before any
 * Swing field here exists, and before the subclass's own field initializers and constructor body
 * run, so an override can rely on neither.
 */
public abstract class AbstractConfigFrame extends JFrame
{
  /**
   * Stays null until initComponents creates the form panel, so setListFilter works only once
   * construction has finished.
   */
  FormPanel list = null;
  /**
   * Instance initializers run before the constructor body, so source is already set when
   * initComponents hands it to the FormPanel.
   */
  String source = decode("");

  public AbstractConfigFrame(Frame paramFrame, String paramString, boolean paramBoolean)
  {
    initComponents();
  }

  private void initComponents()
  {
    // Runs the subclass hook before any component below is created, so at this point the override
    // sees every Swing field of this class as null.
    buildContent();
    this.mainPanel = new JPanel();
    this.contentPanel = new JPanel();
    this.listScroll = new JScrollPane();
    this.bottomPanel = new JPanel();
    this.settingsPanel = new JPanel();
    this.groupPanel = new JPanel();
    this.firstLabel = new JLabel();
    this.secondLabel = new JLabel();
    this.firstField = new JTextField();
    this.secondField = new JTextField();
    this.firstCombo = new JComboBox();
    this.secondCombo = new JComboBox();
    this.checkPanel = new JPanel();
    this.firstCheck = new JCheckBox();
    this.secondCheck = new JCheckBox();
    this.thirdField = new JTextField();
    this.fourthField = new JTextField();
    this.buttonPanel = new JPanel();
    this.firstButton = new JButton();
    this.secondButton = new JButton();
    this.cancelButton = new JButton();
    this.descriptionPanel = new JPanel();
    this.descriptionScroll = new JScrollPane();
    this.descriptionArea = new JTextArea();
    addWindowListener(new ConfigWindowListener(this));
    this.mainPanel.setLayout(new GridBagLayout());
    this.contentPanel.setLayout(new BorderLayout());
    this.contentPanel.add(this.listScroll, decode(""));
    GridBagConstraints localGridBagConstraints = new GridBagConstraints();

    // fill 1 is BOTH and anchor 18 is NORTHWEST. The weights of 1.0 give the list area all extra
    // width and height when the frame grows, because the bottom panel added later has weight 0 and
    // keeps its preferred size.
    localGridBagConstraints.fill = 1;
    localGridBagConstraints.anchor = 18;
    localGridBagConstraints.weightx = 1.0D;
    localGridBagConstraints.weighty = 1.0D;

    this.mainPanel.add(this.contentPanel, localGridBagConstraints);
    this.bottomPanel.setLayout(new BorderLayout());
    this.settingsPanel.setLayout(new GridBagLayout());
    this.groupPanel.setLayout(new GridBagLayout());
    this.groupPanel.setBorder(new TitledBorder(decode("")));
    this.firstLabel.setText(decode(""));
    // Cells with no gridx or gridy use RELATIVE placement, so each lands right after the
    // previously added component and the order of the add calls decides its cell. anchor 17 is
    // WEST.
    localGridBagConstraints = new GridBagConstraints();

    localGridBagConstraints.anchor = 17;

    this.groupPanel.add(this.firstLabel, localGridBagConstraints);

    this.secondLabel.setText(decode(""));
    localGridBagConstraints = new GridBagConstraints();

    localGridBagConstraints.gridx = 0;
    localGridBagConstraints.gridy = 1;
    // Insets run top, left, bottom, right, so this keeps 7 px of space under the second row.
    localGridBagConstraints.insets = new Insets(0, 0, 7, 0);
    localGridBagConstraints.anchor = 17;

    this.groupPanel.add(this.secondLabel, localGridBagConstraints);

    // Four columns sets the preferred width to four widths of the font's 'm' character. It does
    // not limit how many characters can be typed.
    this.firstField.setColumns(4);
    localGridBagConstraints = new GridBagConstraints();

    // An 8 px left inset separates the field from the label beside it, and 4 px above and below
    // pads the first row.
    localGridBagConstraints.insets = new Insets(4, 8, 4, 0);
    localGridBagConstraints.anchor = 17;

    this.groupPanel.add(this.firstField, localGridBagConstraints);

    this.secondField.setColumns(4);
    localGridBagConstraints = new GridBagConstraints();

    localGridBagConstraints.gridx = 1;
    localGridBagConstraints.gridy = 1;
    localGridBagConstraints.insets = new Insets(0, 8, 7, 0);
    localGridBagConstraints.anchor = 17;

    this.groupPanel.add(this.secondField, localGridBagConstraints);

    // Font style 0 is PLAIN at 12 points. GridBagLayout sizes from the preferred size, uses the
    // minimum size only when the container is smaller than the preferred layout, and never reads
    // the maximum size, so the height stays 21 px either way.
    this.firstCombo.setFont(new Font(decode(""), 0, 12));
    this.firstCombo.setPreferredSize(new Dimension(50, 21));
    this.firstCombo.setMinimumSize(new Dimension(126, 21));
    this.firstCombo.setMaximumSize(new Dimension(32767, 21));
    localGridBagConstraints = new GridBagConstraints();

    localGridBagConstraints.anchor = 17;

    this.groupPanel.add(this.firstCombo, localGridBagConstraints);

    this.secondCombo.setFont(new Font(decode(""), 0, 12));
    this.secondCombo.setPreferredSize(new Dimension(50, 21));
    this.secondCombo.setMinimumSize(new Dimension(126, 21));
    this.secondCombo.setMaximumSize(new Dimension(32767, 21));
    localGridBagConstraints = new GridBagConstraints();

    localGridBagConstraints.gridx = 2;
    localGridBagConstraints.gridy = 1;
    localGridBagConstraints.insets = new Insets(0, 0, 7, 0);
    localGridBagConstraints.anchor = 17;

    this.groupPanel.add(this.secondCombo, localGridBagConstraints);

    localGridBagConstraints = new GridBagConstraints();

    localGridBagConstraints.fill = 1;
    // fill 1 stretches the group box over its cell, with 5 px at each side and 22 px below it
    // inside the settings panel.
    localGridBagConstraints.insets = new Insets(7, 5, 22, 5);
    localGridBagConstraints.anchor = 18;

    this.settingsPanel.add(this.groupPanel, localGridBagConstraints);

    this.firstButton.setText(decode(""));
    localGridBagConstraints = new GridBagConstraints();

    localGridBagConstraints.insets = new Insets(0, 0, 0, 10);

    this.buttonPanel.add(this.firstButton, localGridBagConstraints);

    this.secondButton.setText(decode(""));
    localGridBagConstraints = new GridBagConstraints();

    localGridBagConstraints.insets = new Insets(0, 10, 0, 0);

    this.buttonPanel.add(this.secondButton, localGridBagConstraints);

    localGridBagConstraints = new GridBagConstraints();

    localGridBagConstraints.gridx = 0;
    localGridBagConstraints.gridy = 1;
    localGridBagConstraints.fill = 2;
    localGridBagConstraints.insets = new Insets(5, 5, 5, 5);
    localGridBagConstraints.anchor = 18;
    localGridBagConstraints.weighty = 1.0D;

    // Built from source, which the instance initializer set before the constructor body ran.
    this.list = new FormPanel(this.source);

    this.bottomPanel.add(this.list, decode(""));

    this.descriptionPanel.setLayout(new BorderLayout());
    this.descriptionPanel.setBorder(new TitledBorder(decode("")));
    // Removes the borders from both the scroll pane and the area, so only the titled border of the
    // surrounding panel shows.
    this.descriptionScroll.setBorder(null);
    // Wrapping at word boundaries lets the text follow the viewport width instead of needing a
    // horizontal scroll bar. Six rows sets the preferred height, and the fixed RGB colours give
    // grey-blue text (102,102,153) on light grey (204,204,204).
    this.descriptionArea.setWrapStyleWord(true);
    this.descriptionArea.setLineWrap(true);
    this.descriptionArea.setEditable(false);
    this.descriptionArea.setRows(6);
    this.descriptionArea.setForeground(new Color(102, 102, 153));
    this.descriptionArea.setBackground(new Color(204, 204, 204));
    this.descriptionArea.setBorder(null);
    this.descriptionArea.setMargin(new Insets(5, 5, 5, 5));
    this.descriptionScroll.setViewportView(this.descriptionArea);

    this.descriptionPanel.add(this.descriptionScroll, decode(""));

    localGridBagConstraints = new GridBagConstraints();

    localGridBagConstraints.gridx = 0;
    localGridBagConstraints.gridy = 2;
    localGridBagConstraints.fill = 1;
    localGridBagConstraints.insets = new Insets(7, 5, 7, 5);
    localGridBagConstraints.anchor = 18;

    this.bottomPanel.add(this.descriptionPanel, decode(""));

    localGridBagConstraints = new GridBagConstraints();

    localGridBagConstraints.fill = 1;
    localGridBagConstraints.anchor = 18;

    this.mainPanel.add(this.bottomPanel, localGridBagConstraints);

    getContentPane().add(this.mainPanel, decode(""));

    // Sizes the frame to its components' preferred sizes. setListView calls pack again because
    // installing a list view changes those sizes.
    pack();
  }

  protected JPanel mainPanel;
  protected JPanel contentPanel;
  protected JScrollPane listScroll;
  protected ProjectTree listView;
  protected JPanel bottomPanel;
  protected JPanel settingsPanel;
  protected JPanel groupPanel;
  protected JLabel firstLabel;
  protected JLabel secondLabel;
  protected JTextField firstField;
  protected JTextField secondField;
  protected JComboBox firstCombo;
  protected JComboBox secondCombo;
  protected JPanel checkPanel;
  protected JCheckBox firstCheck;
  protected JCheckBox secondCheck;
  protected JTextField thirdField;
  protected JTextField fourthField;
  protected JPanel buttonPanel;
  protected JButton firstButton;
  protected JButton secondButton;
  protected JPanel descriptionPanel;
  protected JScrollPane descriptionScroll;
  protected JTextArea descriptionArea;
  protected JButton cancelButton;

  public abstract void buildContent();

  /**
   * Replaces the whole text of the read-only area. Passing null clears it, as
   * JTextComponent.setText does.
   */
  public void setDescription(String paramString)
  {
    this.descriptionArea.setText(paramString);
  }

  /**
   * Forwards the filter text to the form panel, which is non-null only after construction.
   */
  public void setListFilter(String paramString)
  {
    this.list.setInputText(paramString);
  }

  /**
   * Stores the component, shows it in the scroll pane's viewport and repacks so the frame fits the
   * new preferred size. A second call replaces the previous view.
   */
  protected void setListView(ProjectTree paramProjectTree)
  {
    this.listView = paramProjectTree;
    this.listScroll.setViewportView(this.listView);
    pack();
  }

  /**
   * Hides the frame first, then releases its native window resources with dispose.
   */
  protected void onWindowClosing(WindowEvent paramWindowEvent)
  {
    setVisible(false);
    dispose();
  }

  // XOR-decodes an obfuscated string constant with a five-character key
  private static String decode(String paramString) {
    // The do-while body runs before its test, so without this early return an empty input would
    // index element 0 of an empty array and throw.
    if (paramString.length() == 0) return paramString;
    char[] arrayOfChar = paramString.toCharArray();
    int i = arrayOfChar.length;
    int j = 0;

    do
    {
      // Each position j is XORed with the key character chosen by j % 5, so the key repeats every
      // five characters. For example, index 7 gives 7 % 5 = 2 and uses the third key character.
      // XOR undoes itself, so applying the same step twice returns the input.
      arrayOfChar[j] = (char)(arrayOfChar[j] ^ (j % 5 == 0 ? 'b' : j % 5 == 3 ? '^' : j % 5 == 2 ? '#' : j % 5 == 1 ? 'a' : ' '));
      j++;
    }
    while (j < i);
    return new String(arrayOfChar);
  }
}

/*
 * Builds a detail window from nested GridBag layouts: a titled settings group of two labels, two
 * four-column fields and two combo boxes; below it a titled check group of two check boxes beside
 * two eight-column fields; and under both a row of two buttons. The constructor builds and packs
 * everything through initComponents. The fields and combos are public so other code can read and
 * fill them directly. A static combo model, reached through getComboModel, is shared by every
 * instance. setListView and setDescription work on components created in initComponents, and
 * onWindowClosing hides and disposes the frame.
 */
package comz.cbr.gui.dialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;

import javax.swing.DefaultComboBoxModel;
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
 * Declared abstract although it declares no abstract method, so it can only be instantiated
 * through a subclass.
 */
public abstract class AbstractDetailFrame extends JFrame
{

  /**
   * Static and package-private, so one model is shared by all detail frames and can be assigned by
   * any class in this package. It is null until some code stores a model.
   */
  static DefaultComboBoxModel comboModel = null;
  static JComboBox sharedCombo;

  public AbstractDetailFrame(Frame paramFrame, String paramString, boolean paramBoolean)
  {
    initComponents();
  }

  private void initComponents()
  {
    // Every component is created before any layout call, so each later add and setter works on a
    // non-null field.
    this.mainPanel = new JPanel();
    this.listScroll = new JScrollPane();
    this.topPanel = new JPanel();
    this.middlePanel = new JPanel();
    this.settingsPanel = new JPanel();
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
    this.descriptionScroll = new JScrollPane();
    this.descriptionArea = new JTextArea();

    addWindowListener(new DetailWindowListener(this));

    this.mainPanel.setLayout(new GridBagLayout());

    // topPanel sits in mainPanel and holds middlePanel and the button row. middlePanel holds the
    // settings group and the check group.
    this.topPanel.setLayout(new GridBagLayout());

    this.middlePanel.setLayout(new GridBagLayout());

    this.settingsPanel.setLayout(new GridBagLayout());
    this.settingsPanel.setBorder(new TitledBorder(decode("")));

    this.firstLabel.setText(decode(""));
    GridBagConstraints localGridBagConstraints = new GridBagConstraints();
    // anchor 17 is WEST. A cell with no gridx or gridy uses RELATIVE and follows the previously
    // added component, so the order of add calls decides its column.
    localGridBagConstraints.anchor = 17;
    this.settingsPanel.add(this.firstLabel, localGridBagConstraints);

    this.secondLabel.setText(decode(""));
    localGridBagConstraints = new GridBagConstraints();
    localGridBagConstraints.gridx = 0;
    localGridBagConstraints.gridy = 1;
    // Insets are top, left, bottom, right, so the second row gets 7 px of space beneath it.
    localGridBagConstraints.insets = new Insets(0, 0, 7, 0);
    localGridBagConstraints.anchor = 17;
    this.settingsPanel.add(this.secondLabel, localGridBagConstraints);

    // Four columns gives a preferred width of four 'm' widths in the field's font. It does not cap
    // the length of the text.
    this.firstField.setColumns(4);
    localGridBagConstraints = new GridBagConstraints();
    localGridBagConstraints.insets = new Insets(4, 8, 4, 0);
    localGridBagConstraints.anchor = 17;
    this.settingsPanel.add(this.firstField, localGridBagConstraints);

    this.secondField.setColumns(4);
    localGridBagConstraints = new GridBagConstraints();
    localGridBagConstraints.gridx = 1;
    localGridBagConstraints.gridy = 1;
    localGridBagConstraints.insets = new Insets(0, 8, 7, 0);
    localGridBagConstraints.anchor = 17;
    this.settingsPanel.add(this.secondField, localGridBagConstraints);

    // Plain 12-point font and a fixed 21 px height. GridBagLayout uses the preferred size, falls
    // back to the minimum only when space is short, and ignores the maximum.
    this.firstCombo.setFont(new Font(decode(""), 0, 12));
    this.firstCombo.setPreferredSize(new Dimension(50, 21));
    this.firstCombo.setMinimumSize(new Dimension(126, 21));
    this.firstCombo.setMaximumSize(new Dimension(32767,
      21));
    localGridBagConstraints = new GridBagConstraints();
    localGridBagConstraints.anchor = 17;
    this.settingsPanel.add(this.firstCombo, localGridBagConstraints);

    this.secondCombo.setFont(new Font(decode(""), 0, 12));
    this.secondCombo.setPreferredSize(new Dimension(50, 21));
    this.secondCombo.setMinimumSize(new Dimension(126, 21));
    this.secondCombo.setMaximumSize(new Dimension(32767,
      21));
    localGridBagConstraints = new GridBagConstraints();
    localGridBagConstraints.gridx = 2;
    localGridBagConstraints.gridy = 1;
    localGridBagConstraints.insets = new Insets(0, 0, 7, 0);
    localGridBagConstraints.anchor = 17;
    this.settingsPanel.add(this.secondCombo, localGridBagConstraints);

    localGridBagConstraints = new GridBagConstraints();
    // fill 1 (BOTH) stretches the settings group over its cell, anchor 18 (NORTHWEST) pins it to
    // the top-left, and the 22 px bottom inset spaces it from the check group.
    localGridBagConstraints.fill = 1;
    localGridBagConstraints.insets = new Insets(7, 5, 22, 5);
    localGridBagConstraints.anchor = 18;
    this.middlePanel.add(this.settingsPanel, localGridBagConstraints);

    this.checkPanel.setLayout(new GridBagLayout());
    this.checkPanel.setBorder(new TitledBorder(decode("")));

    this.firstCheck.setText(decode(""));
    localGridBagConstraints = new GridBagConstraints();
    localGridBagConstraints.insets = new Insets(0, 4, 0, 0);
    localGridBagConstraints.anchor = 17;
    this.checkPanel.add(this.firstCheck, localGridBagConstraints);

    this.secondCheck.setText(decode(""));
    localGridBagConstraints = new GridBagConstraints();
    localGridBagConstraints.gridx = 0;
    localGridBagConstraints.gridy = 1;
    localGridBagConstraints.insets = new Insets(0, 4, 6, 0);
    localGridBagConstraints.anchor = 17;
    this.checkPanel.add(this.secondCheck, localGridBagConstraints);

    // Eight columns gives these fields twice the preferred width of the four-column settings
    // fields.
    this.thirdField.setColumns(8);
    localGridBagConstraints = new GridBagConstraints();
    localGridBagConstraints.insets = new Insets(0, 4, 0, 4);
    localGridBagConstraints.anchor = 17;
    this.checkPanel.add(this.thirdField, localGridBagConstraints);

    this.fourthField.setColumns(8);
    localGridBagConstraints = new GridBagConstraints();
    localGridBagConstraints.gridx = 1;
    localGridBagConstraints.gridy = 1;
    // The 6 px bottom and 7 px right insets keep the second field clear of the titled border.
    localGridBagConstraints.insets = new Insets(0, 4, 6, 7);
    localGridBagConstraints.anchor = 17;
    this.checkPanel.add(this.fourthField, localGridBagConstraints);

    localGridBagConstraints = new GridBagConstraints();
    // gridy 1 places the check group under the settings group inside middlePanel.
    localGridBagConstraints.gridx = 0;
    localGridBagConstraints.gridy = 1;
    localGridBagConstraints.insets = new Insets(7, 5, 7, 5);
    localGridBagConstraints.anchor = 18;
    this.middlePanel.add(this.checkPanel, localGridBagConstraints);

    localGridBagConstraints = new GridBagConstraints();
    // The 10 px bottom inset separates the groups from the button row added below.
    localGridBagConstraints.insets = new Insets(5, 5, 10, 5);
    localGridBagConstraints.anchor = 18;
    this.topPanel.add(this.middlePanel, localGridBagConstraints);

    this.buttonPanel.setLayout(new GridBagLayout());

    this.firstButton.setText(decode(""));
    localGridBagConstraints = new GridBagConstraints();
    // The 10 px right inset here plus the 10 px left inset on the second button leave a 20 px gap
    // between the two buttons.
    localGridBagConstraints.insets = new Insets(0, 0, 0, 10);
    this.buttonPanel.add(this.firstButton, localGridBagConstraints);

    this.secondButton.setText(decode(""));
    localGridBagConstraints = new GridBagConstraints();
    localGridBagConstraints.insets = new Insets(0, 10, 0, 0);
    this.buttonPanel.add(this.secondButton, localGridBagConstraints);

    localGridBagConstraints = new GridBagConstraints();
    localGridBagConstraints.insets = new Insets(0, 0, 0, 0);

    localGridBagConstraints = new GridBagConstraints();
    // gridy 2 puts the button row below middlePanel in topPanel, and fill 1 lets it widen with its
    // cell.
    localGridBagConstraints.gridx = 0;
    localGridBagConstraints.gridy = 2;
    localGridBagConstraints.fill = 1;
    localGridBagConstraints.insets = new Insets(7, 5, 7, 5);
    localGridBagConstraints.anchor = 18;
    this.topPanel.add(this.buttonPanel, localGridBagConstraints);

    localGridBagConstraints = new GridBagConstraints();
    // All weights are zero, so the grid keeps its preferred size, and GridBagLayout centres it in
    // the content pane when the frame grows.
    localGridBagConstraints.fill = 1;
    localGridBagConstraints.anchor = 18;
    this.mainPanel.add(this.topPanel, localGridBagConstraints);

    getContentPane().add(this.mainPanel, decode(""));

    // Sizes the frame to the preferred sizes of the components laid out above.
    pack();
  }

  protected JPanel mainPanel;
  protected JScrollPane listScroll;
  protected ProjectTree listView;
  protected JPanel topPanel;
  protected JPanel middlePanel;
  protected JPanel settingsPanel;
  protected JLabel firstLabel;
  protected JLabel secondLabel;
  /**
   * Public so code outside the class can read and set the entered values and combo contents
   * directly.
   */
  public JTextField firstField;
  public JTextField secondField;
  public JComboBox firstCombo;
  public JComboBox secondCombo;
  protected JPanel checkPanel;
  protected JCheckBox firstCheck;
  protected JCheckBox secondCheck;
  protected JTextField thirdField;
  protected JTextField fourthField;
  protected JPanel buttonPanel;
  protected JButton firstButton;
  protected JButton secondButton;
  protected JScrollPane descriptionScroll;
  protected JTextArea descriptionArea;

  /**
   * Replaces the full text of the description area, and null clears it.
   */
  public void setDescription(String paramString)
  {
    this.descriptionArea.setText(paramString);
  }

  /**
   * Stores the tree and gives it a fixed preferred size of 200 by 72 before placing it in the
   * viewport. The repack then sizes the frame from the updated preferred sizes, and a later call
   * replaces the earlier view.
   */
  protected void setListView(ProjectTree paramProjectTree)
  {
    this.listView = paramProjectTree;
    this.listView.setPreferredSize(new Dimension(200, 72));
    this.listView.setMaximumSize(new Dimension(10000, 10000));
    this.listScroll.setViewportView(this.listView);
    pack();
  }

  /**
   * Hides the frame before disposing it, which releases its native window resources.
   */
  protected void onWindowClosing(WindowEvent paramWindowEvent)
  {
    setVisible(false);
    dispose();
  }

  /**
   * Returns the shared static model, which is null until some class in this package assigns it.
   */
  public static DefaultComboBoxModel getComboModel() {
    return comboModel;
  }

  // XOR-decodes an obfuscated string constant with a five-character key
  private static String decode(String paramString)
  {
    // Returns at once on an empty input, because the do-while below would otherwise read index 0
    // of an empty array and throw.
    if (paramString.length() == 0) return paramString;
    char[] arrayOfChar = paramString.toCharArray();
    int i = arrayOfChar.length;
    int j = 0;

    do
    {
      // The key character is picked by j % 5 and cycles every five positions. For example, j = 4
      // takes the last branch and j = 5 starts the cycle again. XOR with the same key restores the
      // original character.
      arrayOfChar[j] = (char)(arrayOfChar[j] ^ (j % 5 == 0 ? '>' : j % 5 == 3 ? 't' : j % 5 == 2 ? 'o' : j % 5 == 1 ? '\017' : '\037'));
      j++;
    }
    while (j < i);
    return new String(arrayOfChar);
  }
}

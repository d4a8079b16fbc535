/*
 * Builds a Swing registration form with eight labelled inputs: four text fields, a password field,
 * two combo boxes and a field created as a NumberField. The constructor loads FtpTestTask
 * properties into the inherited source model and creates the components, but adds no children
 * itself. The form appears only when a caller adds the panels returned by createFormPanel and
 * createButtonPanel. refreshList runs reloadData to copy the inputs into the inherited settings
 * map, then passes the map to the SettingsView's saveRegistration. A true result triggers
 * clearDefaults, which also calls the inherited resetAll.
 */
package com.ixravik.gui.forms;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import com.ixravik.gui.editor.NumberField;
import com.ixravik.m.probe.FtpTestTask;

public class RegisterPanel extends TestConfigPanel {
  private JLabel fieldLabel1;
  private JLabel fieldLabel2;
  private JLabel fieldLabel3;
  private JLabel fieldLabel4;
  private JLabel fieldLabel5;
  private JLabel fieldLabel6;
  private JLabel fieldLabel7;
  private JLabel fieldLabel8;

  /**
   * nameField5 and emailField are NumberFields whose text reloadData parses with Integer.valueOf.
   */
  public JTextField nameField5;
  public JTextField numberField3;
  public JTextField codeField;
  public JTextField addressField2;
  public JTextField emailField;
  public JPasswordField passwordField;

  public JComboBox typeCombo4;
  public JComboBox levelCombo;

  public DefaultComboBoxModel typeModel5;
  public DefaultComboBoxModel levelModel;

  /**
   * Static handle returned by getInstance; each construction replaces it.
   */
  public static RegisterPanel instance8 = null;

  //listener 
  public SettingsView listener = null;

  public RegisterPanel(SettingsView listener) {
    // The source model is filled before createComponents, and the constructor never calls
    // buildFormPanel.
    fillSourceModel(new FtpTestTask().getUserTestProperties());
    this.listener = listener;
    createComponents();
    setLayout(new GridLayout());
    setBorder(createBevelTitledBorder(decode("")));
    instance8 = this;
  }

  public static RegisterPanel getInstance() {
    return instance8;
  }

  public void clearDefaults() {
    nameField5.setText("");
    numberField3.setText("");
    codeField.setText("");
    // addressField2 and emailField are reset to decoded default text rather than emptied, and
    // levelCombo keeps its current selection because it is not reset here.
    addressField2.setText(decode(""));
    passwordField.setText("");
    emailField.setText(decode(""));
    typeCombo4.setSelectedIndex(0);

    operationCombo.setSelectedIndex(0);
    valueField.setEnabled(true);
    customCheck.setEnabled(true);
    customField.setEnabled(true);
    choiceCombo.setEnabled(false);
    customField.setEnabled(false);
    customField.setEditable(false);

    extraField.setText("");
    commandField.setText("");
    valueField.setText("");
    customField.setText("");
    hostField.setText("");
    keyField.setText("");

    activeCheck.setSelected(false);
    choiceCombo.setSelectedIndex(0);
    typeCombo.setSelectedIndex(0);
    modeGroup.setSelected(indirectRadio.getModel(), true);
    // Called last, so the inherited reset runs after every field on this form has been restored.
    resetAll();
  }

  private void createComponents() {
    fieldLabel8 = createLabel(decode(""));
    fieldLabel1 = createLabel(decode(""));
    fieldLabel2 = createLabel(decode(""));
    fieldLabel3 = createLabel(decode(""));
    fieldLabel4 = createLabel(decode(""));
    fieldLabel5 = createLabel(decode(""));
    fieldLabel6 = createLabel(decode(""));
    fieldLabel7 = createLabel(decode(""));
    nameField5 = new NumberField();
    numberField3 = createTextField();
    codeField = createTextField();
    addressField2 = createTextFieldWithText(decode(""));
    passwordField = createPasswordField();
    emailField = new NumberField();

    // Both combo models are filled here, so getSelectedItem in reloadData has an item to convert:
    // levelCombo offers three entries and typeCombo4 offers two.
    levelModel = new DefaultComboBoxModel();
    levelModel.addElement(decode(""));
    levelModel.addElement(decode(""));
    levelModel.addElement(decode(""));

    typeModel5 = new DefaultComboBoxModel();
    typeModel5.addElement(decode(""));
    typeModel5.addElement(decode(""));

    typeCombo4 = new JComboBox(typeModel5);
    typeCombo4.setPreferredSize(new Dimension(120,20));
    levelCombo = new JComboBox(levelModel);
    levelCombo.setPreferredSize(new Dimension(120, 20));

  }

  /**
   * Lays out eight label and input rows in a vertical box, each row padded by a 15-pixel vertical
   * strut. The column sits inside a left-aligned FlowLayout panel with a fixed preferred size of
   * 500 by 250.
   */
  public JPanel buildFormPanel() {
    JPanel tempPanel = new JPanel();
    Box row1 = Box.createHorizontalBox();
    Box row2 = Box.createHorizontalBox();
    Box row3 = Box.createHorizontalBox();
    Box row4 = Box.createHorizontalBox();
    Box row5 = Box.createHorizontalBox();
    Box row6 = Box.createHorizontalBox();
    Box row7 = Box.createHorizontalBox();
    Box row8 = Box.createHorizontalBox();

    Box mainBox1 = Box.createVerticalBox();
    row1.add(fieldLabel1);
    row1.add(nameField5);
    row1.add(Box.createVerticalStrut(15));
    mainBox1.add(row1);

    row2.add(fieldLabel2);
    row2.add(numberField3);
    row2.add(Box.createVerticalStrut(15));
    mainBox1.add(row2);

    row3.add(fieldLabel3);
    row3.add(codeField);
    row3.add(Box.createVerticalStrut(15));
    mainBox1.add(row3);

    row4.add(fieldLabel4);
    row4.add(addressField2);
    row4.add(Box.createVerticalStrut(15));
    mainBox1.add(row4);

    row5.add(fieldLabel5);
    row5.add(passwordField);
    row5.add(Box.createVerticalStrut(15));
    mainBox1.add(row5);

    row6.add(fieldLabel6);
    row6.add(typeCombo4);
    row6.add(Box.createVerticalStrut(15));
    mainBox1.add(row6);

    row7.add(fieldLabel7);
    row7.add(emailField);
    row7.add(Box.createVerticalStrut(15));
    mainBox1.add(row7);

    row8.add(fieldLabel8);
    row8.add(levelCombo);
    row8.add(Box.createVerticalStrut(15));
    mainBox1.add(row8);

    mainBox1.add(Box.createVerticalStrut(15));
    tempPanel.add(mainBox1);

    FlowLayout layout = new FlowLayout();
    layout.setAlignment(FlowLayout.LEFT);
    JPanel topPanel = new JPanel(layout);
    topPanel.setBorder(createBevelTitledBorder(decode("")));
    topPanel.add(tempPanel);
    topPanel.setPreferredSize(new Dimension(500, 250));
    return topPanel;
  }

  public JPanel createFormPanel() {
    return buildFormPanel();
  }

  public JPanel createButtonPanel() {
    return buildButtonPanel();
  }

  public JPanel buildButtonPanel() {
    FlowLayout layout = new FlowLayout();
    layout.setAlignment(FlowLayout.RIGHT);
    JPanel panel = new JPanel(layout);
    panel.add(addButton);
    panel.add(removeButton);
    return panel;
  }

  /**
   * Standalone preview with a null listener; submitting from it makes saveRegistration throw, and
   * refreshList catches and prints that.
   */
  public static void main(String args[]) {

    JFrame frame = new JFrame();
    frame.getContentPane().setLayout(new GridLayout(1,1));
    frame.getContentPane().add(new RegisterPanel(null));
    frame.setVisible(true);
    frame.setSize(100, 100);
  }

  void handleAction(ActionEvent evt) {
  }

  /**
   * Writes one settings entry per input, skipping the guarded entries when the inherited stopFlag
   * is set. A NumberFormatException from Integer.valueOf, caused by non-numeric text or a value
   * beyond int range, aborts the method partway and leaves the earlier puts in place.
   */
  void reloadData() {
    boolean isIbmJVM13 = stopFlag;

    String nameStr = nameField5.getText().trim();
    String numberStr = numberField3.getText().trim();
    String codeStr = codeField.getText().trim();
    String addressStr = addressField2.getText().trim();
    String passwordStr = passwordField.getText().trim();
    String emailStr = emailField.getText().trim();
    String typeStr = typeCombo4.getSelectedItem().toString().trim();
    String levelStr = levelCombo.getSelectedItem().toString();

    if (!isIbmJVM13) {
      if (!isBlank(nameStr)) {
        settings.put(decode(""), Integer.valueOf(nameStr));
      } else {
        // A blank first number is stored as -1 rather than an empty string, so this key always
        // maps to an Integer.
        settings.put(decode(""), Integer.valueOf(-1));
      }
    }

    if (!isIbmJVM13) {
      if (!isBlank(numberStr)) {
        settings.put(decode(""), numberStr);
      } else {
        settings.put(decode(""), "");
      }
    }

    if (!isIbmJVM13) {
      if (!isBlank(codeStr)) {
        settings.put(decode(""), codeStr);
      } else {
        settings.put(decode(""), "");
      }
    }

    if (!isIbmJVM13) {
      if (!isBlank(addressStr)) {
        settings.put(decode(""), addressStr);
      } else {
        settings.put(decode(""), decode(""));
      }
    }

    if (!isIbmJVM13) {
      if (!isBlank(passwordStr)) {
        settings.put(decode(""), passwordStr);
      } else {
        settings.put(decode(""), "");
      }
    }

    // A non-blank value is parsed, also recorded in the inherited cachedItems, then stored as an
    // Integer; a blank one stores a decoded string instead, so the value type for this key depends
    // on the input.
    if (!isIbmJVM13) {
      if (!isBlank(emailStr)) {
        Integer num = Integer.valueOf(emailStr);
        cachedItems.add(num);
        settings.put(decode(""), num);
      } else {
        settings.put(decode(""), decode(""));
      }
    }

    if (!isIbmJVM13) {
      if (!isBlank(typeStr)) {
        settings.put(decode(""), typeStr);
      } else {
        settings.put(decode(""), "");
      }
    }

    // The level is stored untrimmed and unconditionally, even when stopFlag is set, together with
    // one fixed pair.
    settings.put(decode(""), levelStr);
    settings.put(decode(""), decode(""));
  }

  void refreshList() {
    boolean isIbmJVM13 = stopFlag;

    try {
      // Any exception from reloadData, such as a failed number parse, reaches the outer handler,
      // so nothing is saved and the form keeps its values.
      reloadData();
      try {
        boolean flag = listener.saveRegistration(settings);
        if (!isIbmJVM13) {
          if (flag) {
            clearDefaults();
            if (!isIbmJVM13) {
              return;
            }
          }
          flag = flag;
        }

        if (!flag) {
          System.out.println(decode(""));
        }
      } catch (Exception ex1) {
        ex1.printStackTrace();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Works like the helper in LoginPanel3 but with its own five key values, so text encoded for one
   * class does not decode correctly with the other's helper.
   */
  private static String decode(String s) {
    char ac[] = s.toCharArray();
    int i = ac.length;
    int j = 0;
    // with fewer than two characters the first one is decoded before any bounds check
    boolean flag = i != 1;
    for (;;) {
      if (flag) {
        if (j < i) {
          flag = false;
          continue;
        }
        return new String(ac);
      }
      byte byte0 = 0;
      // The key value is chosen by j modulo five; for example, character 6 uses the same value as
      // character 1.
      switch (j % 5) {
        case 0: // 27
          byte0 = 27;
          break;
        case 1: // 99
          byte0 = 99;
          break;
        case 2: // +
          byte0 = 43;
          break;
        case 3: // |
          byte0 = 124;
          break;
        default: // .
          byte0 = 46;
          break;
      }
      ac[j] = (char)(ac[j] ^ byte0);
      j++;
      flag = true;
    }
  }
}

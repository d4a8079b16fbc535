/*
 * Builds a Swing form whose content depends on a mode string given to the constructor. The
 * constructor loads a matching property set into the inherited source model, creates three
 * labelled fields, and stacks inherited sub-panels plus its own field panel and button panel into
 * one column. refreshList copies the trimmed field values, plus mode-dependent entries, into the
 * inherited settings map. It then passes the map to the SettingsView's saveLogin and resets the
 * form with clearDefaults when that returns true. Labels and map keys all come from the private
 * decode helper.
 */
package com.ixravik.gui.forms;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import com.ixravik.gui.editor.NumberField;
import com.ixravik.m.probe.DefaultSettings;
import com.ixravik.m.probe.SnmpTestJob;
import com.ixravik.m.probe.SnmpThresholdJob;

public class LoginPanel3 extends TestConfigPanel {
  /**
   * Captions for the three rows built in buildPasswordPanel; they are created in createComponents,
   * so that method must run before any layout method.
   */
  private JLabel labelA;
  private JLabel labelB;
  private JLabel labelC;

  public JTextField nameField6;
  public JTextField codeField;
  public JPasswordField passwordField;

  // listener 
  SettingsView listener = null;
  /**
   * Holds the constructor's mode string; it selects the property source, titles the field panel
   * and chooses the mode entry written in refreshList.
   */
  String userName = null;

  /**
   * Static handle returned by getInstance; each construction overwrites it, so it always refers to
   * the most recently built panel.
   */
  public static LoginPanel3 instance9 = null;

  public LoginPanel3(SettingsView listener, String mode) {
    // Snapshot of the inherited stopFlag; when it is true, only the final branch below can match.
    boolean isIbmJVM13 = stopFlag;
    userName = mode;

    // The first five branches all load SnmpTestJob properties for the mode, and only the last uses
    // DefaultSettings; if no branch matches, extraSettings is not assigned here and
    // fillSourceModel receives whatever it already holds.
    if (!isIbmJVM13 && mode.equalsIgnoreCase(decode(""))) {
      extraSettings = new SnmpTestJob(userName).getUserTestProperties();
      setBorder(createBevelTitledBorder(decode("")));
    } else if (!isIbmJVM13 && mode.equalsIgnoreCase(decode(""))) {
      extraSettings = new SnmpTestJob(userName).getUserTestProperties();
      setBorder(createBevelTitledBorder(decode("")));
    } else if (!isIbmJVM13 && mode.equalsIgnoreCase(decode(""))) {
      extraSettings = new SnmpTestJob(userName).getUserTestProperties();
      setBorder(createBevelTitledBorder(decode("")));
    } else if (!isIbmJVM13 && mode.equalsIgnoreCase(decode(""))) {
      extraSettings = new SnmpTestJob(userName).getUserTestProperties();
      setBorder(createBevelTitledBorder(decode("")));
    } else if (!isIbmJVM13 && mode.equalsIgnoreCase(decode(""))) {
      extraSettings = new SnmpTestJob(userName).getUserTestProperties();
      setBorder(createBevelTitledBorder(decode("")));
    } else if (mode.equalsIgnoreCase(decode(""))) {
      extraSettings = new DefaultSettings().getUserTestProperties();
      setBorder(createBevelTitledBorder(decode("")));
    }

    // The source model is filled first, then the components are created, and only then is the
    // layout built, because buildFormPanel adds the fields created by createComponents.
    fillSourceModel(extraSettings);
    this.listener = listener;
    createComponents();
    setLayout(new GridLayout());
    add(buildFormPanel());
    // Published only after layout finishes, so getInstance never hands out a half-built panel from
    // this constructor.
    instance9 = this;
  }

  public static LoginPanel3 getInstance() {
    return instance9;
  }

  public void clearDefaults() {
    nameField6.setText("");
    codeField.setText("");
    passwordField.setText("");

    // Assumes every combo reset here holds at least one item, since JComboBox rejects index 0 on
    // an empty model.
    operationCombo.setSelectedIndex(0);
    valueField.setEnabled(true);
    // customField is first enabled and later disabled, so its net state after this method is
    // disabled and not editable.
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
  }

  /**
   * Stacks eight horizontal rows in one vertical box; each row ends with a 15-pixel vertical strut
   * that keeps the row at least that tall. The column is wrapped in a left-aligned FlowLayout
   * panel so it keeps its preferred size instead of stretching to fill the GridLayout cell.
   */
  private JPanel buildFormPanel() {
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

    row1.add(getTertiaryPanel());
    row1.add(Box.createVerticalStrut(15));
    mainBox1.add(row1);

    // Add the Host Panel
    row2.add(createHostPanel());
    row2.add(Box.createVerticalStrut(15));
    mainBox1.add(row2);

    // Add the Value Panel
    row3.add(createValuePanel());
    row3.add(Box.createVerticalStrut(15));
    mainBox1.add(row3);

    row4.add(getSecondaryPanel());
    row4.add(Box.createVerticalStrut(15));
    mainBox1.add(row4);

    // Add the Password Panel
    row5.add(buildPasswordPanel());
    row5.add(Box.createVerticalStrut(15));
    mainBox1.add(row5);

    // Add the Type Panel
    row6.add(createTypePanel());
    row6.add(Box.createVerticalStrut(15));
    mainBox1.add(row6);

    row7.add(createMainPanel());
    row7.add(Box.createVerticalStrut(15));
    mainBox1.add(row7);

    // Add the Button Panel
    row8.add(buildButtonPanel());
    row8.add(Box.createVerticalStrut(15));
    mainBox1.add(row8);

    mainBox1.add(Box.createVerticalStrut(15));
    tempPanel.add(mainBox1);

    FlowLayout layout = new FlowLayout();
    layout.setAlignment(FlowLayout.LEFT);
    JPanel topPanel = new JPanel(layout);
    topPanel.add(tempPanel);

    new SnmpThresholdJob().getUserTestProperties();

    return topPanel;
  }

  private void createComponents() {
    labelA = createLabel(decode(""));
    labelB = createLabel(decode(""));
    labelC = createLabel(decode(""));
    nameField6 = new NumberField();
    codeField = createTextField();
    passwordField = createPasswordField();
  }

  /**
   * Rows pair labelA with nameField6, labelB with passwordField and labelC with codeField, which
   * is not the order in which createComponents creates them.
   */
  private JPanel buildPasswordPanel() {
    JPanel tempPanel = new JPanel();
    Box row1 = Box.createHorizontalBox();
    row1.add(labelA);
    row1.add(nameField6);
    row1.add(Box.createVerticalStrut(15));

    Box row2 = Box.createHorizontalBox();
    row2.add(labelB);
    row2.add(passwordField);
    row2.add(Box.createVerticalStrut(15));

    Box row3 = Box.createHorizontalBox();
    row3.add(labelC);
    row3.add(codeField);
    row3.add(Box.createVerticalStrut(15));

    Box mainBox1 = Box.createVerticalBox();
    mainBox1.add(row1);
    mainBox1.add(row2);
    mainBox1.add(row3);
    mainBox1.add(Box.createVerticalStrut(15));

    tempPanel.add(mainBox1);

    // add the panel to display data
    FlowLayout layout = new FlowLayout();
    layout.setAlignment(FlowLayout.LEFT);
    JPanel topPanel = new JPanel(layout);
    // The title is a space, then userName, then a decoded suffix; string concatenation renders a
    // null userName as the text null.
    topPanel.setBorder(createBevelTitledBorder(" " + userName + decode("")));
    topPanel.add(tempPanel);
    topPanel.setPreferredSize(new Dimension(500, 150));
    return topPanel;
  }

  public JPanel buildButtonPanel() {
    FlowLayout layout = new FlowLayout();
    layout.setAlignment(FlowLayout.RIGHT);
    JPanel buttonPanel = new JPanel(layout);
    buttonPanel.add(addButton);
    buttonPanel.add(removeButton);
    return buttonPanel;
  }

  /**
   * Reads the three fields and writes them under fixed keys. It also always writes one constant
   * pair and one entry chosen by the mode. It then asks the listener to save the map.
   */
  void refreshList() {
    boolean isIbmJVM13 = stopFlag;

    try {
      String nameStr = nameField6.getText().trim();
      String codeStr = codeField.getText().trim();
      String passwordStr = passwordField.getText().trim();

      // A blank field is still written, as an empty string, so a cleared field replaces any
      // earlier value in settings instead of leaving it stale.
      if (!isIbmJVM13) {
        if (!isBlank(nameStr)) {
          settings.put(decode(""), nameStr);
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
        if (!isBlank(passwordStr)) {
          settings.put(decode(""), passwordStr);
        } else {
          settings.put(decode(""), "");
        }
      }

      // Written even when stopFlag is set, unlike the field values above.
      settings.put(decode(""), decode(""));
      String snmpName = userName;
      // Five recognised mode names each map to their own value; any other name and a null name
      // each fall back to a separate default.
      if (!isIbmJVM13) {
        if (snmpName != null) {
          if (snmpName.equalsIgnoreCase(decode(""))) {
            settings.put(decode(""), decode(""));
          } else if (snmpName.equalsIgnoreCase(decode(""))) {
            settings.put(decode(""), decode(""));
          } else if (snmpName.equalsIgnoreCase(decode(""))) {
            settings.put(decode(""), decode(""));
          } else if (snmpName.equalsIgnoreCase(decode(""))) {
            settings.put(decode(""), decode(""));
          } else if (snmpName.equalsIgnoreCase(decode(""))) {
            settings.put(decode(""), decode(""));
          } else {
            settings.put(decode(""), decode(""));
          }
        } else {
          settings.put(decode(""), decode(""));
        }
      }
      try {
        // A null listener throws here and is caught and printed by the handler below; a true
        // result clears the form and returns, and a false one prints a message and keeps the
        // entered values.
        boolean flag = listener.saveLogin(settings);
        if (!isIbmJVM13) {
          if (flag) {
            clearDefaults();
            if (!isIbmJVM13) return;
          }
          flag = flag;
        }
        if (!flag)
          System.out.println(decode(""));
      } catch (Exception ex1) {
        ex1.printStackTrace();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void main(String args[]) {
  }

  /**
   * Left empty because refreshList reads the fields itself.
   */
  void reloadData() {
  }

  /**
   * XORs each character with a key value picked by its position modulo five and returns the
   * result; because XOR is its own inverse, applying it twice returns the input. For a
   * seven-character string, positions 0 to 4 use the five key values in order, and positions 5 and
   * 6 reuse the first two.
   */
  private static String decode(String s) {
    char ac[] = s.toCharArray();
    int i = ac.length;
    int j = 0;
    // with fewer than two characters the first one is decoded before any bounds check
    boolean flag = i != 1;
    for (;;) {
      // The flag alternates the loop between a bounds check (true) and transforming character j
      // (false), so after each step the index is rechecked before the next character is touched.
      if (flag) {
        if (j < i) {
          flag = false;
          continue;
        }
        return new String(ac);
      }
      byte byte0 = 0;
      switch (j % 5) {
        case 0: // ,
          byte0 = 44;
          break;

        case 1:
          byte0 = 5;
          break;

        case 2: // z
          byte0 = 122;
          break;

        case 3:
          byte0 = 27;
          break;

        default:
          byte0 = 46;
          break;
      }
      // All key values are below 128, so only the low seven bits of each character can change.
      ac[j] = (char)(ac[j] ^ byte0);
      j++;
      flag = true;
    }
  }
}

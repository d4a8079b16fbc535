/*
 * Builds a fixed-size modal dialog with a bold title, a bordered panel of two centered lines and
 * one button, and its onAction ends the JVM. The constructor adds an ExitPanelWindowListener
 * before initComponents nests the panels. The texts, font name and BorderLayout constraints come
 * from decodeString. The button's ExitPanelActionListener and the window listener both receive
 * this dialog. main shows one instance and blocks there until it is hidden, because the dialog is
 * modal.
 */
package app.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import com.ixravik.ui.layout.AlignedFlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class QuitDialog extends JDialog {

  /**
   * The listener goes in before initComponents, so it is present even if the layout step throws.
   * That exception is only printed.
   */
  public QuitDialog() {
    try {
      addWindowListener(new ExitPanelWindowListener(this));
      initComponents();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  public static void main(String args[]) {
    QuitDialog exitdialog2 = new QuitDialog();
    exitdialog2.setVisible(true);
  }

  /**
   * All components already exist from the field initializers. etchedBorder is created first so
   * infoPanel.setBorder can use it.
   */
  private void initComponents()
    throws Exception {
    etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
    contentPanel.setLayout(contentLayout);
    okButton.setText(decodeString(""));
    okButton.addActionListener(new ExitPanelActionListener(this));
    infoPanel.setLayout(gridLayout);
    line1Label.setHorizontalAlignment(0);
    line1Label.setText(decodeString(""));
    line2Label.setHorizontalAlignment(0);
    line2Label.setText(decodeString(""));
    setModal(true);
    setResizable(false);
    setTitle(decodeString(""));
    infoPanel.setBorder(etchedBorder);
    // Style 1 is Font.BOLD, and the alignment 0 on the labels is SwingConstants.CENTER.
    titleLabel.setFont(new Font(decodeString(""), 1, 14));
    titleLabel.setHorizontalAlignment(0);
    titleLabel.setHorizontalTextPosition(0);
    titleLabel.setText(decodeString(""));
    titlePanel.setLayout(titleLayout);
    gridLayout.setAlignment(1);
    getContentPane().add(contentPanel, decodeString(""));
    contentPanel.add(infoPanel, decodeString(""));
    infoPanel.add(line1Label, null);
    infoPanel.add(line2Label, null);
    contentPanel.add(buttonPanel, decodeString(""));
    buttonPanel.add(okButton, null);
    contentPanel.add(titlePanel, decodeString(""));
    titlePanel.add(titleLabel, decodeString(""));
    // The size is fixed before centerWindow receives the window, so it is already 377 by 200.
    setSize(377, 200);
    WindowCenterer.centerWindow(this);
  }

  /**
   * System.exit(0) ends the JVM with a normal status, so nothing after the blocking
   * setVisible(true) in main runs, and any other windows close with it.
   */
  void onAction(ActionEvent event) {
    System.exit(0);
  }

  // XORs each character with a five-value repeating key
  private static String decodeString(String s) {
    // Applying the XOR twice gives back the input unchanged in length and content. Index 1 uses
    // key 115, and index 4 reaches the default key 35.
    char ac[] = s.toCharArray();
    int i = ac.length;
    int j = 0;
    while (j < i) {
      char c = ac[j];
      int key;
      switch(j % 5) {
        case 0: // '\0'
          key = 99;
          break;

        case 1: // '\001'
          key = 115;
          break;

        case 2: // '\002'
          key = 17;
          break;

        case 3: // '\003'
          key = 50;
          break;

        default:
          key = 35;
          break;
      }
      ac[j] = (char)(c ^ key);
      j++;
    }

    return new String(ac);
  }

  JPanel contentPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JPanel infoPanel = new JPanel();
  JLabel line1Label = new JLabel();
  JLabel line2Label = new JLabel();
  BorderLayout contentLayout = new BorderLayout();
  Border etchedBorder;
  AlignedFlowLayout gridLayout = new AlignedFlowLayout();
  JPanel titlePanel = new JPanel();
  JLabel titleLabel = new JLabel();
  BorderLayout titleLayout = new BorderLayout();
}

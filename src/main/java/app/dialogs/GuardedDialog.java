/*
 * Builds a fixed-size modal dialog with a bold title and a bordered panel of four centered lines,
 * and closes it by hiding it rather than disposing it. The constructor only calls initComponents,
 * so no window listener is attached here. The button's DetailsWindowActionListener receives this
 * dialog, and onAction hides it through the overridden setVisible. That override checks
 * WindowCenterer.centerCount and a static visibleGuard flag shared by all instances before passing
 * the request on to JDialog.setVisible.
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

public class GuardedDialog extends JDialog {

  /**
   * Exceptions from initComponents are only printed, so a failed build still yields a dialog
   * object.
   */
  public GuardedDialog() {
    try {
      initComponents();
    }
    catch(Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * When centerCount is zero, the first call with true sets visibleGuard and shows the dialog. A
   * call with false, or any call once the flag is set, goes straight to JDialog.setVisible, and in
   * each of these cases the argument reaches the superclass once. When centerCount is non-zero,
   * the flag is stored back unchanged and JDialog.setVisible runs twice with the same argument.
   * For this modal dialog, the first call with true returns only after the dialog is hidden.
   * Nothing in the class sets the flag back to false.
   */
  public void setVisible(boolean visible) {
    boolean flag = WindowCenterer.centerCount != 0;
    boolean shown = visibleGuard;
    if(!flag) {
      if(shown) {
        super.setVisible(visible);
        return;
      }
      shown = visible;
    }
    if(!flag) {
      if(!shown) {
        super.setVisible(visible);
        return;
      }
      shown = true;
    }
    visibleGuard = shown;
    super.setVisible(visible);
    if(!flag)
      return;
    else {
      super.setVisible(visible);
      return;
    }
  }

  public static void main(String args[]) {
    GuardedDialog d = new GuardedDialog();
    d.setVisible(true);
  }

  /**
   * This runs after the field initializers, so all components exist. etchedBorder is created first
   * because infoPanel.setBorder needs it.
   */
  private void initComponents()
    throws Exception {
    etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
    contentPanel.setLayout(contentLayout);
    okButton.setText(decodeString(""));
    okButton.addActionListener(new DetailsWindowActionListener(this));
    infoPanel.setLayout(gridLayout);
    line1Label.setHorizontalAlignment(0);
    line1Label.setText(decodeString(""));
    line2Label.setHorizontalAlignment(0);
    line2Label.setText(decodeString(""));
    setModal(true);
    setResizable(false);
    setTitle(decodeString(""));
    infoPanel.setBorder(etchedBorder);
    // Style 1 is Font.BOLD, and the alignment value 0 used on every label is
    // SwingConstants.CENTER.
    titleLabel.setFont(new Font(decodeString(""), 1, 14));
    titleLabel.setHorizontalAlignment(0);
    titleLabel.setHorizontalTextPosition(0);
    titleLabel.setText(decodeString(""));
    titlePanel.setLayout(titleLayout);
    gridLayout.setAlignment(1);
    messageLabel.setHorizontalAlignment(0);
    messageLabel.setText(decodeString(""));
    detailLabel.setHorizontalAlignment(0);
    detailLabel.setText(decodeString(""));
    getContentPane().add(contentPanel, decodeString(""));
    contentPanel.add(infoPanel, decodeString(""));
    // Children are added in display order: messageLabel, the two line labels, then detailLabel.
    infoPanel.add(messageLabel, null);
    infoPanel.add(line1Label, null);
    infoPanel.add(line2Label, null);
    infoPanel.add(detailLabel);
    contentPanel.add(buttonPanel, decodeString(""));
    buttonPanel.add(okButton, null);
    contentPanel.add(titlePanel, decodeString(""));
    titlePanel.add(titleLabel, decodeString(""));
    setSize(377, 200);
    WindowCenterer.centerWindow(this);
  }

  /**
   * This goes through the overridden setVisible, so the centerCount check applies. The dialog is
   * hidden but not disposed, so the same instance can be shown again with its components intact.
   */
  void onAction(ActionEvent event) {
    setVisible(false);
  }

  // XORs each character with a five-value repeating key
  private static String decodeString(String s) {
    // XOR is self-inverse, so the output has the input's length and decoding twice returns the
    // input. Index 3 uses key 89, and index 10 wraps to case 0 and key 6.
    char ac[] = s.toCharArray();
    int i = ac.length;
    int j = 0;
    while (j < i) {
      char c = ac[j];
      int key;
      switch(j % 5) {
        case 0: // '\0'
          key = 6;
          break;

        case 1: // '\001'
          key = 18;
          break;

        case 2: // '\002'
          key = 125;
          break;

        case 3: // '\003'
          key = 89;
          break;

        default:
          key = 103;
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
  JLabel messageLabel = new JLabel();
  JLabel detailLabel = new JLabel();
  /**
   * Because the flag is static, once any instance is shown while centerCount is zero it stays true
   * for every later GuardedDialog.
   */
  private static boolean visibleGuard = false;
}

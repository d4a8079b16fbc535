/*
 * Builds a non-resizable dialog with three labels in a bordered panel and one button in a separate
 * panel, both placed in a BorderLayout content pane. The no-argument JDialog constructor leaves it
 * modeless, so setVisible(true) returns at once. The button's ParentWindowActionListener and the
 * ParentWindowClosedListener added in initComponents each receive this dialog, and onAction and
 * onWindowClosing both only hide it. The texts, border titles and BorderLayout constraints come
 * from decodeString, some of them through field initializers that run before the constructor body.
 */
package app.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import com.ixravik.ui.layout.AlignedFlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class NoticeDialog extends JDialog {

    /**
     * If initComponents throws, the exception is only printed. Because the window listener is
     * added partway through, an earlier failure leaves the dialog without it.
     */
    public NoticeDialog() {
      try {
        initComponents();
        }
        catch(Exception exception) {
          exception.printStackTrace();
        }
    }

    private void initComponents()
    throws Exception {
      contentPanel.setLayout(gridLayout);
      firstLabel.setText(decodeString(""));
      secondLabel.setText(decodeString(""));
      thirdLabel.setText(decodeString(""));
      okButton.addActionListener(new ParentWindowActionListener(this));
      setResizable(false);
      setTitle(decodeString(""));
      // The content pane gets its BorderLayout before anything is added, so the constraint objects
      // passed later are read by that layout.
      getContentPane().setLayout(borderLayout);
      addWindowListener(new ParentWindowClosedListener(this));
      // innerTitledBorder is already built by its field initializer at this point.
      contentPanel.setBorder(innerTitledBorder);
      okButton.setText(decodeString(""));
      gridLayout.setAlignment(1);
      gridLayout.setFill(false);
      buttonPanel.add(okButton);
      contentPanel.add(firstLabel, new AbsoluteConstraints(160, 57, 140, -1));
      contentPanel.add(secondLabel, new AbsoluteConstraints(119, 96, 222, -1));
      contentPanel.add(thirdLabel, new AbsoluteConstraints(14, 135, 441, -1));
      getContentPane().add(buttonPanel, decodeString(""));
      getContentPane().add(contentPanel, decodeString(""));
      // The size is set before centerWindow, so the window is already 235 by 151 when passed
      // there.
      setSize(235, 151);
      WindowCenterer.centerWindow(this);
    }

    JPanel contentPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton okButton = new JButton();
    AbsoluteLayout layout = new AbsoluteLayout();
    JLabel firstLabel = new JLabel();
    JLabel secondLabel = new JLabel();
    JLabel thirdLabel = new JLabel();
    /**
     * Etched type 0 is EtchedBorder.RAISED. innerBorder below is a separate border created the
     * same way.
     */
    Border outerBorder = BorderFactory.createEtchedBorder(0, Color.white, new Color(148, 145, 140));
    Border outerTitledBorder = new TitledBorder(outerBorder, decodeString(""));
    Border innerBorder = BorderFactory.createEtchedBorder(0, Color.white, new Color(148, 145, 140));
    Border innerTitledBorder = new TitledBorder(innerBorder, decodeString(""));
    BorderLayout borderLayout = new BorderLayout();
    AlignedFlowLayout gridLayout = new AlignedFlowLayout();

    /**
     * The dialog is hidden without being disposed, so the instance and its components stay ready
     * to be shown again.
     */
    public void onAction(ActionEvent event) {
      setVisible(false);
    }

    /**
     * Closing is handled the same way as onAction: the dialog is hidden, not disposed.
     */
    public void onWindowClosing(WindowEvent event) {
      setVisible(false);
    }

  // XORs each character with a five-value repeating key
  private static String decodeString(String s) {
    // XOR undoes itself, so decoding a result again restores the input. Index 2 uses key 4, and
    // index 13 gives 13 % 5 = 3 and key 85.
    char ac[] = s.toCharArray();
    int i = ac.length;
    int j = 0;
    while (j < i) {
      char c = ac[j];
      int key;
      switch(j % 5) {
        case 0: // '\0'
          key = 3;
          break;

        case 1: // '\001'
          key = 98;
          break;

        case 2: // '\002'
          key = 4;
          break;

        case 3: // '\003'
          key = 85;
          break;

        default:
          key = 21;
          break;
      }
      ac[j] = (char)(c ^ key);
      j++;
    }

    return new String(ac);
  }
}

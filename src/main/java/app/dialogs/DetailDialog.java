/*
 * Builds a modal, fixed-size dialog that shows a message and a detail string in one centred label,
 * with two more labels, a bold title and one button. The constructor stores both strings before
 * buildUi runs, because buildUi joins them into the label text at that moment. Changing the fields
 * afterwards does not update the label. The button's listener is handed this dialog, and
 * hideDialog hides it. Captions, the font name and layout constraints all come from the local
 * decode routine.
 */
package app.dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import com.ixravik.ui.layout.AlignedFlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class DetailDialog extends JDialog {

  JPanel mainPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JPanel messagePanel = new JPanel();
  JLabel firstLabel = new JLabel();
  JLabel secondLabel = new JLabel();
  BorderLayout mainLayout = new BorderLayout();
  Border etchedBorder;
  AlignedFlowLayout messageLayout = new AlignedFlowLayout();
  JPanel titlePanel = new JPanel();
  JLabel titleLabel = new JLabel();
  BorderLayout titleLayout = new BorderLayout();
  JLabel messageLabel = new JLabel();
  String message = "";
  String detail = "";


  /**
   * Any exception while building the layout is printed and swallowed, so the caller gets a
   * possibly half-built dialog instead of an exception.
   */
  public DetailDialog(String msg, String det) {

    try {
      message = msg;
      detail = det;
      buildUi();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Main method for DetailDialog
   */

  public static void main(String[] args) {
    DetailDialog dlg = new DetailDialog(decode(""), "");
    dlg.setVisible(true);
  }


  /**
   * build screen layout and add listeners
   */

  private void buildUi() throws Exception {

    // format dialog and add listeners
    etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
    mainPanel.setLayout(mainLayout);
    okButton.setText(decode(""));
    okButton.addActionListener(new ListDialogActionListener(this));
    messagePanel.setLayout(messageLayout);
    firstLabel.setHorizontalAlignment(SwingConstants.CENTER);
    firstLabel.setText(decode(""));
    secondLabel.setHorizontalAlignment(SwingConstants.CENTER);
    secondLabel.setText(decode(""));
    // Being modal, setVisible(true) blocks its caller until the dialog is hidden.
    setModal(true);
    setResizable(false);
    setTitle(decode(""));
    messagePanel.setBorder(etchedBorder);
    titleLabel.setFont(new Font(decode(""), 1, 14));
    titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    titleLabel.setText(decode(""));
    titlePanel.setLayout(titleLayout);
    messageLayout.setAlignment(FlowLayout.CENTER);
    messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
    // The label text is fixed here from message and detail. A null argument shows up as the text
    // "null" through string concatenation.
    messageLabel.setText(decode("") + message + decode("") + detail);
    // Each decoded constraint passed to a BorderLayout container must name a valid BorderLayout
    // position, or add throws IllegalArgumentException.
    this.getContentPane().add(mainPanel, decode(""));
    mainPanel.add(messagePanel, decode(""));
    messagePanel.add(messageLabel, null);
    messagePanel.add(firstLabel, null);
    messagePanel.add(secondLabel, null);
    mainPanel.add(buttonPanel, decode(""));
    buttonPanel.add(okButton, null);
    mainPanel.add(titlePanel, decode(""));
    titlePanel.add(titleLabel, decode(""));
    // The size is set before WindowCenterer.centerWindow is called, so the dialog already has its
    // final dimensions when it is passed there.
    this.setSize(377, 200);
    WindowCenterer.centerWindow(this);
  }

  /**
   * hide this dialog
   */

  void hideDialog(ActionEvent e) {
    this.setVisible(false);
  }
  // XOR-decodes an embedded string with a repeating five-value key
  private static String decode(String s) {char c[]=s.toCharArray();int l=c.length;int i=0;while (i<l) {c[i]^=(i%5==1?':':i%5==0?'}':i%5==2?'@':i%5==3?'b':17);i++;} return new String(c);}
}

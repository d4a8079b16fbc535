/*
 * Builds a modal, fixed-size dialog with a title, a headline label, a status label, a hidden
 * scrollable text area and four buttons. Each button's listener calls back into this dialog:
 * okButton to handleThird, firstButton to handleSecond, secondButton to exitApp and thirdButton to
 * showInfo. The details panel starts hidden. Among the methods here, only showInfo reveals it, and
 * setDetails fills its text. setHeadline and setVersion keep each stored field and its label in
 * step. Closing the window ends the process through ConsoleExitListener.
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
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class ReportDialog extends JDialog {

  JPanel mainPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JPanel centerPanel = new JPanel();
  BorderLayout mainLayout = new BorderLayout();
  Border etchedBorder;
  JPanel titlePanel = new JPanel();
  JLabel titleLabel = new JLabel();
  BorderLayout titleLayout = new BorderLayout();
  JButton firstButton = new JButton();
  JButton secondButton = new JButton();
  JButton thirdButton = new JButton();
  JPanel infoPanel = new JPanel();
  JPanel detailsPanel = new JPanel();
  AlignedFlowLayout infoLayout = new AlignedFlowLayout();
  JLabel infoLabel = new JLabel();
  JLabel statusLabel = new JLabel();
  BorderLayout centerLayout = new BorderLayout();
  JScrollPane scrollPane = new JScrollPane();
  BorderLayout scrollLayout = new BorderLayout();
  JTextArea textArea = new JTextArea();
  private String version;
  private String headline;

  public ReportDialog() {
    try {
      // The close listener is registered before buildUi, so closing the window still exits even if
      // building throws partway.
      this.addWindowListener(new ConsoleExitListener(this));
      buildUi();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  /**
   * Main method for ReportDialog
   */

  public static void main(String[] args) {
    ReportDialog dlg = new ReportDialog();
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
    okButton.addActionListener(new HandleThirdListener(this));
    centerPanel.setLayout(centerLayout);
    this.setModal(true);
    this.setResizable(false);
    this.setTitle(decode(""));
    centerPanel.setBorder(etchedBorder);
    titleLabel.setFont(new Font(decode(""), 1, 14));
    titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    titleLabel.setText(decode(""));
    titlePanel.setLayout(titleLayout);
    firstButton.setText(decode(""));
    firstButton.addActionListener(new HandleSecondListener(this));
    secondButton.setText(decode(""));
    secondButton.addActionListener(new ExitAppListener(this));
    thirdButton.setText(decode(""));
    thirdButton.addActionListener(new ShowInfoListener(this));
    infoPanel.setLayout(infoLayout);
    infoLabel.setHorizontalAlignment(SwingConstants.CENTER);
    // buildUi runs before any setter, so this label reflects the headline only after setHeadline
    // is called.
    infoLabel.setText(decode("") + headline);
    statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
    statusLabel.setText(decode(""));
    detailsPanel.setLayout(scrollLayout);
    infoLayout.setAlignment(FlowLayout.CENTER);
    // The decoded constraint strings must be valid BorderLayout positions, or add throws
    // IllegalArgumentException.
    this.getContentPane().add(mainPanel, decode(""));
    mainPanel.add(centerPanel, decode(""));
    infoPanel.add(infoLabel);
    infoPanel.add(statusLabel);
    mainPanel.add(buttonPanel, decode(""));
    buttonPanel.add(okButton, null);
    buttonPanel.add(firstButton);
    buttonPanel.add(thirdButton);
    buttonPanel.add(secondButton);
    mainPanel.add(titlePanel, decode(""));
    titlePanel.add(titleLabel, decode(""));
    centerPanel.add(infoPanel, decode(""));
    detailsPanel.add(scrollPane, decode(""));
    // The text area is placed in the scroll pane's viewport, so long detail text scrolls instead
    // of growing the panel.
    scrollPane.getViewport().add(textArea);
    centerPanel.add(detailsPanel, decode(""));
    // The details start hidden, and showInfo is the method here that makes them visible.
    detailsPanel.setVisible(false);
    // The size is fixed at 377 by 200 and the dialog is not resizable, so revealing the details
    // panel shares this same area with the info panel.
    this.setSize(377, 200);
    WindowCenterer.centerWindow(this);
  }

  void handleEvent(ActionEvent e) {
  }

  public void handleSecond(ActionEvent e) {
  }

  /**
   * exit application
   */

  public void exitApp(ActionEvent e) {
    // Ends the JVM with status 0 whatever event triggered it.
    System.exit(0);
  }

  /**
   * show console information
   */

  public void showInfo(ActionEvent e) {
    // Showing the panel lets the centre panel's layout include it on the next validation.
    detailsPanel.setVisible(true);
  }

  /**
   * set detail information
   */

  public void setDetails(String det) {
    // Replaces the whole text area content. It can be called before or after showInfo, since the
    // text area exists from construction.
    textArea.setText(det);
  }

  /**
   * this can be used for a third action
   */

  public void handleThird(ActionEvent e) {
  }

  /**
   * get headline of console
   */

  public String getHeadline() {
    return headline;
  }

  /**
   * get version string <br>
   * this is the status line
   */

  public String getVersion() {
    return version;
  }

  /**
   * set the headline of console
   */

  public void setHeadline(String head) {
    headline = head;
    // The field and the label are updated together. The label shows the decoded prefix followed by
    // the value, and a null value appears as "null".
    infoLabel.setText(decode("") + headline);
  }

  /**
   * set the version string <br>
   * this is the status line
   */

  public void setVersion(String ver) {
    version = ver;
    // The version field and the status label are updated together, with the value appended to the
    // decoded prefix.
    statusLabel.setText(decode("") + version);
  }
  // XOR-decodes an embedded string with a repeating five-value key
  private static String decode(String s) {
    char c[] = s.toCharArray();
    int l = c.length;
    int i = 0;
    while (i < l) {
      // The index modulo 5 picks the value, so index 9 gives 4 and uses 0x54. XOR with the same
      // repeating key restores the input.
      c[i] ^= ((i % 5 == 1) ? 0x6F : (i % 5 == 0) ? 0x75 : (i % 5 == 2) ? 0x38 : (i % 5 == 3) ? 0x29 : 0x54);
      i++;
    }
    return new String(c);
  }
}

/*
 * Forwards each button action event to the MessageDialog it was built with, calling its hideDialog
 * method.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmDialogActionListener implements ActionListener {
  MessageDialog target;

  ConfirmDialogActionListener(MessageDialog target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.hideDialog(e);
  }
}

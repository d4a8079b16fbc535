/*
 * Forwards every action event to hideDialog on the DetailDialog it was constructed with.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListDialogActionListener implements ActionListener {
  DetailDialog target;

  ListDialogActionListener(DetailDialog target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.hideDialog(e);
  }
}

/*
 * Sends each action event to exitApp on the ResultDialog captured at construction time.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FinishDialogActionListener implements ActionListener {
  ResultDialog target;

  FinishDialogActionListener(ResultDialog target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.exitApp(e);
  }
}

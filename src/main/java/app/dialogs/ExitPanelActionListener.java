/*
 * Relays each action event unchanged to onAction on the QuitDialog passed into its constructor.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitPanelActionListener implements ActionListener {
  QuitDialog target;

  ExitPanelActionListener(QuitDialog target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent e) {
    target.onAction(e);
  }
}

/*
 * Forwards every action event from its source to onAction on the CloseDialog supplied at
 * construction.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitFrameActionListener implements ActionListener {
  CloseDialog target;

  ExitFrameActionListener(CloseDialog target) {
    this.target = target;
  }

  public void actionPerformed(ActionEvent ae) {
    target.onAction(ae);
  }
}

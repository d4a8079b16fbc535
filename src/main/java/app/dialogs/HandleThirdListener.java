/*
 * Button action that passes each event, unchanged, to the owning ReportDialog's handleThird
 * method.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HandleThirdListener implements ActionListener {
  ReportDialog owner;

  HandleThirdListener(ReportDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.handleThird(e);
  }
}

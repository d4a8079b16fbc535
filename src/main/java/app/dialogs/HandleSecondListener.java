/*
 * Button action that passes each event, unchanged, to the owning ReportDialog's handleSecond
 * method.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HandleSecondListener implements ActionListener {
  private ReportDialog owner;

  HandleSecondListener(ReportDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.handleSecond(e);
  }
}

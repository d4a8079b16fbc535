/*
 * Button action that forwards each event to the owning ReportDialog's showInfo method, which
 * reveals its details panel.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowInfoListener implements ActionListener {
  private ReportDialog owner;

  ShowInfoListener(ReportDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.showInfo(e);
  }
}

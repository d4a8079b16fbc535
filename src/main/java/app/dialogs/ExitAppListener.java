/*
 * Button action that forwards each event to the owning ReportDialog's exitApp, which ends the
 * process.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitAppListener implements ActionListener {
  private ReportDialog owner;

  ExitAppListener(ReportDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.exitApp(e);
  }
}

/*
 * Button action that forwards each event, unchanged, to the owning SchedulerDialog's showDetails
 * method.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsShowInfoListener implements ActionListener {
  private SchedulerDialog owner;

  OptionsShowInfoListener(SchedulerDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.showDetails(e);
  }
}

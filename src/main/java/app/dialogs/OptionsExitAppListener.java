/*
 * Button action that forwards each event to the owning SchedulerDialog's exit method.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsExitAppListener implements ActionListener {
  private SchedulerDialog owner;

  OptionsExitAppListener(SchedulerDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.exit(e);
  }
}

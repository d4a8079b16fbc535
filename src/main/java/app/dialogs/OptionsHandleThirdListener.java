/*
 * Button action that forwards each event, unchanged, to the owning SchedulerDialog's
 * removeListeners method.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsHandleThirdListener implements ActionListener {
  SchedulerDialog owner;

  OptionsHandleThirdListener(SchedulerDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.removeListeners(e);
  }
}

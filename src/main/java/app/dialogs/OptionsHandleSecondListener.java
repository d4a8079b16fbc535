/*
 * Button action that forwards each event, unchanged, to the owning SchedulerDialog's close method.
 */
package app.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsHandleSecondListener implements ActionListener {
  private SchedulerDialog owner;

  OptionsHandleSecondListener(SchedulerDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.close(e);
  }
}

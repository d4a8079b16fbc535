/*
 * Hands each action event to the schedule dialog's close handler, passing the event through as it
 * was received.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCancelListener implements ActionListener {
   private final ScheduleDialog dialog;

   DialogCancelListener(ScheduleDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.onCloseAction(event);
   }
}

/*
 * Routes each action event to the schedule dialog's start handler and leaves all of the work to
 * that dialog.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogOkListener implements ActionListener {
   private final ScheduleDialog dialog;

   DialogOkListener(ScheduleDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.onStartAction(event);
   }
}

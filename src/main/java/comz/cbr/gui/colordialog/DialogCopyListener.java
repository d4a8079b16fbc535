/*
 * Passes each action event straight to the schedule dialog's start-check handler, so that dialog
 * decides what the click changes.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCopyListener implements ActionListener {
   private final ScheduleDialog dialog;

   DialogCopyListener(ScheduleDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.onStartCheckChanged(event);
   }
}

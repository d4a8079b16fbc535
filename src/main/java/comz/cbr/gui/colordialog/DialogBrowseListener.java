/*
 * Forwards every action event it receives to the schedule dialog's end-check handler, passing the
 * event through unchanged.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogBrowseListener implements ActionListener {
   private final ScheduleDialog dialog;

   DialogBrowseListener(ScheduleDialog dialog) {
      this.dialog = dialog;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.onEndCheckChanged(event);
   }
}

/*
 * Whenever an action fires, disposes the target dialog supplied at construction; disposing both
 * closes that window and frees its native screen resources.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class DialogDisposeListener implements ActionListener {
   private final ScheduleDialog dialog;
   private final JDialog target;

   DialogDisposeListener(ScheduleDialog dialog, JDialog target) {
      this.dialog = dialog;
      this.target = target;
   }

   public void actionPerformed(ActionEvent event) {
      this.target.dispose();
   }
}

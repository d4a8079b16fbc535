/*
 * Ignores the event's details and asks the main panel to show its history dialog on any action.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainOkListener implements ActionListener {
   private final MainPanel panel;

   MainOkListener(MainPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.showHistoryDialog();
   }
}

/*
 * On any action, asks the main panel to show its settings dialog and ignores the event's details.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainStopListener implements ActionListener {
   private final MainPanel panel;

   MainStopListener(MainPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.showSettingsDialog();
   }
}

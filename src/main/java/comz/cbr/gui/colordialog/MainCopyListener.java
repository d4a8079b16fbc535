/*
 * Forwards every action event to the main panel's onSettings method, which does the actual work.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainCopyListener implements ActionListener {
   private final MainPanel panel;

   MainCopyListener(MainPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.onSettings(event);
   }
}

/*
 * Forwards every action event to the main panel's onHistory method, which does the actual work.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainDeleteListener implements ActionListener {
   private final MainPanel panel;

   MainDeleteListener(MainPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.onHistory(event);
   }
}

/*
 * Forwards every action event to the main panel's onAbout method, which does the actual work.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainApplyListener implements ActionListener {
   private final MainPanel panel;

   MainApplyListener(MainPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.onAbout(event);
   }
}

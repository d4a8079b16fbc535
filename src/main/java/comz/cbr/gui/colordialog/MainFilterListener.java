/*
 * Forwards every action event to the main panel's onSearch method; MainSearchListener makes
 * exactly the same call.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainFilterListener implements ActionListener {
   private final MainPanel panel;

   MainFilterListener(MainPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.onSearch(event);
   }
}

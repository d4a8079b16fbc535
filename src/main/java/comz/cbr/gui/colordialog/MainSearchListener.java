/*
 * Forwards every action event to the main panel's onSearch method, the same call that
 * MainFilterListener makes.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainSearchListener implements ActionListener {
   private final MainPanel panel;

   MainSearchListener(MainPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.onSearch(event);
   }
}

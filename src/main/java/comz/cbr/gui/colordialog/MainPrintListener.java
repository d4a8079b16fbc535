/*
 * Ignores the event's details and calls the static MainPanel.showAbout with the panel captured at
 * construction.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainPrintListener implements ActionListener {
   private final MainPanel panel;

   MainPrintListener(MainPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      MainPanel.showAbout(this.panel);
   }
}

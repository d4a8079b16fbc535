/*
 * On any action, calls the static MainPanel.openRow for the panel captured at construction.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainSaveListener implements ActionListener {
   private final MainPanel panel;

   MainSaveListener(MainPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      MainPanel.openRow(this.panel);
   }
}

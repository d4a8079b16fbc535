/*
 * On any action, asks the main panel to preview its selected row; the event itself is never
 * inspected.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainResetListener implements ActionListener {
   private final MainPanel panel;

   MainResetListener(MainPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.previewSelectedRow();
   }
}

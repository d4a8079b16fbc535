/*
 * On any action, calls the static MainPanel.previewRow for the panel captured at construction and
 * ignores the event's details.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainRefreshListener implements ActionListener {
   private final MainPanel panel;

   MainRefreshListener(MainPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      MainPanel.previewRow(this.panel);
   }
}

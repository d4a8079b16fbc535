/*
 * Sends each action event, unchanged, to the input panel's cancel handler, so that panel owns the
 * cancel behaviour.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputCancelListener implements ActionListener {
   private final InputPanel panel;

   InputCancelListener(InputPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.handleCancel(event);
   }
}

/*
 * Passes every action event on to the input panel's save handler, which carries out the whole save
 * step.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class InputSaveListener implements ActionListener {
   private final InputPanel panel;

   InputSaveListener(InputPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.handleSave(event);
   }
}

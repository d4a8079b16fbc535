/*
 * Relays every action event it receives straight to MainFrame.onCloseClicked, passing the event
 * object through untouched.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
   private final MainFrame panel;

   ActionForwarder(MainFrame panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent event) {
      this.panel.onCloseClicked(event);
   }
}

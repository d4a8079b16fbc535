/*
 * Closes a dialog when an action fires: each event disposes the JDialog given at construction,
 * which releases its window resources.
 */
package comz.cbr.gui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class DialogCloser implements ActionListener {
   private final MainFrame panel;
   private final JDialog dialog;

   DialogCloser(MainFrame panel, JDialog dialog) {
      this.panel = panel;
      this.dialog = dialog;
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      this.dialog.dispose();
   }
}

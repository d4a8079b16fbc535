/*
 * On any action, hides the frame given at construction and then disposes it, so the window
 * disappears before its native resources are released.
 */
package comz.cbr.gui.colordialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

class DialogCloseListener implements ActionListener {
   private final MainPanel panel;
   private final JFrame frame;

   DialogCloseListener(MainPanel panel, JFrame frame) {
      this.panel = panel;
      this.frame = frame;
   }

   public void actionPerformed(ActionEvent event) {
      this.frame.setVisible(false);
      this.frame.dispose();
   }
}

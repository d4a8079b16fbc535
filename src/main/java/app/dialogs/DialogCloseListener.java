/*
 * Window listener that hides the dialog an event came from once that dialog has been closed.
 */
package app.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

class DialogCloseListener extends WindowAdapter {
  private final ExitDialog owner;

  DialogCloseListener(ExitDialog owner) {
    this.owner = owner;
  }

  /**
   * The cast requires the event source to be a JDialog. Any other source throws
   * ClassCastException.
   */
  public void windowClosed(WindowEvent e) {
    // hide window when user closes Dialog box
    ((JDialog) e.getSource()).setVisible(false);
  }
}

/*
 * Window listener that ends the process with status 0 as soon as its window starts closing.
 */
package app.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener extends WindowAdapter {
  private final ExitDialog2 owner;

  ExitOnCloseListener(ExitDialog2 owner) {
    this.owner = owner;
  }

  public void windowClosing(WindowEvent e) {
    System.exit(0);
  }
}

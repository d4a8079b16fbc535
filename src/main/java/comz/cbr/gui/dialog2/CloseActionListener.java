package comz.cbr.gui.dialog2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Listener to close button
 *
 *
 */
class CloseActionListener implements ActionListener {
  /**
   *  Parent dialog
   */
  private final ConfigDialog dialog;

  /**
   *  Constructs a CloseActionListener
   *
   *@param  d  Parent dialog
   */
  CloseActionListener(ConfigDialog d) {
    dialog = d;
  }


  /**
   *  Fired when user clicked on close button
   *
   *@param  e  Action event
   */
  public void actionPerformed(ActionEvent e) {
    dialog.onClose(e);
  }
}

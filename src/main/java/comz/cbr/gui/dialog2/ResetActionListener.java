package comz.cbr.gui.dialog2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Listener to reset button
 *
 *
 */
class ResetActionListener implements ActionListener {
  /**
   *  Parent dialog
   */
  private final ConfigDialog dialog;


  /**
   *  Constructs a ResetActionListener
   *
   *@param  d  Parent dialog
   */
  ResetActionListener(ConfigDialog d) {
    dialog = d;
  }


  /**
   *  Fired when reset button is pressed
   *
   *@param  e  Action event
   */
  public void actionPerformed(ActionEvent e) {
    dialog.onReset(e);
  }
}

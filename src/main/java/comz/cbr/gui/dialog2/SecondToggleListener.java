package comz.cbr.gui.dialog2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Listener to the first check box
 *
 *
 */
class SecondToggleListener implements ActionListener {

  /**
   *  Parent dialog
   */
  private final ConfigDialog dialog;

  /**
   *  Constructs a SecondToggleListener
   *
   *@param  d  Parent dialog
   */
  SecondToggleListener(ConfigDialog d) {
    dialog = d;
  }


  /**
   *  Fired when the first check box is changed
   *
   *@param  e  Action event
   */
  public void actionPerformed(ActionEvent e) {
    dialog.onSizeToggled(e);
  }
}

package comz.cbr.gui.dialog2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Listener to the second check box
 *
 *
 */
class ThirdToggleListener implements ActionListener {
  /**
   *  Parent dialog
   */
  private final ConfigDialog dialog;

  /**
   *  Constructs a ThirdToggleListener
   *
   *@param  d  Parent dialog
   */
  ThirdToggleListener(ConfigDialog d) {
    dialog = d;
  }


  /**
   *  Fired when the second check box is changed
   *
   *@param  e  Action event
   */
  public void actionPerformed(ActionEvent e) {
    dialog.onTimeLimitToggled(e);
  }
}

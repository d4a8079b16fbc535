package comz.cbr.gui.dialog2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Listener to add button
 *
 *
 */
class AddActionListener implements ActionListener {
  /**
   *  Parent dialog
   */
  private final ConfigDialog dialog;

  /**
   *  Constructs a AddActionListener
   *
   *@param  d  Parent dialog
   */
  AddActionListener(ConfigDialog d) {
    dialog = d;
  }


  /**
   *  Fired when add button is pressed
   *
   *@param  e  Action event
   */
  public void actionPerformed(ActionEvent e) {
    dialog.onAdd(e);
  }
}

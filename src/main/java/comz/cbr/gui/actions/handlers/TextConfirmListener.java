/*
 * Sends every action event to TextInputDialog.confirm and does nothing else.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextConfirmListener implements ActionListener
{
  
  private final TextInputDialog target;
  
  TextConfirmListener(TextInputDialog x)
  {
    this.target = x;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    target.confirm(e);
  }
}

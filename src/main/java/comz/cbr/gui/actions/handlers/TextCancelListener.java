/*
 * Sends every action event to TextInputDialog.cancel and does nothing else.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextCancelListener implements ActionListener
{
  
  private final TextInputDialog target;
  
  TextCancelListener(TextInputDialog x)
  {
    this.target = x;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    target.cancel(e);
  }
}

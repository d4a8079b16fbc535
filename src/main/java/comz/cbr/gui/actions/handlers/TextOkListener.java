/*
 * Sends every action event to TextInputDialog.handleOk and does nothing else.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextOkListener implements ActionListener
{
  
  private final TextInputDialog target;
  
  TextOkListener(TextInputDialog x)
  {
    this.target = x;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    target.handleOk(e);
  }
}

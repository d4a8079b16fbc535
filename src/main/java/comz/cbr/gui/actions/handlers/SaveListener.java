/*
 * Calls the editor's no-argument save on every action and does not pass the event on.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveListener implements ActionListener
{
  
  private final ElementEditor target;
  
  SaveListener(ElementEditor x)
  {
    this.target = x;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    target.save();
  }
}

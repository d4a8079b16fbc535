/*
 * Passes every action event straight to the editor's deleteChild method, with the event unchanged.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteChildListener implements ActionListener
{
  
  private final ElementEditor target;
  
  DeleteChildListener(ElementEditor x)
  {
    this.target = x;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    target.deleteChild(e);
  }
}

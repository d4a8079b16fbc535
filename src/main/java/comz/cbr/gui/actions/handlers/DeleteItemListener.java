/*
 * Passes every action event straight to the editor's deleteItem method, with the event unchanged.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteItemListener implements ActionListener
{
  
  private final ElementEditor target;
  
  DeleteItemListener(ElementEditor x)
  {
    this.target = x;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    target.deleteItem(e);
  }
}

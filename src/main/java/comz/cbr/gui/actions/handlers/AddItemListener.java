/*
 * Routes every action event it receives to the owning editor's addItem method without inspecting
 * it.
 */
package comz.cbr.gui.actions.handlers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddItemListener implements ActionListener
{
  
  private final ElementEditor target;
  
  AddItemListener(ElementEditor x)
  {
    this.target = x;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    target.addItem(e);
  }
}
